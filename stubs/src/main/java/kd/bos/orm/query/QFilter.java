// Stand-in for the host platform's API: compares a record's property with a value.
package kd.bos.orm.query;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String compare;
    private final Object value;

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    /**
     * Numbers compare by value whatever their boxed type; a reference compares by its "id".
     */
    @SuppressWarnings("unchecked")
    public boolean test(DynamicObject record) {
        Object actual = record.get(property);
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).get("id");
        }
        if (actual == null) {
            return false;
        }
        int order = actual instanceof Number
                ? new BigDecimal(actual.toString()).compareTo(new BigDecimal(value.toString()))
                : ((Comparable<Object>) actual).compareTo(value);
        switch (compare) {
            case "=":
                return order == 0;
            case "<=":
                return order <= 0;
            case ">=":
                return order >= 0;
            default:
                throw new IllegalArgumentException("Unsupported compare: " + compare);
        }
    }
}
