// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * A query over the stored objects of one class. Conditions and sort/distinct steps are kept in
 * the order they are added and run, by reflection over the objects' fields, when findAll or
 * findFirst is called. Field names are the model's Java field names (private fields included).
 */
public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();
    // Each step is {fieldName, Sort} for sort or {fieldName, null} for distinct.
    private final List<Object[]> steps = new ArrayList<>();

    /** realm.where(clazz); the store is one per process, so realm only names the caller's instance. */
    public RealmQuery(Realm realm, Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Realm.field(clazz, fieldName);
        steps.add(new Object[] {fieldName, sortOrder});
        return this;
    }

    /** Keeps the first object for each value of fieldName. */
    public RealmQuery<E> distinct(String fieldName) {
        Realm.field(clazz, fieldName);
        steps.add(new Object[] {fieldName, null});
        return this;
    }

    public RealmResults<E> findAll() {
        // A snapshot taken now, while Realm's results also show writes made later.
        return new RealmResults<>(run());
    }

    /** The first object found, or null. */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        // A value of the wrong type for the field just matches nothing here, while Realm throws
        // IllegalArgumentException.
        Realm.field(clazz, fieldName);
        conditions.add(new Object[] {fieldName, value});
        return this;
    }

    private List<E> run() {
        List<E> rows = new ArrayList<>();
        for (E row : Realm.rows(clazz)) {
            if (matches(row)) {
                rows.add(row);
            }
        }
        for (Object[] step : steps) {
            Field field = Realm.field(clazz, (String) step[0]);
            if (step[1] == null) {
                List<Object> seen = new ArrayList<>();
                List<E> distinct = new ArrayList<>();
                for (E row : rows) {
                    Object value = Realm.get(field, row);
                    if (!seen.contains(value)) {
                        seen.add(value);
                        distinct.add(row);
                    }
                }
                rows = distinct;
            } else {
                Comparator<E> order = (a, b) -> compare(Realm.get(field, a), Realm.get(field, b));
                rows.sort(step[1] == Sort.DESCENDING ? order.reversed() : order);
            }
        }
        return rows;
    }

    private boolean matches(E row) {
        for (Object[] condition : conditions) {
            Object value = Realm.get(Realm.field(clazz, (String) condition[0]), row);
            if (!same(value, condition[1])) {
                return false;
            }
        }
        return true;
    }

    // Numbers compare by value whatever their boxed type (an int field equals a Long 5).
    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return Objects.equals(a, b);
    }

    // Nulls sort first in ascending order.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
