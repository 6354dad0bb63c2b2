// Stand-in for ObjectBox 2.9's QueryBuilder: conditions (all must hold) and an order, then build().
// As in 2.9, equal(Property, String) ignores the case of ASCII letters; a null property value
// matches no condition.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {

    /** One condition on the value of a property (null when the property is not set). */
    interface Condition {
        boolean matches(Object value);
    }

    final Box<T> box;
    final List<Property<T>> conditionProperties = new ArrayList<>();
    final List<Condition> conditions = new ArrayList<>();
    final List<Property<T>> orderProperties = new ArrayList<>();

    @Internal
    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, final String value) {
        if (value == null) {
            throw new IllegalArgumentException("String value may not be null for " + property);
        }
        return add(property, new Condition() {
            @Override
            public boolean matches(Object v) {
                return v instanceof String && equalsIgnoreAsciiCase((String) v, value);
            }
        });
    }

    public QueryBuilder<T> equal(Property<T> property, final long value) {
        return add(property, new Condition() {
            @Override
            public boolean matches(Object v) {
                return v instanceof Number && ((Number) v).longValue() == value;
            }
        });
    }

    public QueryBuilder<T> notEqual(Property<T> property, final long value) {
        return add(property, new Condition() {
            @Override
            public boolean matches(Object v) {
                return v instanceof Number && ((Number) v).longValue() != value;
            }
        });
    }

    /** Orders ascending by property (nulls first, strings ignoring ASCII case); later calls break ties. */
    public QueryBuilder<T> order(Property<T> property) {
        orderProperties.add(property);
        return this;
    }

    public Query<T> build() {
        return new Query<>(this);
    }

    private QueryBuilder<T> add(Property<T> property, Condition condition) {
        conditionProperties.add(property);
        conditions.add(condition);
        return this;
    }

    static boolean equalsIgnoreAsciiCase(String a, String b) {
        if (a.length() != b.length()) {
            return false;
        }
        for (int i = 0; i < a.length(); i++) {
            if (lowerAscii(a.charAt(i)) != lowerAscii(b.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    static char lowerAscii(char c) {
        return c >= 'A' && c <= 'Z' ? (char) (c + ('a' - 'A')) : c;
    }
}
