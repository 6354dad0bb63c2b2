// Stand-in for ObjectBox 2.9's Box: put, get, getAll, count, remove and query for one entity class,
// over the in-memory (optionally file-backed) BoxStore.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Box<T> {

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    public long getId(T entity) {
        return entityInfo.getIdGetter().getId(entity);
    }

    /** Inserts (id 0: a new id is assigned and set on entity) or overwrites; returns the id. */
    public long put(T entity) {
        return store.put(entityInfo, entity);
    }

    /** The entity with this id, or null. */
    public T get(long id) {
        HashMap<Integer, Object> record = store.record(entityInfo.getEntityId(), id);
        return record == null ? null : store.materialize(entityInfo, id, record);
    }

    public List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map.Entry<Long, HashMap<Integer, Object>> e : store.records(entityInfo.getEntityId()).entrySet()) {
            all.add(store.materialize(entityInfo, e.getKey(), e.getValue()));
        }
        return all;
    }

    public long count() {
        return store.count(entityInfo.getEntityId());
    }

    /** Removes the entity with this id; false when there was none. */
    public boolean remove(long id) {
        return store.remove(entityInfo.getEntityId(), id);
    }

    public boolean remove(T entity) {
        return remove(getId(entity));
    }

    public void remove(Collection<T> entities) {
        if (entities == null) {
            return;
        }
        for (T entity : entities) {
            remove(getId(entity));
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }
}
