/*
 * Holds the permission item id that PermissionHelper.hasViewRight checks.
 */
package kd.tmc.fs.common.enums;

public class PermItemEnum {

    //查看
    public static final String VIEW = "47150e89000000ac";

}
