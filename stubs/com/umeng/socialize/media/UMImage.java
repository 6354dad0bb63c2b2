// Stand-in for UMeng share's UMImage: an image given by URL (or path) or as a Bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final Bitmap mBitmap;

    public UMImage(Context context, String url) {
        super(url);
        mBitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        super();
        mBitmap = bitmap;
    }
}
