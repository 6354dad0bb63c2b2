package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * Answer of the audio upload (upload/video.php), a flat object: state "SUCCESS", the stored url,
 * size in bytes and playtime in seconds. tag is not sent by the server: LovelineControl sets it to
 * the caller's purpose ("上传" or "存草稿").
 */
public class UpLoadRadioFileModel extends BaseResponseModel {

    private String state;
    private String url;
    private String size;
    private String playtime;
    private String tag;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
