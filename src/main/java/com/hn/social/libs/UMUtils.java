/*
 * Static helpers that drive the UMeng social SDK. auth starts an OAuth login for a platform
 * through a cached UMShareAPI. Each share method builds a ShareAction for the given Activity,
 * attaches text and media, then targets one platform and starts the share with the caller's
 * listener. The share variants differ in what they attach: text with an optional image or web
 * card, a music or video object, text and an image with no link, or an in-memory Bitmap. Results
 * arrive asynchronously through the supplied listener, not as return values.
 */
package com.hn.social.libs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

public class UMUtils {
    /**
     * Created lazily by the first auth call from the Activity passed then, and reused for every
     * later auth call even from other Activities; the share methods do not use it.
     */
    private static UMShareAPI mUMShareAPI;

    public static void auth(Activity context, SHARE_MEDIA type, UMAuthListener authlistener) {
        if (mUMShareAPI == null)
            mUMShareAPI = UMShareAPI.get(context);
        // Success, failure or cancellation is reported to authlistener, not returned to the
        // caller.
        mUMShareAPI.doOauthVerify(context, type, authlistener);
    }

    /**
     * 分享文字、大小图、打开链接
     */
    public static void share(Activity context, SHARE_MEDIA type,
                             String imgUrl,
                             String title, String text,
                             String url,
                             UMShareListener shareListener) {
        ShareAction shareAction = new ShareAction(context);
        // withText is called for title and then for text, so when both are non-empty text is the
        // later call; null or empty strings are skipped.
        if (!TextUtils.isEmpty(title))
            shareAction.withText(title);
        if (!TextUtils.isEmpty(text))
            shareAction.withText(text);
        if (!TextUtils.isEmpty(imgUrl)) {
            UMImage image = new UMImage(context, imgUrl);
            shareAction.withMedia(image);
        }
        // A link turns the share into a web card. Its title and description are set without the
        // empty checks used above, and its thumbnail is built from imgUrl when one is given.
        if (!TextUtils.isEmpty(url)) {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            if (!TextUtils.isEmpty(imgUrl)) {
                UMImage image = new UMImage(context, imgUrl);
                web.setThumb(image);  //缩略图
            }
            web.setDescription(text);//描述
            shareAction.withMedia(web);
        }
        // Nothing is checked before sending, so a call with every optional argument empty still
        // starts a share with no content attached.
        shareAction.setPlatform(type).setCallback(shareListener).share();
    }

    /**
     * 分享 音乐
     */
    public static void shareMusic(Activity context, SHARE_MEDIA type,
                                  String title, String musicUrl, String imgUrl,
                                  String description, String url,
                                  UMShareListener shareListener) {
        // Unlike share, no argument is checked for emptiness: each value goes straight into the
        // UMusic object, including imgUrl for the thumbnail.
        ShareAction shareAction = new ShareAction(context);
        UMusic music = new UMusic(musicUrl);//音乐网址
        music.setTitle(title);
        UMImage image = new UMImage(context, imgUrl);
        music.setThumb(image);
        music.setDescription(description);
        music.setmTargetUrl(url);// 为点击消息之后的效果设置播放链接
        shareAction.withMedia(music);
        shareAction.setPlatform(type).setCallback(shareListener).share();
    }

    /**
     * 分享 视频
     */
    public static void shareVideo(Activity context, SHARE_MEDIA type,
                                  String title, String videoUrl, String imgUrl,
                                  String description, String url,
                                  UMShareListener shareListener) {
        ShareAction shareAction = new ShareAction(context);
        // As in shareMusic, all values are used unchecked; url becomes the video card's H5 link,
        // while videoUrl is the video itself.
        UMVideo umVideo = new UMVideo(videoUrl);//视频网址
        umVideo.setTitle(title);
        UMImage image = new UMImage(context, imgUrl);
        umVideo.setThumb(image);
        umVideo.setDescription(description);
        umVideo.setH5Url(url);
        shareAction.withMedia(umVideo);
        shareAction.setPlatform(type).setCallback(shareListener).share();
    }

    /**
     * 分享文字 大小图 不能打开链接
     */
    public static void shareCon(Activity context, SHARE_MEDIA type,
                                String imgUrl,
                                String text,
                                UMShareListener shareListener) {
        // Same steps as share without the url branch, so no web card is built and only text and an
        // image can be attached.
        ShareAction shareAction = new ShareAction(context);
        if (!TextUtils.isEmpty(text))
            shareAction.withText(text);
        if (!TextUtils.isEmpty(imgUrl)) {
            UMImage image = new UMImage(context, imgUrl);
            shareAction.withMedia(image);
        }
        shareAction.setPlatform(type).setCallback(shareListener).share();
    }

    /**
     * 分享 bitmap
     */
    public static void shareImg(Activity context, SHARE_MEDIA type,
                                Bitmap img,
                                String title, String text,
                                UMShareListener shareListener) {
        ShareAction shareAction = new ShareAction(context);

        // Text is set before title here, the reverse of share, so title is the later withText call
        // when both are given.
        if (!TextUtils.isEmpty(text))
            shareAction.withText(text);
        if (!TextUtils.isEmpty(title))
            shareAction.withText(title);

        // img is used without a null check; the SCALE style set next chooses how the SDK
        // compresses the bitmap.
        UMImage image = new UMImage(context, img);
        image.compressStyle = UMImage.CompressStyle.SCALE;        //压缩方式
        shareAction.withMedia(image);
        shareAction.setPlatform(type).setCallback(shareListener).share();
    }
}
