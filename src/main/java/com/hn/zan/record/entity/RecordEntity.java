package com.hn.zan.record.entity;

import java.io.Serializable;

/**
 * One recorded PCM segment (44.1 kHz, 16-bit, stereo) of the recording screen: the microphone
 * ("mic..." names) or the background music as it was played ("music..." / "cutmusic..." names).
 * Times are SystemClock.elapsedRealtime() values in milliseconds. The list of segments goes to
 * MultiAudioMixerService to be mixed.
 */
public class RecordEntity implements Serializable {

    private String recordName;
    private String recordUrl;
    private long recordStartTime;
    private long recordEndTime;
    private long elapsedRealtime;
    private long alreadyRecordSize;

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public long getRecordEndTime() {
        return recordEndTime;
    }

    public void setRecordEndTime(long recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    /**
     * Length of the segment in milliseconds (end minus start).
     */
    public void setElapsedRealtime(long elapsedRealtime) {
        this.elapsedRealtime = elapsedRealtime;
    }

    /**
     * Bytes already written to the segment's file when it was closed.
     */
    public void setAlreadyRecordSize(long alreadyRecordSize) {
        this.alreadyRecordSize = alreadyRecordSize;
    }

    /**
     * True for a microphone segment, false for a music segment.
     */
    public boolean isMic() {
        return recordName != null && recordName.startsWith("mic");
    }
}
