// Stand-in for UMeng share's BaseMediaObject: what ShareAction.withMedia accepts.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    protected String mText;
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    protected BaseMediaObject() {
    }

    protected BaseMediaObject(String url) {
        this.mText = url;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        this.mThumb = thumb;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{url=" + mText + ", title=" + mTitle + "}";
    }
}
