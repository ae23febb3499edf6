// Stand-in for the host platform's API: an entity type with its app, its publish apps and its operations.
package kd.bos.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainEntityType {

    final String name;
    final Map<String, Map<String, Object>> operations = new HashMap<>();
    private final String appId;
    private final PermissionControlType permissionControlType;

    public MainEntityType(String name, String appId, List<String> publishApps) {
        this.name = name;
        this.appId = appId;
        this.permissionControlType = new PermissionControlType(publishApps);
    }

    /**
     * Registers an operation; permissionItemId is null for an operation without a permission item.
     */
    public MainEntityType addOperation(String operationKey, String permissionItemId) {
        Map<String, Object> operate = new HashMap<>();
        if (permissionItemId != null) {
            operate.put("permission", permissionItemId);
        }
        operations.put(operationKey, operate);
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public PermissionControlType getPermissionControlType() {
        return permissionControlType;
    }
}
