// Stand-in for the host platform's API: registered apps, id to number.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

public class AppMetadataCache {

    private static final Map<String, String> NUMBERS = new HashMap<>();

    public static void registerApp(String appId, String number) {
        NUMBERS.put(appId, number);
    }

    public static String getAppNumberById(String appId) {
        return NUMBERS.get(appId);
    }
}
