// Stand-in for the host platform's API: registered entity types and their operations.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

public class EntityMetadataCache {

    private static final Map<String, MainEntityType> TYPES = new HashMap<>();

    public static void register(MainEntityType type) {
        TYPES.put(type.name, type);
    }

    public static MainEntityType getDataEntityType(String entityNumber) {
        return TYPES.get(entityNumber);
    }

    public static Map<String, Object> getDataEntityOperate(String entityNumber, String operationKey) {
        return TYPES.get(entityNumber).operations.get(operationKey);
    }
}
