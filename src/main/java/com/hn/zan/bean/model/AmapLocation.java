/*
 * Holds an Amap geocoding response: status, info, infocode and count strings, plus a list of
 * geocodes giving country, city, citycode, district and location text.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 高德地理编码结果
 */

public class AmapLocation extends BaseResponseModel {

    public String status;
    public String info;
    public String infocode;
    public String count;
    public List<Geocode> geocodes;

    public class Geocode {
        public String country;
        public String city;
        public String citycode;
        public String district;
        public String location;
    }
}
