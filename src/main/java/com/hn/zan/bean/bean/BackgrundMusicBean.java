package com.hn.zan.bean.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 添加的背景音乐. Stored as an ObjectBox entity: BackgrundMusicBean_ and BackgrundMusicBeanCursor
 * list and write these same fields (_id, url, name, size), so a change here needs both of them
 * and MyObjectBox changed to match.
 */
@Entity
public class BackgrundMusicBean {

    // 主键id
    @Id
    private long _id;

    private String url;// 下载地址
    private String name;// 音乐名称
    private long size;// 文件大小

    public BackgrundMusicBean() {
    }

    /**
     * All-properties constructor the store uses when it reads an entity back (MyObjectBox does
     * not flag this entity for the no-arg constructor). Arguments follow the property ids 1 to 4.
     */
    public BackgrundMusicBean(long _id, String url, String name, long size) {
        this._id = _id;
        this.url = url;
        this.name = name;
        this.size = size;
    }

    /**
     * The store reads the id through this getter. 0 means not yet stored, and put writes the
     * assigned id back through set_id.
     */
    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
