/*
 * Immutable record of one upload outcome: a file path, a success flag and a tag, each read through
 * a getter. The two-argument constructor sets the tag to an empty string, so getTag never returns
 * null for events built that way.
 */
package com.hn.zan.eventbus;

/**
 * 图片上传成功的通知
 */

public class UploadImgSucEvent {
    private final String filePath;
    // True：上传成功
    private final boolean result;
    private final String tag;

    /**
     * @param tag    校验图片类型，是否是自己的图片
     */
    public UploadImgSucEvent(String filePath, boolean result, String tag) {
        this.filePath = filePath;
        this.result = result;
        this.tag = tag;
    }

    public UploadImgSucEvent(String filePath, boolean result) {
        this.filePath = filePath;
        this.result = result;
        this.tag = "";
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isResult() {
        return result;
    }

    public String getTag() {
        return tag;
    }
}
