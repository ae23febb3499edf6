// Stand-in for the host platform's API: grants per user, org, app, entity and permission item.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.permission.api.HasPermOrgResult;

public class PermissionServiceHelper {

    private static final Set<List<Object>> GRANTS = new HashSet<>();
    private static final Map<Long, Set<Long>> USER_ORGS = new HashMap<>();

    public static void grant(long userId, long orgId, String appId, String entityNumber, String permItemId) {
        GRANTS.add(Arrays.asList(userId, orgId, appId, entityNumber, permItemId));
        USER_ORGS.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(orgId);
    }

    /**
     * The orgs on which the user holds any grant, in the order granted.
     */
    public static HasPermOrgResult getUserHasPermOrgs(long userId) {
        return new HasPermOrgResult(new ArrayList<>(USER_ORGS.getOrDefault(userId, Collections.emptySet())));
    }

    /**
     * 1 when the user holds the item on the org for the entity in the app, else 0.
     */
    public static int checkPermission(long userId, String dimType, long orgId, String appId,
            String entityNumber, String permItemId) {
        return GRANTS.contains(Arrays.asList(userId, orgId, appId, entityNumber, permItemId)) ? 1 : 0;
    }
}
