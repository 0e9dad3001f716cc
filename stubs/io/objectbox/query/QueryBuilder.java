// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux): builds a query over a
// box's objects from the conditions and orders called; conditions read the entity's field of the property's name
// (a to-one's target id for its virtual id property) and all must hold.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Each condition becomes a predicate that reads the property's value by reflection, searching the
 * entity's class and then its superclasses, and each order call chains its comparator after the
 * earlier ones; build copies the condition list, so conditions added afterwards don't reach a
 * built query.
 */
public class QueryBuilder<T> {
    public enum StringOrder {
        CASE_INSENSITIVE
    }

    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();
    private Comparator<T> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private static <T> Object valueOf(Property<T> property, T entity) {
        if (property.toOneGetter != null) {
            return property.toOneGetter.getToOne(entity).getTargetId();
        }
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(property.name);
                field.setAccessible(true);
                return field.get(entity);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(entity.getClass() + " has no field " + property.name);
    }

    private QueryBuilder<T> where(Property<T> property, Predicate<Object> test) {
        conditions.add(entity -> test.test(valueOf(property, entity)));
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return where(property, v -> Boolean.valueOf(value).equals(v));
    }

    public QueryBuilder<T> notEqual(Property<T> property, boolean value) {
        return where(property, v -> !Boolean.valueOf(value).equals(v));
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return where(property, v -> v != null && ((Number) v).longValue() == value);
    }

    /**
     * The order argument is ignored here, so matching is always case-insensitive; ObjectBox's
     * StringOrder also has CASE_SENSITIVE, which this stub's enum lacks.
     */
    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return where(property, v -> v != null && ((String) v).equalsIgnoreCase(value));
    }

    public QueryBuilder<T> notIn(Property<T> property, long[] values) {
        return where(property, v -> {
            for (long value : values) {
                if (v != null && ((Number) v).longValue() == value) {
                    return false;
                }
            }
            return true;
        });
    }

    public QueryBuilder<T> isNull(Property<T> property) {
        return where(property, v -> v == null);
    }

    public QueryBuilder<T> less(Property<T> property, Date value) {
        return where(property, v -> v != null && ((Date) v).getTime() < value.getTime());
    }

    /** Conditions are joined by and anyway. */
    public QueryBuilder<T> and() {
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return orderBy(by(property));
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return orderBy(by(property).reversed());
    }

    /** Orders by the property's value, null first. */
    @SuppressWarnings("unchecked")
    private Comparator<T> by(Property<T> property) {
        return (a, b) -> {
            Object x = valueOf(property, a);
            Object y = valueOf(property, b);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return ((Comparable<Object>) x).compareTo(y);
        };
    }

    private QueryBuilder<T> orderBy(Comparator<T> next) {
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), order);
    }
}
