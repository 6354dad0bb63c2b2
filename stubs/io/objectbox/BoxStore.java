// Stand-in for ObjectBox 2.9's BoxStore, without native code (so it runs on x86 and Arm alike).
// Each entity's records are kept in memory as property id -> value maps, keyed by id; when the
// builder named a folder (androidContext or directory) they are also written to "data.ser" there
// after every change and read back when the store is built. Entities are rebuilt from records
// through their no-argument constructor and the fields named by their Property objects.
package io.objectbox;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class BoxStore implements Closeable {

    private static final String TAG = "BoxStore";
    private static final String DATA_FILE = "data.ser";
    private static final AtomicLong sCursorHandles = new AtomicLong();

    private final Map<Class<?>, EntityInfo<?>> mEntityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> mBoxes = new HashMap<>();
    /** entity id -> (object id -> record); guarded by this. */
    private HashMap<Integer, TreeMap<Long, HashMap<Integer, Object>>> mTables = new HashMap<>();
    /** entity id -> highest id handed out; guarded by this. */
    private HashMap<Integer, Long> mLastIds = new HashMap<>();
    private final File mDataFile;
    private final Map<Class<?>, Map<String, Field>> mFieldCache = new HashMap<>();
    private boolean mClosed;

    /**
     * The model bytes are read as UTF-8 text, and each entity must appear in them as a line
     * "entity <dbName> <id>". The library parses a binary FlatBuffers model instead.
     */
    BoxStore(BoxStoreBuilder builder, File directory) {
        String model = new String(builder.model, StandardCharsets.UTF_8);
        for (EntityInfo<?> info : builder.entityInfoList) {
            if (!model.contains("entity " + info.getDbName() + " " + info.getEntityId() + "\n")) {
                throw new IllegalStateException("Entity " + info.getEntityName() + " (ID " + info.getEntityId()
                        + ") is not in the model");
            }
            mEntityInfos.put(info.getEntityClass(), info);
        }
        if (directory != null) {
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IllegalStateException("Could not create directory " + directory);
            }
            mDataFile = new File(directory, DATA_FILE);
            load();
        } else {
            mDataFile = null;
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) mBoxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) mEntityInfos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            mBoxes.put(entityClass, box);
        }
        return box;
    }

    @Override
    public synchronized void close() {
        mClosed = true;
    }

    // ---- used by Box, Cursor and Query ----

    synchronized void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("Store is closed");
        }
    }

    <T> long put(EntityInfo<T> info, T entity) {
        synchronized (this) {
            checkOpen();
            Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(this),
                    sCursorHandles.incrementAndGet(), this);
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
                save();
            }
        }
    }

    /** Called by Cursor when a put completes. */
    synchronized long store(int entityId, long key, Map<Integer, Object> record) {
        long last = mLastIds.containsKey(entityId) ? mLastIds.get(entityId) : 0L;
        long id = key != 0 ? key : last + 1;
        if (id > last) {
            mLastIds.put(entityId, id);
        }
        table(entityId).put(id, new HashMap<>(record));
        return id;
    }

    synchronized boolean remove(int entityId, long id) {
        checkOpen();
        boolean removed = table(entityId).remove(id) != null;
        if (removed) {
            save();
        }
        return removed;
    }

    synchronized long count(int entityId) {
        checkOpen();
        return table(entityId).size();
    }

    /** A copy of the entity's records, in id order. */
    synchronized TreeMap<Long, HashMap<Integer, Object>> records(int entityId) {
        checkOpen();
        return new TreeMap<>(table(entityId));
    }

    synchronized HashMap<Integer, Object> record(int entityId, long id) {
        checkOpen();
        return table(entityId).get(id);
    }

    private TreeMap<Long, HashMap<Integer, Object>> table(int entityId) {
        TreeMap<Long, HashMap<Integer, Object>> table = mTables.get(entityId);
        if (table == null) {
            table = new TreeMap<>();
            mTables.put(entityId, table);
        }
        return table;
    }

    /** Builds the entity with the given id from its record. */
    <T> T materialize(EntityInfo<T> info, long id, Map<Integer, Object> record) {
        Class<T> type = info.getEntityClass();
        T entity;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type + " needs a no-argument constructor", e);
        }
        for (Property<T> property : info.getAllProperties()) {
            Object value = property.isId ? Long.valueOf(id) : record.get(property.id);
            if (value != null) {
                setField(entity, property, value);
            }
        }
        return entity;
    }

    private void setField(Object entity, Property<?> property, Object value) {
        Field field = field(entity.getClass(), property.name);
        Class<?> t = field.getType();
        Object converted = value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (t == int.class || t == Integer.class) {
                converted = n.intValue();
            } else if (t == long.class || t == Long.class) {
                converted = n.longValue();
            } else if (t == short.class || t == Short.class) {
                converted = n.shortValue();
            } else if (t == byte.class || t == Byte.class) {
                converted = n.byteValue();
            } else if (t == float.class || t == Float.class) {
                converted = n.floatValue();
            } else if (t == double.class || t == Double.class) {
                converted = n.doubleValue();
            } else if (t == boolean.class || t == Boolean.class) {
                converted = n.longValue() != 0;
            } else if (t == char.class || t == Character.class) {
                converted = (char) n.intValue();
            } else if (t == Date.class) {
                converted = new Date(n.longValue());
            }
        } else if (value instanceof byte[]) {
            converted = ((byte[]) value).clone();
        }
        try {
            field.set(entity, converted);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot set " + property.name, e);
        }
    }

    private synchronized Field field(Class<?> type, String name) {
        Map<String, Field> fields = mFieldCache.get(type);
        if (fields == null) {
            fields = new HashMap<>();
            mFieldCache.put(type, fields);
        }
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

    // ---- the data file ----

    @SuppressWarnings("unchecked")
    private void load() {
        if (!mDataFile.isFile()) {
            return;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(mDataFile));
            mTables = (HashMap<Integer, TreeMap<Long, HashMap<Integer, Object>>>) in.readObject();
            mLastIds = (HashMap<Integer, Long>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.w(TAG, "cannot read " + mDataFile + ", starting empty", e);
            mTables = new HashMap<>();
            mLastIds = new HashMap<>();
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Every table is written with Java serialization to a temporary file, which is then renamed
     * over data.ser. The library keeps its data in its own native database files. A failed write
     * is only logged, so the data in memory and the file can drift apart.
     */
    private void save() {
        if (mDataFile == null) {
            return;
        }
        File tmp = new File(mDataFile.getPath() + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(tmp));
            out.writeObject(mTables);
            out.writeObject(mLastIds);
            out.close();
            out = null;
            if (!tmp.renameTo(mDataFile)) {
                throw new IOException("cannot rename " + tmp);
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + mDataFile, e);
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
