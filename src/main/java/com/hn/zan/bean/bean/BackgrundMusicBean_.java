/*
 * Describes the BackgrundMusicBean entity to ObjectBox: its entity id and name, its four
 * properties, the id property, the cursor factory and the id getter. The store and queries read
 * these static values. The ids must match the model built in MyObjectBox, where this entity has id
 * 2 and properties 1 to 4.
 */
package com.hn.zan.bean.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BackgrundMusicBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BackgrundMusicBean_ implements EntityInfo<BackgrundMusicBean> {

    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "BackgrundMusicBean";
    public static final String __DB_NAME = "BackgrundMusicBean";

    public static final Class<BackgrundMusicBean> __ENTITY_CLASS = BackgrundMusicBean.class;

    public static final CursorFactory<BackgrundMusicBean> __CURSOR_FACTORY = new BackgrundMusicBeanCursor.Factory();

    static final BackgrundMusicBeanIdGetter __ID_GETTER = new BackgrundMusicBeanIdGetter();

    /**
     * This instance must be created before the Property fields below, because each of them takes
     * it; static fields are initialized in textual order, so moving it lower would hand them null.
     */
    public final static BackgrundMusicBean_ __INSTANCE = new BackgrundMusicBean_();

    /**
     * The two numbers are the position in __ALL_PROPERTIES and the model property id, so _id is
     * position 0 with id 1, matching the _id entry in buildEntityBackgrundMusicBean.
     */
    public final static Property<BackgrundMusicBean> _id =
            new Property<>(__INSTANCE, 0, 1, Long.TYPE, "_id", true, "_id");
    public final static Property<BackgrundMusicBean> url =
            new Property<>(__INSTANCE, 1, 2, String.class, "url");
    public final static Property<BackgrundMusicBean> name =
            new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<BackgrundMusicBean> size =
            new Property<>(__INSTANCE, 3, 4, Long.TYPE, "size");

    public final static Property<BackgrundMusicBean>[] __ALL_PROPERTIES = new Property[]{
            _id,
            url,
            name,
            size
    };
    public final static Property<BackgrundMusicBean> __ID_PROPERTY = _id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<BackgrundMusicBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<BackgrundMusicBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<BackgrundMusicBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BackgrundMusicBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<BackgrundMusicBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the entity's own _id; the cursor's getId goes through this getter.
     */
    static final class BackgrundMusicBeanIdGetter implements IdGetter<BackgrundMusicBean> {
        @Override
        public long getId(BackgrundMusicBean object) {
            return object.get_id();
        }
    }

}
