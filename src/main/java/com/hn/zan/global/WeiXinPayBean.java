/*
 * Holds the WeChat pay order fields that Gson reads from the server's JSON, with a getter and
 * setter for each; a pay request is filled from these values.
 */
package com.hn.zan.global;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay order the server prepares (d of PayControl.WeiXinModel, or the uniMP payment
 * data): the fields a PayReq is filled from.
 */
public class WeiXinPayBean {

    /**
     * These fields keep the server's spelling because Gson matches JSON keys to the field names.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private int timestamp;
    /**
     * Read from the JSON key "package" as well as "packageX", because package is a Java keyword
     * and cannot be a field name. When written out, Gson uses "packageX".
     */
    @SerializedName(value = "packageX", alternate = {"package"})
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    /**
     * Seconds since 1970, as the order was signed.
     */
    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
