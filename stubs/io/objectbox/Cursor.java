// Stand-in for ObjectBox 2.9's Cursor, the base of the generated *Cursor classes. Their put() hands
// the entity's values to collect400000 / collect313311 as (property id, value) pairs, a property id
// of 0 marking an unused slot; the call with PUT_FLAG_FIRST starts a record and the one with
// PUT_FLAG_COMPLETE stores it in the BoxStore (assigning a new id when the key is 0) and returns
// the id. No native code: the cursor handle only identifies the cursor to these static calls.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Cursor<T> implements Closeable {

    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final Map<Long, Cursor<?>> sOpenCursors = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    protected boolean closed;

    /** Property id -> value of the record being put; integral values are kept as Long. */
    private Map<Integer, Object> mPending;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        sOpenCursors.put(cursor, this);
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            sOpenCursors.remove(cursor);
        }
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> c = open(cursor);
        c.begin(flags);
        c.set(idStr1, valueStr1);
        c.set(idStr2, valueStr2);
        c.set(idStr3, valueStr3);
        c.set(idStr4, valueStr4);
        return c.end(flags, keyIfComplete);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Cursor<?> c = open(cursor);
        c.begin(flags);
        c.set(idStr1, valueStr1);
        c.set(idStr2, valueStr2);
        c.set(idStr3, valueStr3);
        c.set(idBA1, valueBA1 != null ? valueBA1.clone() : null);
        c.set(idLong1, valueLong1);
        c.set(idLong2, valueLong2);
        c.set(idLong3, valueLong3);
        c.set(idInt1, (long) valueInt1);
        c.set(idInt2, (long) valueInt2);
        c.set(idInt3, (long) valueInt3);
        c.set(idFloat1, (double) valueFloat1);
        c.set(idDouble1, valueDouble1);
        return c.end(flags, keyIfComplete);
    }

    private static Cursor<?> open(long handle) {
        Cursor<?> c = sOpenCursors.get(handle);
        if (c == null) {
            throw new IllegalStateException("Cursor " + handle + " is closed");
        }
        return c;
    }

    private void begin(int flags) {
        if ((flags & PUT_FLAG_FIRST) != 0 || mPending == null) {
            mPending = new HashMap<>();
        }
    }

    private void set(int propertyId, Object value) {
        if (propertyId != 0 && value != null) {
            mPending.put(propertyId, value);
        }
    }

    private long end(int flags, long keyIfComplete) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        Map<Integer, Object> record = mPending;
        mPending = null;
        return boxStoreForEntities.store(entityInfo.getEntityId(), keyIfComplete, record);
    }
}
