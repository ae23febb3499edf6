// Stand-in for the host platform's API: parameters saved per app and org.
package kd.bos.servicehelper.parameter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {

    private static final Map<String, Map<Long, Map<String, Object>>> PARAMETERS = new HashMap<>();

    public static void saveParameter(String appId, long orgId, String key, Object value) {
        PARAMETERS.computeIfAbsent(appId, k -> new HashMap<>())
                .computeIfAbsent(orgId, k -> new HashMap<>()).put(key, value);
    }

    /**
     * One entry for each org asked for, keyed by its id as a string, holding that org's
     * parameters of the app.
     */
    public static Map<String, Map<String, Object>> loadBatchAppParameterByOrgFromCache(AppParam appParam,
            List<Long> orgIds) {
        Map<Long, Map<String, Object>> byOrg = PARAMETERS.getOrDefault(appParam.getAppId(), Collections.emptyMap());
        Map<String, Map<String, Object>> result = new HashMap<>();
        for (Long orgId : orgIds) {
            result.put(String.valueOf(orgId), new HashMap<>(byOrg.getOrDefault(orgId, Collections.emptyMap())));
        }
        return result;
    }
}
