package com.hn.zan.record.scanmusic;

import java.io.Serializable;

/**
 * A piece of background music for recording: a file on the device, either downloaded by the app or
 * found among the phone's music. Two entries are the same music when they point at the same file.
 */
public class Music implements Serializable {

    private String fileName;
    private String path;
    /**
     * Length in milliseconds.
     */
    private int duration;
    private boolean download;
    private boolean current;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Set for music the app downloaded itself.
     */
    public void setDownload(boolean download) {
        this.download = download;
    }

    /**
     * True for the music currently used by the recording.
     */
    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Music)) {
            return false;
        }
        Music other = (Music) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
