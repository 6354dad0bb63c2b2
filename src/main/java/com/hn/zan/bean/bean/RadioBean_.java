/*
 * Describes the RadioBean entity to ObjectBox: its names and entity id, and each stored property
 * with its ordinal, property id, Java type and name. It also marks which property is the key and
 * says how to read the key and how to create cursors. The interface methods only return static
 * fields built when the class loads. RadioBeanCursor copies its property ids from the Property
 * constants here, and those constants can also be used to refer to fields in queries.
 */
package com.hn.zan.bean.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class RadioBean_ implements EntityInfo<RadioBean> {
    public static final String __DB_NAME = "RadioBean";


    /**
     * getEntityId returns this value. The property ids below are numbered within this entity.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "RadioBean";

    public static final Class<RadioBean> __ENTITY_CLASS = RadioBean.class;
    /**
     * One factory instance is shared by every request for a cursor, which works because the
     * factory keeps no state.
     */
    public static final CursorFactory<RadioBean> __CURSOR_FACTORY = new RadioBeanCursor.Factory();
    @Internal
    static final RadioBeanIdGetter __ID_GETTER = new RadioBeanIdGetter();

    /**
     * This must be declared before the Property fields below, because each one takes __INSTANCE as
     * its owner. Static fields initialize in textual order, so moving this line down would give
     * those properties a null owner.
     */
    public static final RadioBean_ __INSTANCE = new RadioBean_();

    /**
     * The arguments are owner, ordinal, property id, Java type and name. Ordinals run from 0 to 23
     * and ids from 1 to 24, so name is ordinal 2 with id 3, and that 3 is the id RadioBeanCursor
     * sends. Only _id also passes true to mark it as the key, plus its stored name.
     */
    public static final Property<RadioBean> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");
    public static final Property<RadioBean> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    public static final Property<RadioBean> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public static final Property<RadioBean> logo = new Property<>(__INSTANCE, 3, 4, String.class, "logo");
    public static final Property<RadioBean> detail = new Property<>(__INSTANCE, 4, 5, String.class, "detail");
    public static final Property<RadioBean> playcount = new Property<>(__INSTANCE, 5, 6, String.class, "playcount");
    public static final Property<RadioBean> commentcount = new Property<>(__INSTANCE, 6, 7, String.class, "commentcount");
    public static final Property<RadioBean> likecount = new Property<>(__INSTANCE, 7, 8, String.class, "likecount");
    public static final Property<RadioBean> ctime = new Property<>(__INSTANCE, 8, 9, String.class, "ctime");
    public static final Property<RadioBean> userid = new Property<>(__INSTANCE, 9, 10, String.class, "userid");
    public static final Property<RadioBean> albumid = new Property<>(__INSTANCE, 10, 11, String.class, "albumid");
    public static final Property<RadioBean> recordid = new Property<>(__INSTANCE, 11, 12, String.class, "recordid");
    public static final Property<RadioBean> status = new Property<>(__INSTANCE, 12, 13, String.class, "status");
    public static final Property<RadioBean> radioalbumid = new Property<>(__INSTANCE, 13, 14, String.class, "radioalbumid");
    public static final Property<RadioBean> type = new Property<>(__INSTANCE, 14, 15, String.class, "type");
    public static final Property<RadioBean> voicesize = new Property<>(__INSTANCE, 15, 16, String.class, "voicesize");
    public static final Property<RadioBean> voiceduration = new Property<>(__INSTANCE, 16, 17, String.class, "voiceduration");
    public static final Property<RadioBean> voicepath = new Property<>(__INSTANCE, 17, 18, String.class, "voicepath");
    public static final Property<RadioBean> albumname = new Property<>(__INSTANCE, 18, 19, String.class, "albumname");
    public static final Property<RadioBean> albumLogo = new Property<>(__INSTANCE, 19, 20, String.class, "albumLogo");
    public static final Property<RadioBean> albumPlayCount = new Property<>(__INSTANCE, 20, 21, String.class, "albumPlayCount");
    public static final Property<RadioBean> albumDetial = new Property<>(__INSTANCE, 21, 22, String.class, "albumDetial");
    public static final Property<RadioBean> downloadStadus = new Property<>(__INSTANCE, 22, 23, int.class, "downloadStadus");
    public static final Property<RadioBean> downloadLength = new Property<>(__INSTANCE, 23, 24, long.class, "downloadLength");

    /**
     * The entries follow the ordinals, so entry i has ordinal i, from _id at 0 to downloadLength
     * at 23. A new property needs an entry at its ordinal.
     */
    public static final Property<RadioBean>[] __ALL_PROPERTIES = new Property[]{
            _id,
            id,
            name,
            logo,
            detail,
            playcount,
            commentcount,
            likecount,
            ctime,
            userid,
            albumid,
            recordid,
            status,
            radioalbumid,
            type,
            voicesize,
            voiceduration,
            voicepath,
            albumname,
            albumLogo,
            albumPlayCount,
            albumDetial,
            downloadStadus,
            downloadLength
    };

    /**
     * This is the same object as _id; getIdProperty returns it to name the key column.
     */
    public static final Property<RadioBean> __ID_PROPERTY = _id;

    @Override
    public Class<RadioBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<RadioBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RadioBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RadioBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RadioBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class RadioBeanIdGetter implements IdGetter<RadioBean> {
        @Override
        public long getId(RadioBean object) {
            return object.get_id();
        }
    }

}
