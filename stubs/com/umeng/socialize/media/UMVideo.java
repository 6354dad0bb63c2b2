// Stand-in for UMeng share's UMVideo: a video card with its web page.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    private String mH5Url;

    public UMVideo(String videoUrl) {
        super(videoUrl);
    }

    public void setH5Url(String h5Url) {
        this.mH5Url = h5Url;
    }
}
