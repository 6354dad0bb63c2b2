/*
 * Holds a single id string that the constructor sets and its setter can replace.
 */
package com.hn.zan.eventbus;

public class DownLoadPausedEvent {
    private String radioId;

    public DownLoadPausedEvent(String radioId) {
        this.radioId = radioId;
    }

    public String getRadioId() {
        return radioId;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }
}
