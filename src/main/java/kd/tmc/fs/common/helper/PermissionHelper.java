/*
 * Checks whether the current user holds a permission item on an organization within the cas
 * application, with a shortcut for the view item.
 */
package kd.tmc.fs.common.helper;

import kd.bos.context.RequestContext;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.tmc.fs.common.enums.PermItemEnum;

public class PermissionHelper {

    /**
     * @Description 查看权限
     */
    public static boolean hasViewRight(long orgId, String entityId) {
        return checkCurrentUserPermission(orgId, entityId, PermItemEnum.VIEW);
    }

    /**
     * @Description 判断当前用户对当前组织是否有某个权限
     */
    public static boolean checkCurrentUserPermission(long orgId, String entityId, String permissionItemId) {
        String userId = RequestContext.get().getUserId();
        int res = PermissionServiceHelper.checkPermission(Long.parseLong(userId), "DIM_ORG", orgId,
                "cas", entityId, permissionItemId);
        // Only a return value of exactly 1 counts as granted; every other value gives false.
        return res == 1;
    }

}
