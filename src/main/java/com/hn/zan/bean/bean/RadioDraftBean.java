/*
 * Holds one audio draft: local image and audio paths, the name, size and duration, and upload
 * details such as description, album, category and creation time. The class has no persistence
 * annotations and only carries values through its constructors and setters. It implements
 * Serializable with a pinned version, so it can go through standard Java serialization. The two
 * field constructors differ in whether they set _id and in the order of their arguments.
 */
package com.hn.zan.bean.bean;

import java.io.Serializable;

// 草稿箱数据bean

public class RadioDraftBean implements Serializable {


    /**
     * Because the serial version is pinned, serialized drafts stay readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -7860832030725123257L;

    // 主键id
    private long _id;

    /*
    音频相关信息
     */
    private String imgPath;
    private String radioPath;
    private String radioName;
    private String radioSize;
    /**
     * Size and duration are kept as text, like the path and name above. Callers must parse them
     * before doing any arithmetic.
     */
    private String radioDuration;

    /*
    上传音频相关信息
     */
    private String radioInfoContent;
    private String albumId;
    private String albumName;
    /**
     * createTime is the only numeric field besides _id. This class does not fix its unit.
     */
    private long createTime;
    private String radioAlbumTypeId;
    private String radioAlbumTypeName;
    private String radioAlbumTypeEngName;



    /**
     * The parameter named id is stored in _id. radioInfoContent comes seventh, right after
     * radioDuration, and createTime is tenth.
     */
    public RadioDraftBean(long id, String imgPath, String radioPath, String radioName, String radioSize, String radioDuration, String radioInfoContent, String albumId, String albumName, long createTime, String radioAlbumTypeId, String radioAlbumTypeName, String radioAlbumTypeEngName) {
        this._id = id;
        this.imgPath = imgPath;
        this.radioPath = radioPath;
        this.radioName = radioName;
        this.radioSize = radioSize;
        this.radioDuration = radioDuration;
        this.radioInfoContent = radioInfoContent;
        this.albumId = albumId;
        this.albumName = albumName;
        this.createTime = createTime;
        this.radioAlbumTypeId = radioAlbumTypeId;
        this.radioAlbumTypeName = radioAlbumTypeName;
        this.radioAlbumTypeEngName = radioAlbumTypeEngName;
    }

    /**
     * This constructor leaves _id at 0, and radioInfoContent is its last argument, unlike the
     * constructor above. Eleven of the twelve parameters are Strings, so calling the wrong
     * constructor with the same argument order still compiles and silently puts values in the
     * wrong fields.
     */
    public RadioDraftBean(String imgPath, String radioPath, String radioName, String radioSize, String radioDuration, String albumId, String albumName, long createTime, String radioAlbumTypeId, String radioAlbumTypeName, String radioAlbumTypeEngName, String radioInfoContent) {
        this.imgPath = imgPath;
        this.radioPath = radioPath;
        this.radioName = radioName;
        this.radioSize = radioSize;
        this.radioDuration = radioDuration;
        this.albumId = albumId;
        this.albumName = albumName;
        this.createTime = createTime;
        this.radioAlbumTypeId = radioAlbumTypeId;
        this.radioAlbumTypeName = radioAlbumTypeName;
        this.radioAlbumTypeEngName = radioAlbumTypeEngName;
        this.radioInfoContent = radioInfoContent;
    }

    /**
     * Leaves every String null and both longs at 0, for filling through the setters.
     */
    public RadioDraftBean() {
    }

    public String getRadioAlbumTypeName() {
        return radioAlbumTypeName;
    }

    public void setRadioAlbumTypeName(String radioAlbumTypeName) {
        this.radioAlbumTypeName = radioAlbumTypeName;
    }

    public String getRadioAlbumTypeEngName() {
        return radioAlbumTypeEngName;
    }

    public void setRadioAlbumTypeEngName(String radioAlbumTypeEngName) {
        this.radioAlbumTypeEngName = radioAlbumTypeEngName;
    }

    /**
     * Returns 0 for a draft built without an id, which happens with the no-arg constructor and the
     * constructor that takes no id.
     */
    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getRadioPath() {
        return radioPath;
    }

    public void setRadioPath(String radioPath) {
        this.radioPath = radioPath;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioSize() {
        return radioSize;
    }

    public void setRadioSize(String radioSize) {
        this.radioSize = radioSize;
    }

    public String getRadioDuration() {
        return radioDuration;
    }

    public void setRadioDuration(String radioDuration) {
        this.radioDuration = radioDuration;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRadioAlbumTypeId() {
        return radioAlbumTypeId;
    }

    public void setRadioAlbumTypeId(String radioAlbumTypeId) {
        this.radioAlbumTypeId = radioAlbumTypeId;
    }

    public String getRadioInfoContent() {
        return radioInfoContent;
    }

    public void setRadioInfoContent(String radioInfoContent) {
        this.radioInfoContent = radioInfoContent;
    }


}
