/*
 * Holds one album or program set entry as plain strings with getters and setters, computing
 * nothing. Its Serializable marker and fixed serialVersionUID let a Serializable holder write it
 * out whole; Java serialization throws NotSerializableException if any reachable field type is not
 * Serializable.
 */
package com.hn.zan.bean.bean;

import java.io.Serializable;

/**
 * One album or program set (专辑/节目集) in the radio lists. Serializable like RadioBean, since
 * AddAlbumModel, which carries one, is Serializable.
 */
public class RadioSetBeanNew implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;// 专辑id
    private String radioalbumid;
    private String name;// 专辑标题
    private String logo;
    private String detail;// 专辑描述
    /**
     * A String, so numeric use needs parsing; Integer.parseInt throws NumberFormatException on
     * null or non-digit text.
     */
    private String playcount;// 动听值
    /**
     * Compare with equals, e.g. "2".equals(type), since == on Strings tests identity.
     */
    private String type;// 1 节目集, 2 专辑

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRadioalbumid() {
        return radioalbumid;
    }

    public void setRadioalbumid(String radioalbumid) {
        this.radioalbumid = radioalbumid;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
