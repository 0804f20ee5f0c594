// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * An in-memory object store, one per process, keyed by model class.
 *
 * Stored objects: copyToRealmOrUpdate never stores the caller's object. It upserts a store-owned
 * copy (matched by the @PrimaryKey field) and returns it, as Realm returns the managed object:
 * the caller's object stays unmanaged, and every query returns those same stored objects, so
 * changes made to them (and to their RealmList fields) are what the store holds. Linked model
 * objects and RealmList elements are copied in the same way, each into its own class's table
 * (upserted when its class has a @PrimaryKey, else added as new). An object already stored is
 * returned as it is, after the unmanaged objects newly linked to it are copied in. Deleting
 * objects removes them from the links and lists of the other stored objects, and
 * RealmObject.isValid reports them invalid.
 *
 * Instances: getDefaultInstance returns one instance per thread; close() keeps it usable, as the
 * callers close the default instance once while holding many references to it. Writes
 * (copyToRealmOrUpdate, delete) need an open transaction of the instance, as in Realm; transactions
 * do not roll back (cancelTransaction only ends one) and do not lock out other threads. All store
 * access is synchronized on LOCK.
 */
public class Realm implements java.io.Closeable {

    private static final Object LOCK = new Object();
    /**
     * The data lives only as long as the process; Realm keeps it in a file across runs.
     */
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    private static final Set<Object> MANAGED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Set<Object> DELETED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final ThreadLocal<Realm> INSTANCES = ThreadLocal.withInitial(Realm::new);

    /** The schema (Realm's schema field), reached as realm.p.g(clazz). */
    public final RealmSchema p = new RealmSchema(this);

    private boolean inTransaction;

    private Realm() {
    }

    /**
     * Needs no Realm.init or configuration here, while Realm throws until a default configuration
     * is set.
     */
    public static Realm getDefaultInstance() {
        return INSTANCES.get();
    }

    /**
     * Does nothing, while Realm makes a thread's instance unusable once its last reference is
     * closed.
     */
    public void close() {
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't commit a non-existing write transaction.");
        }
        inTransaction = false;
    }

    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction.");
        }
        inTransaction = false;
    }

    /** Checks that this instance can be used; an instance here always can. */
    public void checkIfValid() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of object, or updates the stored object with the same primary key, and
     * returns the stored object. The class must have a @PrimaryKey field.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (LOCK) {
            if (!MANAGED.contains(object) && primaryKey(object.getClass()) == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                        + object.getClass());
            }
            return (E) copyIn(object, new IdentityHashMap<>());
        }
    }

    /** An unmanaged copy of a stored object, its links and lists copied the same way. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        synchronized (LOCK) {
            if (!MANAGED.contains(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return (E) copyOut(object, new IdentityHashMap<>());
        }
    }

    /** copyToRealmOrUpdate(object) under its shrunk name, as the initial data's step after the licence check calls it. */
    public <E extends RealmModel> E P(E object) {
        return copyToRealmOrUpdate(object);
    }

    /** Deletes every stored object of clazz (what realm.p.g(clazz).e() does). */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (LOCK) {
            List<Object> rows = TABLES.remove(clazz);
            if (rows == null) {
                return;
            }
            MANAGED.removeAll(rows);
            DELETED.addAll(rows);
            for (Object row : MANAGED) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(DELETED::contains);
                    } else if (value != null && DELETED.contains(value)) {
                        set(field, row, null);
                    }
                }
            }
        }
    }

    /** The Realm of a stored object (this thread's instance), or null for an unmanaged one. */
    static Realm realmOf(Object object) {
        synchronized (LOCK) {
            // Any thread gets its own instance back here, while Realm throws when a managed object
            // is used from another thread.
            return object != null && MANAGED.contains(object) ? getDefaultInstance() : null;
        }
    }

    static boolean isValidObject(Object object) {
        synchronized (LOCK) {
            return object != null && !DELETED.contains(object);
        }
    }

    /** A snapshot of the stored objects of clazz, in insertion order. */
    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> clazz) {
        synchronized (LOCK) {
            List<Object> rows = TABLES.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>((List<E>) rows);
        }
    }

    /** The field of clazz (or a superclass) called name. */
    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // The stored counterpart of source: source itself when stored, else the stored object with
    // its primary key (updated) or a new stored copy. copies maps each source object already
    // handled in this call to its stored object, so shared and cyclic links are kept.
    private static Object copyIn(Object source, Map<Object, Object> copies) {
        Object done = copies.get(source);
        if (done != null) {
            return done;
        }
        if (MANAGED.contains(source)) {
            copies.put(source, source);
            copyFields(source, source, copies);
            return source;
        }
        Class<?> clazz = source.getClass();
        List<Object> table = TABLES.computeIfAbsent(clazz, c -> new ArrayList<>());
        Field key = primaryKey(clazz);
        Object target = null;
        if (key != null) {
            Object keyValue = get(key, source);
            for (Object row : table) {
                if (Objects.equals(get(key, row), keyValue)) {
                    target = row;
                    break;
                }
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        copies.put(source, target);
        copyFields(source, target, copies);
        if (isNew) {
            table.add(target);
            MANAGED.add(target);
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private static void copyFields(Object source, Object target, Map<Object, Object> copies) {
        for (Field field : fields(source.getClass())) {
            Object value = get(field, source);
            if (value instanceof RealmModel) {
                value = copyIn(value, copies);
            } else if (value instanceof RealmList) {
                List<Object> elements = new ArrayList<>();
                for (Object element : (RealmList<Object>) value) {
                    elements.add(element instanceof RealmModel ? copyIn(element, copies) : element);
                }
                Object current = get(field, target);
                RealmList<Object> list = current instanceof RealmList ? (RealmList<Object>) current : new RealmList<>();
                list.clear();
                list.addAll(elements);
                value = list;
            }
            set(field, target, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copyOut(Object source, Map<Object, Object> copies) {
        Object copy = copies.get(source);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(source.getClass());
        copies.put(source, copy);
        for (Field field : fields(source.getClass())) {
            Object value = get(field, source);
            if (value instanceof RealmModel) {
                value = copyOut(value, copies);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<Object>) value) {
                    list.add(element instanceof RealmModel ? copyOut(element, copies) : element);
                }
                value = list;
            }
            set(field, copy, value);
        }
        return copy;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an object of " + clazz, e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    // The instance fields of clazz and its superclasses, made accessible; transient ones are
    // not stored, as in Realm.
    private static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        // Fields marked @Ignore are stored here, while Realm leaves them out.
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }
}
