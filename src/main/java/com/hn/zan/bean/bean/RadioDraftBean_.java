/*
 * Describes the RadioDraftBean entity to ObjectBox: its class, names, schema entity ID, thirteen
 * Property descriptors, ID getter and cursor factory. All of these are held in static fields and
 * returned by the EntityInfo methods. RadioDraftBeanCursor reads the property IDs from here and
 * uses the same ID getter to read _id.
 */
package com.hn.zan.bean.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RadioDraftBean".
 */
public final class RadioDraftBean_ implements EntityInfo<RadioDraftBean> {

    public static final Class<RadioDraftBean> __ENTITY_CLASS = RadioDraftBean.class;

    public static final String __DB_NAME = "RadioDraftBean";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "RadioDraftBean";

    public static final CursorFactory<RadioDraftBean> __CURSOR_FACTORY = new RadioDraftBeanCursor.Factory();

    static final RadioDraftBeanIdGetter __ID_GETTER = new RadioDraftBeanIdGetter();

    /**
     * Must stay above the Property fields. Static fields initialise in textual order, so moving it
     * below them would pass null as the owner to every Property constructor.
     */
    public static final RadioDraftBean_ __INSTANCE = new RadioDraftBean_();

    /**
     * The arguments are owner, ordinal, schema ID, Java type and name; _id also passes true to
     * mark it as the ID property, plus its database name. Ordinals run 0 to 12 and IDs 1 to 13,
     * each ID one above its ordinal.
     */
    public static final Property<RadioDraftBean> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    public static final Property<RadioDraftBean> imgPath = new Property<>(__INSTANCE, 1, 2, String.class, "imgPath");

    public static final Property<RadioDraftBean> radioPath = new Property<>(__INSTANCE, 2, 3, String.class, "radioPath");

    public static final Property<RadioDraftBean> radioName = new Property<>(__INSTANCE, 3, 4, String.class, "radioName");

    public static final Property<RadioDraftBean> radioSize = new Property<>(__INSTANCE, 4, 5, String.class, "radioSize");

    public static final Property<RadioDraftBean> radioDuration = new Property<>(__INSTANCE, 5, 6, String.class, "radioDuration");

    public static final Property<RadioDraftBean> radioInfoContent = new Property<>(__INSTANCE, 6, 7, String.class, "radioInfoContent");

    public static final Property<RadioDraftBean> albumId = new Property<>(__INSTANCE, 7, 8, String.class, "albumId");

    public static final Property<RadioDraftBean> albumName = new Property<>(__INSTANCE, 8, 9, String.class, "albumName");

    /**
     * Apart from _id, this is the only non-string property, and the cursor writes it as a long on
     * every put.
     */
    public static final Property<RadioDraftBean> createTime = new Property<>(__INSTANCE, 9, 10, long.class, "createTime");

    public static final Property<RadioDraftBean> radioAlbumTypeId = new Property<>(__INSTANCE, 10, 11, String.class, "radioAlbumTypeId");

    public static final Property<RadioDraftBean> radioAlbumTypeName = new Property<>(__INSTANCE, 11, 12, String.class, "radioAlbumTypeName");

    public static final Property<RadioDraftBean> radioAlbumTypeEngName = new Property<>(__INSTANCE, 12, 13, String.class, "radioAlbumTypeEngName");

    /**
     * Listed in ordinal order, so __ALL_PROPERTIES[i] has ordinal i. The unchecked warning is
     * suppressed because Java cannot create a generic array directly.
     */
    @SuppressWarnings("unchecked")
    public static final Property<RadioDraftBean>[] __ALL_PROPERTIES = new Property[]{
            _id,
            imgPath,
            radioPath,
            radioName,
            radioSize,
            radioDuration,
            radioInfoContent,
            albumId,
            albumName,
            createTime,
            radioAlbumTypeId,
            radioAlbumTypeName,
            radioAlbumTypeEngName
    };

    public static final Property<RadioDraftBean> __ID_PROPERTY = _id;

    @Override
    public Class<RadioDraftBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<RadioDraftBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RadioDraftBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RadioDraftBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RadioDraftBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }


    /**
     * Reads the ID straight from get_id; shared as __ID_GETTER with RadioDraftBeanCursor.getId.
     */
    static final class RadioDraftBeanIdGetter implements IdGetter<RadioDraftBean> {
        @Override
        public long getId(RadioDraftBean object) {
            return object.get_id();
        }
    }

}
