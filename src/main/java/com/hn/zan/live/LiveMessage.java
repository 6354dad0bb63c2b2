package com.hn.zan.live;

import java.util.List;

/**
 * A message of a live room (also used for playback and radio danmaku). type names the kind
 * ("sendpubmsg", "sendlaba", "sendgift", "roomonlines", "join", "addkick", ...); fuser is the user
 * who sent it, tuser the user it concerns. The fields follow the JSON of the room messages.
 * isNotify and mMsgType are display state set by the room screens.
 */
public class LiveMessage {

    public String type;
    /**
     * The user the message is about (for example the muted user).
     */
    public String id;
    /**
     * The user who left, for member-exit messages.
     */
    public String exitUserId;
    public boolean isNotify;
    public PubMessageHelper.MsgType mMsgType;

    private String msg;
    private int num;
    private String count;
    private UserBean fuser;
    private UserBean tuser;
    private GiftBeanSoc gift;
    private List<OnlinesBean> onlines;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Number of gifts in a sendgift message.
     */
    public int getNum() {
        return num;
    }

    /**
     * Online count of a roomonlines message.
     */
    public String getCount() {
        return count;
    }

    public UserBean getFuser() {
        return fuser;
    }

    public void setFuser(UserBean fuser) {
        this.fuser = fuser;
    }

    public UserBean getTuser() {
        return tuser;
    }

    public GiftBeanSoc getGift() {
        return gift;
    }

    public List<OnlinesBean> getOnlines() {
        return onlines;
    }

    public static class UserBean {
        private String id;
        private String nick;
        private String avatar;
        private String richlvl;
        private String coin;

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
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

        /**
         * The coin balance of the user, as text.
         */
        public String getCoin() {
            return coin;
        }
    }

    public static class GiftBeanSoc {
        private String gid;
        private String name;
        private String icon;

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class OnlinesBean {
        private String uid;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
