// Stand-in for the host platform's API: the in-memory records of each entity.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    private static final Map<String, Map<Object, DynamicObject>> RECORDS = new HashMap<>();

    /**
     * The entity's records by primary key, in the order first saved; the operation stand-in
     * writes them.
     */
    public static Map<Object, DynamicObject> records(String entityNumber) {
        return RECORDS.computeIfAbsent(entityNumber, k -> new LinkedHashMap<>());
    }

    public static DynamicObject[] load(String entityNumber, String selectProperties, QFilter[] filters) {
        return find(entityNumber, filters).stream().map(record -> {
            DynamicObject copy = new DynamicObject();
            copy.set("id", record.get("id"));
            for (String property : selectProperties.split(",")) {
                copy.set(property.trim(), record.get(property.trim()));
            }
            return copy;
        }).toArray(DynamicObject[]::new);
    }

    public static DynamicObject loadSingleFromCache(String entityNumber, QFilter[] filters) {
        List<DynamicObject> found = find(entityNumber, filters);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<DynamicObject> find(String entityNumber, QFilter[] filters) {
        return records(entityNumber).values().stream()
                .filter(record -> Arrays.stream(filters).allMatch(filter -> filter.test(record)))
                .collect(Collectors.toList());
    }
}
