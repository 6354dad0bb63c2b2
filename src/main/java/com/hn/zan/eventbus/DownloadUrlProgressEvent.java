package com.hn.zan.eventbus;

/**
 * Progress of a background-music download, keyed by its download URL. On completion (progress 100)
 * the service also fills in the saved file's path, name and duration.
 * <p>
 * Kept apart from DownLoadUplateProgressEvent (radio downloads keyed by radio id): EventBus also
 * delivers an event to subscribers of its supertypes, so a subclass would reach the radio download
 * screens as well.
 */
public class DownloadUrlProgressEvent {

    private int progress;
    private String url;
    private int status;
    private String path;
    private String name;
    private int duration;

    public DownloadUrlProgressEvent(int progress, String url) {
        this.progress = progress;
        this.url = url;
    }

    /**
     * @param status download status code, the same codes as DownloadStatusEvent (3 = finished)
     */
    public DownloadUrlProgressEvent(int progress, String url, int status) {
        this(progress, url);
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Duration in milliseconds, 0 when it could not be read.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
