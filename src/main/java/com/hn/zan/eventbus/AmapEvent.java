/*
 * Holds a location as latitude and longitude strings, along with optional address, city, province,
 * city code and a result flag. Each constructor fills a different subset and leaves the other
 * fields null or false.
 */
package com.hn.zan.eventbus;

public class AmapEvent {
    public String lat;
    public String lng;
    public String address;
    public String city;

    public boolean result;
    /**
     * Province and city code are set only through their setters, not by any constructor.
     */
    private String province;
    private String cityCode;


    public AmapEvent(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Converts each double with String.valueOf, so 30.5 becomes "30.5"; address and city stay
     * null.
     */
    public AmapEvent(double latitude, double longitude, boolean result) {
        lat = String.valueOf(latitude);
        lng = String.valueOf(longitude);
        this.result = result;
    }

    public AmapEvent(boolean result, String lat, String lng, String address) {
        this.result = result;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
