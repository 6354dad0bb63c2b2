/*
 * Carries one page of a couple's shared feed: D holds page counters and a list of DynamicBean
 * entries. Each entry is a photo album, diary or anniversary post, and the kinds are told apart
 * only by the type text. Entries carry author fields, two time strings, text content, an encoded
 * description and image URLs. Any field the server leaves out reads null, so readers must check
 * before use.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 密恋动态 (3/getSecretLoveDynamic): photos, diaries and anniversaries of the couple.
 */
public class SecretLoveDynamicModel extends BaseResponseModel {

    public D d;

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    /**
     * Page wrapper for the feed; counters default to 0 and items to null when absent.
     */
    public static class D {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        private List<DynamicBean> items;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getPagetotal() {
            return pagetotal;
        }

        public void setPagetotal(int pagetotal) {
            this.pagetotal = pagetotal;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPrev() {
            return prev;
        }

        public void setPrev(int prev) {
            this.prev = prev;
        }

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public List<DynamicBean> getItems() {
            return items;
        }

        public void setItems(List<DynamicBean> items) {
            this.items = items;
        }
    }

    /**
     * Declared directly in the model rather than inside D, so other code can name it as
     * SecretLoveDynamicModel.DynamicBean.
     */
    public static class DynamicBean {

        private String id;
        /**
         * Holds the label itself, so matching must use those exact strings; any other value fits
         * none of the three kinds.
         */
        private String type;// "相册", "日记" or "纪念日"
        private String userid;
        private String nick;
        private String avatar;
        private String add_time;
        private String time;
        private String content;
        /**
         * Must be decoded before display, because the stored value is the encoded text; it is null
         * when absent.
         */
        private String description;// Base64
        /**
         * Declared as a concrete ArrayList rather than a List, so it can be handed straight to
         * APIs that require an ArrayList; it is null when the entry has no images key.
         */
        private ArrayList<String> img_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ArrayList<String> getImg_url() {
            return img_url;
        }

        public void setImg_url(ArrayList<String> img_url) {
            this.img_url = img_url;
        }
    }
}
