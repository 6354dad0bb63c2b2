/*
 * Holds the partner lookup answer: d carries the partner's id, nick and a dialog id, all stored as
 * plain Strings with getters and setters.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 我的伴侣 (3/hasPartner); an error answer means there is no partner.
 */
public class PartnerModel extends BaseResponseModel {

    /**
     * Null until set, so read it only after the response is known to be a success.
     */
    public PartnerBean d;

    public PartnerBean getD() {
        return d;
    }

    public void setD(PartnerBean d) {
        this.d = d;
    }

    public static class PartnerBean {

        private String id;
        private String nick;
        public String dialog_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getDialog_id() {
            return dialog_id;
        }

        public void setDialog_id(String dialog_id) {
            this.dialog_id = dialog_id;
        }
    }
}
