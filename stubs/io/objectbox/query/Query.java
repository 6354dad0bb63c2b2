// Stand-in for ObjectBox 2.9's Query: find, findFirst and count over the box's current objects,
// read when called (a built query can be run again and sees later changes).
package io.objectbox.query;

import io.objectbox.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conditions and order are evaluated in Java over box.getAll(), reading the field named by
 * Property.name from each entity by reflection. ObjectBox runs queries in its native core against
 * the stored data instead.
 */
public class Query<T> {

    private final QueryBuilder<T> builder;
    private final List<Property<T>> conditionProperties;
    private final List<QueryBuilder.Condition> conditions;
    private final List<Property<T>> orderProperties;
    private final Map<String, Field> fields = new HashMap<>();

    Query(QueryBuilder<T> builder) {
        this.builder = builder;
        this.conditionProperties = new ArrayList<>(builder.conditionProperties);
        this.conditions = new ArrayList<>(builder.conditions);
        this.orderProperties = new ArrayList<>(builder.orderProperties);
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (T entity : builder.box.getAll()) {
            if (matches(entity)) {
                result.add(entity);
            }
        }
        if (!orderProperties.isEmpty()) {
            Collections.sort(result, new Comparator<T>() {
                @Override
                public int compare(T a, T b) {
                    for (Property<T> p : orderProperties) {
                        int c = compareValues(value(a, p), value(b, p));
                        if (c != 0) {
                            return c;
                        }
                    }
                    return 0;
                }
            });
        }
        return result;
    }

    /** The first match (in order, else by id), or null. */
    public T findFirst() {
        List<T> all = find();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        long n = 0;
        for (T entity : builder.box.getAll()) {
            if (matches(entity)) {
                n++;
            }
        }
        return n;
    }

    private boolean matches(T entity) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).matches(value(entity, conditionProperties.get(i)))) {
                return false;
            }
        }
        return true;
    }

    private Object value(T entity, Property<T> property) {
        try {
            return field(entity.getClass(), property.name).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + property.name, e);
        }
    }

    private synchronized Field field(Class<?> type, String name) {
        Field field = fields.get(name);
        if (field == null) {
            for (Class<?> c = type; c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField(name);
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (field == null) {
                throw new IllegalStateException(type + " has no field " + name);
            }
            field.setAccessible(true);
            fields.put(name, field);
        }
        return field;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String && b instanceof String) {
            String x = (String) a;
            String y = (String) b;
            int n = Math.min(x.length(), y.length());
            for (int i = 0; i < n; i++) {
                int c = QueryBuilder.lowerAscii(x.charAt(i)) - QueryBuilder.lowerAscii(y.charAt(i));
                if (c != 0) {
                    return c;
                }
            }
            return x.length() - y.length();
        }
        if ((a instanceof Long || a instanceof Integer) && (b instanceof Long || b instanceof Integer)) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }
}
