/*
 * Holds a photo album grouped by day. d is a D whose items list holds PhotosInOneDay groups, and
 * each group has year, month and day strings and its own list of PhotosSeemTime uploads. An upload
 * has its own year, month and day fields, which stay null until something copies them from the
 * enclosing group. Code that reads the date from a lone upload must therefore run after that copy.
 * The class has no paging counters.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 恋爱相册 (3/getPhotoList): uploads grouped by the day they were made.
 */
public class MyPhotoListModel extends BaseResponseModel {

    public D d;

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    public static class D {

        /**
         * Null until set; it holds day groups, not single uploads.
         */
        private List<PhotosInOneDay> items;

        public List<PhotosInOneDay> getItems() {
            return items;
        }

        public void setItems(List<PhotosInOneDay> items) {
            this.items = items;
        }
    }

    public static class PhotosInOneDay {

        private String year;
        private String month;
        private String day;
        /**
         * Named item, singular, unlike items in D; it is null when no list was set for the group.
         */
        private List<PhotosSeemTime> item;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public List<PhotosSeemTime> getItem() {
            return item;
        }

        public void setItem(List<PhotosSeemTime> item) {
            this.item = item;
        }
    }

    /**
     * One upload. year, month and day are copied in from the day group on the client.
     */
    public static class PhotosSeemTime {

        private String id;// upload id
        /**
         * One upload can hold several image URLs; the list is null until set.
         */
        private List<String> img_url;
        private String description;// Base64
        /**
         * time and add_time are separate strings, and this class neither fills one from the other
         * nor parses either.
         */
        private String time;
        private String add_time;
        private String year;
        private String month;
        private String day;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public void setImg_url(List<String> img_url) {
            this.img_url = img_url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
