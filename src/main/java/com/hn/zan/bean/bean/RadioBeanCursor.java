/*
 * Writes RadioBean objects into an ObjectBox store. put reads every field through the getters and
 * sends them to the native cursor in four calls of four Strings each. A final call then adds the
 * last String and the two numbers, supplies the key and completes the record. Property ids come
 * from RadioBean_, and Factory lets RadioBean_ hand out a new cursor for each transaction and
 * native handle.
 */
package com.hn.zan.bean.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class RadioBeanCursor extends Cursor<RadioBean> {
    /**
     * getId returns what this getter reads from the entity's _id field.
     */
    private final static RadioBean_.RadioBeanIdGetter ID_GETTER = RadioBean_.__ID_GETTER;

    /**
     * Each constant caches a property id taken from RadioBean_; for example, name has id 3. put
     * can then pass plain numbers instead of looking up Property objects on every call.
     */
    private final static int __ID_id = RadioBean_.id.id;
    private final static int __ID_name = RadioBean_.name.id;
    private final static int __ID_logo = RadioBean_.logo.id;
    private final static int __ID_detail = RadioBean_.detail.id;
    private final static int __ID_playcount = RadioBean_.playcount.id;
    private final static int __ID_commentcount = RadioBean_.commentcount.id;
    private final static int __ID_likecount = RadioBean_.likecount.id;
    private final static int __ID_ctime = RadioBean_.ctime.id;
    private final static int __ID_userid = RadioBean_.userid.id;
    private final static int __ID_albumid = RadioBean_.albumid.id;
    private final static int __ID_recordid = RadioBean_.recordid.id;
    private final static int __ID_status = RadioBean_.status.id;
    private final static int __ID_radioalbumid = RadioBean_.radioalbumid.id;
    private final static int __ID_type = RadioBean_.type.id;
    private final static int __ID_voicesize = RadioBean_.voicesize.id;
    private final static int __ID_voiceduration = RadioBean_.voiceduration.id;
    private final static int __ID_voicepath = RadioBean_.voicepath.id;
    private final static int __ID_albumname = RadioBean_.albumname.id;
    private final static int __ID_albumLogo = RadioBean_.albumLogo.id;
    private final static int __ID_albumPlayCount = RadioBean_.albumPlayCount.id;
    private final static int __ID_albumDetial = RadioBean_.albumDetial.id;
    private final static int __ID_downloadStadus = RadioBean_.downloadStadus.id;
    private final static int __ID_downloadLength = RadioBean_.downloadLength.id;


    /**
     * The long is the native cursor handle. RadioBean_.__INSTANCE tells the base Cursor which
     * entity and properties it works with.
     */
    public RadioBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RadioBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RadioBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(RadioBean entity) {
        String id = entity.getId();
        // A null value gets property id 0, which tells the collect call to skip that slot, so null
        // Strings are not written. The same pattern repeats for every String field below.
        int __id1 = id != null ? __ID_id : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String logo = entity.getLogo();
        int __id3 = logo != null ? __ID_logo : 0;
        String detail = entity.getDetail();
        int __id4 = detail != null ? __ID_detail : 0;
        // This first chunk passes key 0 and PUT_FLAG_FIRST to start a new record. The real key is
        // only given in the closing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, id, __id2, name, __id3, logo, __id4, detail);
        String playcount = entity.getPlaycount();
        int __id5 = playcount != null ? __ID_playcount : 0;
        String commentcount = entity.getCommentcount();
        int __id6 = commentcount != null ? __ID_commentcount : 0;
        String likecount = entity.getLikecount();
        int __id7 = likecount != null ? __ID_likecount : 0;
        String ctime = entity.getCtime();
        int __id8 = ctime != null ? __ID_ctime : 0;
        // Middle chunks pass flags 0 and add to the record started above, so they must stay
        // between the FIRST and COMPLETE calls.
        collect400000(cursor, 0, 0,
                __id5, playcount, __id6, commentcount, __id7, likecount, __id8, ctime);
        String userid = entity.getUserid();
        int __id9 = userid != null ? __ID_userid : 0;
        String albumid = entity.getAlbumid();
        int __id10 = albumid != null ? __ID_albumid : 0;
        String recordid = entity.getRecordid();
        int __id11 = recordid != null ? __ID_recordid : 0;
        String status = entity.getStatus();
        int __id12 = status != null ? __ID_status : 0;
        collect400000(cursor, 0, 0,
                __id9, userid, __id10, albumid, __id11, recordid, __id12, status);
        String radioalbumid = entity.getRadioalbumid();
        int __id13 = radioalbumid != null ? __ID_radioalbumid : 0;
        String type = entity.getType();
        int __id14 = type != null ? __ID_type : 0;
        String voicesize = entity.getVoicesize();
        int __id15 = voicesize != null ? __ID_voicesize : 0;
        String voiceduration = entity.getVoiceduration();
        int __id16 = voiceduration != null ? __ID_voiceduration : 0;
        collect400000(cursor, 0, 0,
                __id13, radioalbumid, __id14, type, __id15, voicesize, __id16, voiceduration);
        String voicepath = entity.getVoicepath();
        int __id17 = voicepath != null ? __ID_voicepath : 0;
        String albumname = entity.getAlbumname();
        int __id18 = albumname != null ? __ID_albumname : 0;
        String albumLogo = entity.getAlbumLogo();
        int __id19 = albumLogo != null ? __ID_albumLogo : 0;
        String albumPlayCount = entity.getAlbumPlayCount();
        int __id20 = albumPlayCount != null ? __ID_albumPlayCount : 0;
        collect400000(cursor, 0, 0,
                __id17, voicepath, __id18, albumname, __id19, albumLogo, __id20, albumPlayCount);
        String albumDetial = entity.getAlbumDetial();
        int __id21 = albumDetial != null ? __ID_albumDetial : 0;

        // The closing call passes the entity's _id as the key and PUT_FLAG_COMPLETE to finish the
        // record. A key of 0 asks the store for a new key; a nonzero key replaces that object.
        // albumDetial is the 21st and last String. Slots given id 0 with null or zero values are
        // unused. downloadLength and downloadStadus carry their real ids, so a value of 0 is
        // stored rather than skipped.
        long __assignedId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __id21, albumDetial,
                0, null, 0, null, 0, null,
                __ID_downloadLength, entity.getDownloadLength(), __ID_downloadStadus, entity.getDownloadStadus(),
                0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Writing the returned key into the entity means a second put of the same object updates
        // it rather than inserting a copy.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    /**
     * Exposed as RadioBean_.__CURSOR_FACTORY. It holds no state and builds a new RadioBeanCursor
     * for each transaction and handle pair it is given.
     */
    static final class Factory implements CursorFactory<RadioBean> {
        @Override
        public Cursor<RadioBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RadioBeanCursor(tx, cursor, boxStore);
        }
    }
}
