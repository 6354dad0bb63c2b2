package com.hn.zan.biggift;

/**
 * A big gift to play full screen: who sent it and which gift (matched by name to its frames).
 */
public class ReceivedSockedBean {

    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String expire;
        private int followers;
        private int lvl;
        private SocketFuserBean fuser;
        private GnameBean gift;

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setFollowers(int followers) {
            this.followers = followers;
        }

        public void setLvl(int lvl) {
            this.lvl = lvl;
        }

        public SocketFuserBean getFuser() {
            return fuser;
        }

        public void setFuser(SocketFuserBean fuser) {
            this.fuser = fuser;
        }

        public GnameBean getGift() {
            return gift;
        }

        public void setGift(GnameBean gift) {
            this.gift = gift;
        }

        public static class GnameBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
