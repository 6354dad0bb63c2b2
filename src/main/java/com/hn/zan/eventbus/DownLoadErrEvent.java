/*
 * Holds a mutable pair of an item id and an error message. The constructor sets both, and either
 * can be replaced later through its setter.
 */
package com.hn.zan.eventbus;

public class DownLoadErrEvent {

    private String radioId;
    private String msg;

    /**
     * Takes the id first and the message second.
     */
    public DownLoadErrEvent(String radioId, String msg) {
        this.radioId = radioId;
        this.msg = msg;
    }

    public String getRadioId() {
        return radioId;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
