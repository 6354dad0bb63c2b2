package com.hn.zan.bean;

/**
 * d of 1/genLive: the RTMP address the anchor pushes the stream to.
 */
public class GenLive {

    private String up_url;

    public String getUp_url() {
        return up_url;
    }

    public void setUp_url(String up_url) {
        this.up_url = up_url;
    }
}
