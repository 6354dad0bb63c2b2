/*
 * Writes BackgrundMusicBean entities into an ObjectBox store. put flattens url, name and size into
 * a single native collect call and then stores the id that ObjectBox returns back on the entity.
 * The property ids come from BackgrundMusicBean_, and the nested Factory lets the store create
 * this cursor for a transaction.
 */
package com.hn.zan.bean.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for BackgrundMusicBean. Used for managing cursors.
 */
public final class BackgrundMusicBeanCursor extends Cursor<BackgrundMusicBean> {
    private static final BackgrundMusicBean_.BackgrundMusicBeanIdGetter ID_GETTER = BackgrundMusicBean_.__ID_GETTER;

    private final static int __ID_url = BackgrundMusicBean_.url.id;
    private final static int __ID_name = BackgrundMusicBean_.name.id;
    private final static int __ID_size = BackgrundMusicBean_.size.id;

    public BackgrundMusicBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BackgrundMusicBean_.__INSTANCE, boxStore);
    }


    @Override
    public final long getId(BackgrundMusicBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BackgrundMusicBean entity) {
        String url = entity.getUrl();
        // A property id of 0 tells collect to skip that slot, so a null url or name is not written
        // at all.
        int __id2 = url != null ? __ID_url : 0;
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;

        long __assignedId = collect313311(cursor, entity.get_id(),
                3, __id2, url, __id3, name, 0, null, 0, null, __ID_size,
                entity.getSize(), 0, 0L, 0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // ObjectBox treats an entity id of 0 as a new object and returns the id it assigned;
        // writing that id back makes a later put of the same object update the stored row instead
        // of inserting a second one.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BackgrundMusicBean> {
        @Override
        public Cursor<BackgrundMusicBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BackgrundMusicBeanCursor(tx, cursor, boxStore);
        }
    }
}
