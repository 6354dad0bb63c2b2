/*
 * Holds a live room's details as a Serializable bean with one getter and one setter per field. The
 * fields cover ids, admin fields, the notice, the anchor, the follow state, the user's own coin
 * and the prices of paid actions. Each accessor only reads or writes its field, with no checks or
 * conversion, and toString prints only part of the state.
 */
package com.hn.zan.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to deserialize.
 */
public class RoomInfo implements Serializable {
    private String liveId;
    private String admin;
    private String superadmin;

    private String avatar;
    private String richlvl;
    private String live_notice;
    /**
     * The anchor is serialized together with the room, so Anchor must itself be Serializable, or
     * writing a RoomInfo with a non-null anchor throws NotSerializableException.
     */
    private Anchor anchor;
    private String notify;
    private String live;
    private boolean followed;
    private String ownerid;//当前直播间的创建人id
    private String coin;//自己的财富币
    private int flower;
    /**
     * Kept as a String, so the 0 and 1 states have to be compared as text such as "1", not as
     * numbers.
     */
    private String logintype;//登陆状态：0 未登录 1 登录
    /**
     * The prices are ints while coin is a String, so comparing the balance with a price needs coin
     * parsed first.
     */
    private int laba_price;//小喇叭消耗的财富币
    private int song_price;//点歌消耗的财富币
    private int flyword_price;//飞屏消耗的财富币

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getSuperadmin() {
        return superadmin;
    }

    public void setSuperadmin(String superadmin) {
        this.superadmin = superadmin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRichlvl() {
        return richlvl;
    }

    public void setRichlvl(String richlvl) {
        this.richlvl = richlvl;
    }

    public String getLive_notice() {
        return live_notice;
    }

    public void setLive_notice(String live_notice) {
        this.live_notice = live_notice;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public int getLaba_price() {
        return laba_price;
    }

    public void setLaba_price(int laba_price) {
        this.laba_price = laba_price;
    }

    public int getSong_price() {
        return song_price;
    }

    public void setSong_price(int song_price) {
        this.song_price = song_price;
    }

    public int getFlyword_price() {
        return flyword_price;
    }

    public void setFlyword_price(int flyword_price) {
        this.flyword_price = flyword_price;
    }

    /**
     * Leaves out liveId, admin, superadmin, avatar, richlvl and live_notice; anchor is printed
     * through its own toString, and null fields appear as "null".
     */
    @Override
    public String toString() {
        return "RoomInfo{" +
                "anchor=" + anchor +
                ", notify='" + notify + '\'' +
                ", live='" + live + '\'' +
                ", followed=" + followed +
                ", ownerid='" + ownerid + '\'' +
                ", coin='" + coin + '\'' +
                ", flower=" + flower +
                ", logintype='" + logintype + '\'' +
                ", laba_price=" + laba_price +
                ", song_price=" + song_price +
                ", flyword_price=" + flyword_price +
                '}';
    }
}
