package com.hn.zan.biggift;

/**
 * The sender of a big gift.
 */
public class SocketFuserBean {

    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
