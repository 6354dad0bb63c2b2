/*
 * Stores RadioDraftBean objects in an ObjectBox box through the native cursor handle kept by the
 * base Cursor. The nested Factory builds one cursor per transaction, and the property IDs are read
 * once from RadioDraftBean_. put streams the twelve non-ID properties through three collect calls,
 * then writes the assigned ID back onto the entity.
 */
package com.hn.zan.bean.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * This class is intended to be used by internal code when a Cursor to access RadioDraftBean is needed.
 */
public final class RadioDraftBeanCursor extends Cursor<RadioDraftBean> {
    /**
     * Exposed as RadioDraftBean_.__CURSOR_FACTORY; it wraps each transaction and native cursor
     * handle in a new cursor.
     */
    static final class Factory implements CursorFactory<RadioDraftBean> {
        @Override
        public Cursor<RadioDraftBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new RadioDraftBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }
    private static final RadioDraftBean_.RadioDraftBeanIdGetter ID_GETTER = RadioDraftBean_.__ID_GETTER;

    /**
     * Each constant holds the property's schema ID, not its ordinal: imgPath is built with ordinal
     * 1 and ID 2, so __ID_imgPath is 2.
     */
    private final static int __ID_imgPath = RadioDraftBean_.imgPath.id;
    private final static int __ID_radioPath = RadioDraftBean_.radioPath.id;
    private final static int __ID_radioName = RadioDraftBean_.radioName.id;
    private final static int __ID_radioSize = RadioDraftBean_.radioSize.id;
    private final static int __ID_radioDuration = RadioDraftBean_.radioDuration.id;
    private final static int __ID_radioInfoContent = RadioDraftBean_.radioInfoContent.id;
    private final static int __ID_albumId = RadioDraftBean_.albumId.id;
    private final static int __ID_albumName = RadioDraftBean_.albumName.id;
    private final static int __ID_createTime = RadioDraftBean_.createTime.id;
    private final static int __ID_radioAlbumTypeId = RadioDraftBean_.radioAlbumTypeId.id;
    private final static int __ID_radioAlbumTypeName = RadioDraftBean_.radioAlbumTypeName.id;
    private final static int __ID_radioAlbumTypeEngName = RadioDraftBean_.radioAlbumTypeEngName.id;

    public RadioDraftBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RadioDraftBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RadioDraftBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(RadioDraftBean entity) {
        String imgPath = entity.getImgPath();
        // A null string is passed with ID 0 instead of its property ID, so that slot is skipped
        // and nothing is written for it; every string below follows the same pattern.
        int __id1 = imgPath != null ? __ID_imgPath : 0;
        String radioPath = entity.getRadioPath();
        int __id2 = radioPath != null ? __ID_radioPath : 0;
        String radioName = entity.getRadioName();
        int __id3 = radioName != null ? __ID_radioName : 0;
        String radioSize = entity.getRadioSize();
        int __id4 = radioSize != null ? __ID_radioSize : 0;

        // PUT_FLAG_FIRST opens a put spread over several calls. The middle call passes flag 0, and
        // only the last call carries the entity ID.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, imgPath, __id2, radioPath, __id3, radioName, __id4, radioSize);

        String radioDuration = entity.getRadioDuration();
        int __id5 = radioDuration != null ? __ID_radioDuration : 0;
        String radioInfoContent = entity.getRadioInfoContent();
        int __id6 = radioInfoContent != null ? __ID_radioInfoContent : 0;
        String albumId = entity.getAlbumId();
        int __id7 = albumId != null ? __ID_albumId : 0;
        String albumName = entity.getAlbumName();
        int __id8 = albumName != null ? __ID_albumName : 0;

        collect400000(cursor, 0, 0,
                __id5, radioDuration, __id6, radioInfoContent, __id7, albumId, __id8, albumName);

        String radioAlbumTypeId = entity.getRadioAlbumTypeId();
        int __id9 = radioAlbumTypeId != null ? __ID_radioAlbumTypeId : 0;
        String radioAlbumTypeName = entity.getRadioAlbumTypeName();
        int __id10 = radioAlbumTypeName != null ? __ID_radioAlbumTypeName : 0;
        String radioAlbumTypeEngName = entity.getRadioAlbumTypeEngName();
        int __id11 = radioAlbumTypeEngName != null ? __ID_radioAlbumTypeEngName : 0;

        // PUT_FLAG_COMPLETE ends the put, and an entity ID of 0 asks the store for a new ID. After
        // the three strings come one unused byte-array slot, three longs of which only createTime
        // is set, then unused int, float and double slots.
        long __assignedId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __id9, radioAlbumTypeId, __id10, radioAlbumTypeName, __id11, radioAlbumTypeEngName, 0, null,
                __ID_createTime, entity.getCreateTime(), 0, 0L, 0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // Storing the returned ID lets a later put of the same object replace its record; for
        // example, a draft with ID 0 that is assigned 7 afterwards holds 7.
        entity.set_id(__assignedId);
        return __assignedId;
    }
}
