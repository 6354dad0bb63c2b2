/*
 * Offers two ways to share: static share helpers that show a progress toast and pass title,
 * description, image or link to UMUtils, and a dialog whose platform buttons report the chosen
 * SHARE_MEDIA to a ShareListener and then close. The shorter link overloads fill in
 * Http.BASE_LOGO_URL as the logo, and the shortest one also fills in a fixed page address, before
 * delegating to the full link overload. The dialog reads type when it picks its layout and wires
 * its click handlers, so setType and setShareListener belong before it is shown.
 */
package com.hn.zan.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.util.T;
import com.hn.social.libs.UMUtils;
import com.hn.zan.R;
import com.hn.zan.http.Http;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class HnShareDialog extends RBaseDialogFragment {
    View.OnClickListener mQQListener;
    ShareListener mShareListener;
    View.OnClickListener mWeiXinListener;
    View.OnClickListener mWeiBoListener;
    /**
     * Defaults to 0, which selects the second layout and also wires the moments and QQ zone
     * buttons; -1 selects dialog_share_layout; any other value uses the second layout without
     * those two handlers.
     */
    int type = 0;

    public HnShareDialog setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Shortest link form: reuses the full overload with the default logo and a fixed page address,
     * so callers pass only text and the listener.
     */
    public static void share(final Activity activity, final SHARE_MEDIA shareMedia, final String title, final String desc, final UMShareListener shareListener) {
        share(activity, shareMedia, title, desc, Http.BASE_LOGO_URL, "http://www.sharesite.example", shareListener);
    }


    /**
     * @param sharePlatform 分享平台
     */
    public static void share(final Activity activity, final SHARE_MEDIA sharePlatform, final String title, final String desc, final String logoUrl, final String url, final UMShareListener shareListener) {
        T.show(activity, "分享正在进行中...");
        UMUtils.share(activity, sharePlatform,logoUrl,title,desc,url,shareListener);
    }

    /**
     * Image form: the bitmap itself is the shared content, so no logo or link is sent.
     */
    public static void share(final Activity activity, final SHARE_MEDIA shareMedia, final String title, final String desc, final Bitmap bitmap, final UMShareListener shareListener) {
        T.show(activity, "分享正在进行中...");
        UMUtils.shareImg(activity,shareMedia,bitmap,title,desc,shareListener);
    }

    public static void share(final Activity activity, final SHARE_MEDIA shareMedia, final String title, final String desc, final String url, final UMShareListener shareListener) {
        share(activity, shareMedia, title, desc, Http.BASE_LOGO_URL, url, shareListener);
    }

    /**
     * Unlike the link and image forms, the video and music forms show no progress toast before
     * handing off.
     */
    public static void shareVideo(final Activity activity, final SHARE_MEDIA shareMedia, final String title, final String videoUrl, final String thumb, final String desc, final String url, final UMShareListener shareListener) {
        UMUtils.shareVideo(activity,shareMedia,title,videoUrl,thumb,desc,url,shareListener);
    }


    public static void shareMusic(final Activity activity, final SHARE_MEDIA shareMedia, final String title, final String musicUrl, final String thumb, final String desc, final String url, final UMShareListener shareListener) {
        UMUtils.shareMusic(activity,shareMedia,title,musicUrl,thumb,desc,url,shareListener);
    }

    public HnShareDialog setShareListener(ShareListener shareListener) {
        mShareListener = shareListener;
        return this;
    }

    @Override
    protected int getContentView() {
        // -1 picks dialog_share_layout; 0 and every other value pick dialog_share_layout_5.
        return type == -1 ? R.layout.dialog_share_layout : R.layout.dialog_share_layout_5;
    }

    @Override
    protected void initViewEvent() {
        mViewHolder.v(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        mViewHolder.v(R.id.qq_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The platform is reported before dismissing, so the listener learns the choice
                // even though the dialog closes right after.
                share(SHARE_MEDIA.QQ);
                dismiss();
            }
        });
        mViewHolder.v(R.id.weibo_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                share(SHARE_MEDIA.SINA);
                dismiss();
            }
        });
        mViewHolder.v(R.id.weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                share(SHARE_MEDIA.WEIXIN);
                dismiss();
            }
        });
        // Only type 0 gets these two handlers; for -1 or any other value the moments and QQ zone
        // views stay without a click action.
        if (type == 0) {
            mViewHolder.v(R.id.pyq_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    dismiss();
                }
            });
            mViewHolder.v(R.id.qqkj_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    share(SHARE_MEDIA.QZONE);
                    dismiss();
                }
            });
        }
    }

    /**
     * Does no sharing itself: with no ShareListener set, a platform press only closes the dialog.
     */
    private void share(SHARE_MEDIA sharePlatform) {
        if (mShareListener != null) {
            mShareListener.onShare(sharePlatform);
        }
    }

    public interface ShareListener {
        void onShare(SHARE_MEDIA sharePlatform);
    }
}
