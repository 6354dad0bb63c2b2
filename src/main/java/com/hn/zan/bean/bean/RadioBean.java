/*
 * Holds one audio program's data together with album details and local download progress, and is
 * stored as an ObjectBox entity. Values go in through the constructors or setters. RadioBean_
 * describes each field to the store, and RadioBeanCursor.put reads the fields back through the
 * getters when saving. The long _id is the database key and is separate from the String id. After
 * a put, the key the store assigned is written back through set_id.
 */
package com.hn.zan.bean.bean;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class RadioBean implements Serializable {

    /**
     * Because the serial version is pinned rather than computed from the class shape, Java
     * serialization still accepts older serialized forms after compatible field changes.
     */
    private static final long serialVersionUID = 5297268708488506891L;

    ///*******  专辑相关字段 ***********///
    private String id;// 节目id
    private String name;// 节目标题
    private String logo;// 节目logo
    private String detail;// 节目的描述内容

    /**
     * The counts are kept as Strings, so callers must parse them before doing arithmetic. A null
     * count is skipped by put and not stored.
     */
    private String playcount;// 节目的播放量
    private String commentcount;// 节目的评论数
    private String likecount;// 节目的喜欢数

    private String ctime;// 节目的上传时间
    private String userid;// 用户id
    private String albumid;// 所属专辑id
    private String recordid;// 使用预留id
    private String status;// 审核状态
    ///*******  END    ***********///

    ///*******  单个专辑音频列表信息 ***********///
    private String radioalbumid;// 专辑id
    private String type;// 节目音频类型
    private String voicesize;// 音频大小
    private String voiceduration;// 音频时长
    private String voicepath;// 音频地址
    ///*******  END    ***********///

    ///*******  单个节目音频相关信息 ***********///
    private String albumname;// 专辑标题
    ///*******  END    ***********///

    ///*******  单个节目专辑相关信息 ***********///
    private String albumLogo;// 专辑logo 和 图片
    private String albumPlayCount;// 专辑动听值
    private String albumDetial;// 专辑详情

    ///*******  END    ***********///
    private int downloadStadus;// 下载音频状态
    /**
     * Together with downloadStadus above, this is the only non-String state besides _id. Both
     * default to 0 on a new instance, and put writes them on every call, whereas null String
     * fields are left out.
     */
    private long downloadLength;// 下载音频长度


    /**
     * Leaves every String null and every number 0, including _id. A put of such an instance
     * therefore inserts a new object instead of replacing one.
     */
    public RadioBean() {
    }

    /**
     * Sets every field, including the _id key. Passing a nonzero _id makes the next put replace
     * the stored object with that key; passing 0 makes it insert. Most parameters are Strings, so
     * arguments in the wrong order still compile.
     */
    public RadioBean(long _id, String id, String name, String logo, String detail, String playcount, String commentcount, String likecount, String ctime, String userid, String albumid, String recordid, String status, String radioalbumid, String type, String voicesize, String voiceduration, String voicepath, String albumname, String albumLogo, String albumPlayCount, String albumDetial, int downloadStadus, long downloadLength) {
        this._id = _id;
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.detail = detail;
        this.playcount = playcount;
        this.commentcount = commentcount;
        this.likecount = likecount;
        this.ctime = ctime;
        this.userid = userid;
        this.albumid = albumid;
        this.recordid = recordid;
        this.status = status;
        this.radioalbumid = radioalbumid;
        this.type = type;
        this.voicesize = voicesize;
        this.voiceduration = voiceduration;
        this.voicepath = voicepath;
        this.albumname = albumname;
        this.albumLogo = albumLogo;
        this.albumPlayCount = albumPlayCount;
        this.albumDetial = albumDetial;
        this.downloadStadus = downloadStadus;
        this.downloadLength = downloadLength;
    }

    public String getAlbumLogo() {
        return albumLogo;
    }

    public void setAlbumLogo(String albumLogo) {
        this.albumLogo = albumLogo;
    }

    public String getAlbumPlayCount() {
        return albumPlayCount;
    }

    public void setAlbumPlayCount(String albumPlayCount) {
        this.albumPlayCount = albumPlayCount;
    }

    public String getAlbumDetial() {
        return albumDetial;
    }

    public void setAlbumDetial(String albumDetial) {
        this.albumDetial = albumDetial;
    }

    public int getDownloadStadus() {
        return downloadStadus;
    }

    public void setDownloadStadus(int downloadStadus) {
        this.downloadStadus = downloadStadus;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getRadioalbumid() {
        return radioalbumid;
    }

    public void setRadioalbumid(String radioalbumid) {
        this.radioalbumid = radioalbumid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPlaycount() {
        return playcount;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public String getLikecount() {
        return likecount;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVoicesize() {
        return voicesize;
    }

    public void setVoicesize(String voicesize) {
        this.voicesize = voicesize;
    }

    public String getVoiceduration() {
        return voiceduration;
    }

    public void setVoiceduration(String voiceduration) {
        this.voiceduration = voiceduration;
    }

    public String getVoicepath() {
        return voicepath;
    }

    public void setVoicepath(String voicepath) {
        this.voicepath = voicepath;
    }


    // 主键id
    @Id
    private long _id;

    /**
     * Returns 0 until the object has been put. RadioBean_'s id getter and RadioBeanCursor.put read
     * the key here, and that value decides between insert and replace.
     */
    public long get_id() {
        return _id;
    }

    /**
     * RadioBeanCursor.put calls this with the key returned by the store. A later put of the same
     * object then reuses that key and does not create a duplicate.
     */
    public void set_id(long _id) {
        this._id = _id;
    }
}
