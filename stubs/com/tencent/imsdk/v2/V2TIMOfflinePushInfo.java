// Stand-in for Tencent IM SDK v2's V2TIMOfflinePushInfo: the push title and the extension bytes
// (the app reads a JSON object with its "type" there).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {

    private String title;
    private byte[] ext;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }
}
