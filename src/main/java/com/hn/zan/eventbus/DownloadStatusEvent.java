/*
 * Carries an integer status code and an id as public fields set at construction.
 */
package com.hn.zan.eventbus;

/**
 * 描述：下载状态event
 */
public class DownloadStatusEvent {
    public int status;
    public String radioId;

    public DownloadStatusEvent(int status, String radioId) {
        this.status = status;
        this.radioId = radioId;
    }
}
