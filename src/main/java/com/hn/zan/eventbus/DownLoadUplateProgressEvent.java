/*
 * Holds a progress value and an item id, both mutable after construction.
 */
package com.hn.zan.eventbus;

public class DownLoadUplateProgressEvent {

    private String radioId;
    private int progress;

    /**
     * Takes progress first and id second, the reverse of DownLoadErrEvent's id-first order. Any
     * int is stored as given, with no range applied.
     */
    public DownLoadUplateProgressEvent(int progress, String radioId) {
        this.progress = progress;
        this.radioId = radioId;
    }

    public String getRadioId() {
        return radioId;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
