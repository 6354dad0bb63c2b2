package com.hn.zan.record.entity;

/**
 * Result of MultiAudioMixerService. After a mix, encodeFileUrl is the new AAC file (the mixed PCM
 * lies next to it under the same name without ".aac"; an empty url means the mix failed). After
 * joining AAC files, append is APPEND_DONE and encodeFileUrl is empty.
 */
public class AudioEventBus {

    public static final int APPEND_DONE = 99;

    private final String encodeFileUrl;
    private final int append;

    public AudioEventBus(String encodeFileUrl, int append) {
        this.encodeFileUrl = encodeFileUrl;
        this.append = append;
    }

    public String getEncodeFileUrl() {
        return encodeFileUrl;
    }

    public int getAppend() {
        return append;
    }
}
