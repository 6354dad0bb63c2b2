/*
 * Builds and shows a configurable confirm dialog. Callers chain setters that only store values in
 * fields. initView later applies those fields to the layout, and the three click handlers from
 * initViewEvent dismiss the dialog and then forward to the matching listener. Window width and
 * gravity reach the base class only through the overridden getters. The cancelClicked flag links
 * the cancel button with onDismiss, so the cancel listener runs at most once per dismissal.
 */
package com.hn.zan.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.zan.R;
import com.hn.zan.utils.DraweeViewUtil;
import com.hn.zan.utils.OssUtil;

public class HnCommonDialogFragment extends RBaseDialogFragment {

    String icoRes;
    String icoUrl;
    String title;
    String content;
    boolean showBottomIco = false;
    /**
     * An empty or null cancelText hides both the cancel button and bottom_line in initView, which
     * leaves a single-button dialog.
     */
    String cancelText = "取消";
    /**
     * Unlike cancelText, an empty okText leaves the OK button visible with no label.
     */
    String okText = "确定";
    View.OnClickListener cancelListener;
    View.OnClickListener okListener;
    View.OnClickListener extraListener;
    boolean extra = false;
    boolean circle = true;
    /**
     * Set by the cancel button just before dismiss() and cleared at the end of onDismiss, so only
     * the dismissal that button started skips the cancel listener there.
     */
    boolean cancelClicked = false;
    /**
     * By default the window is centred and sized to its content, through getGravity and
     * getWindowWidth.
     */
    int gravity = Gravity.CENTER;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Override
    protected int getContentView() {
        return R.layout.dialog_base_common_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The icon appears only if one of the two sources is set. showBottomIco picks which icon
        // view is used, and the other view keeps its layout visibility.
        if (!TextUtils.isEmpty(icoRes) || !TextUtils.isEmpty(icoUrl)) {
            SimpleDraweeView simpleDraweeView;
            if (showBottomIco) {
                simpleDraweeView = (SimpleDraweeView) mViewHolder.v(R.id.ico_bottom_view);
            } else {
                simpleDraweeView = (SimpleDraweeView) mViewHolder.v(R.id.ico_view);
            }
            simpleDraweeView.setVisibility(View.VISIBLE);
            DraweeViewUtil.setDraweeViewRound(simpleDraweeView, circle);
            // icoUrl wins when both are set, so icoRes, a URI string such as one from setIcoId, is
            // used only when icoUrl is empty. The URL is loaded through OssUtil with a requested
            // 60 by 60 size.
            if (TextUtils.isEmpty(icoUrl)) {
                simpleDraweeView.setImageURI(icoRes);
            } else {
                OssUtil.hanleAnchorPageUserHeaderImg(simpleDraweeView, icoUrl, 60, 60);
            }
        }
        // The text is set even when empty, and an empty or null title then removes the title row
        // so no blank gap remains.
        mViewHolder.tV(R.id.title_view).setText(title);
        if (TextUtils.isEmpty(title)) {
            mViewHolder.v(R.id.title_view).setVisibility(View.GONE);
        }
        mViewHolder.tV(R.id.content_view).setText(content);
        mViewHolder.tV(R.id.cancel_button).setText(cancelText);
        if (TextUtils.isEmpty(cancelText)) {
            mViewHolder.v(R.id.cancel_button).setVisibility(View.GONE);
            mViewHolder.v(R.id.bottom_line).setVisibility(View.GONE);
        }
        mViewHolder.tV(R.id.ok_button).setText(okText);
        // The extra row, whose extra_view click is wired in initViewEvent, is visible only after
        // setExtra(true).
        mViewHolder.v(R.id.extra_layout).setVisibility(extra ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getWindowWidth() {
        return width;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    /**
     * Each setter only stores its value and returns this for chaining. The values take effect when
     * initView and the getters read them, so they must be set before the dialog is shown.
     */
    public HnCommonDialogFragment setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public HnCommonDialogFragment setWidth(int width) {
        this.width = width;
        return this;
    }

    public HnCommonDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public HnCommonDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    public HnCommonDialogFragment setIcoRes(String icoRes) {
        this.icoRes = icoRes;
        return this;
    }

    public HnCommonDialogFragment setIcoId(String packageName, int icoId) {
        return setIcoRes("res://" + packageName + "/" + icoId);
    }

    public HnCommonDialogFragment setIcoUrl(String url) {
        this.icoUrl = url;
        return this;
    }

    public HnCommonDialogFragment setExtra(boolean extra) {
        this.extra = extra;
        return this;
    }

    public HnCommonDialogFragment setCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public HnCommonDialogFragment setShowBottomIco(boolean showBottomIco) {
        this.showBottomIco = showBottomIco;
        return this;
    }

    public HnCommonDialogFragment setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public HnCommonDialogFragment setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public HnCommonDialogFragment setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public HnCommonDialogFragment setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public HnCommonDialogFragment setExtraListener(View.OnClickListener extraListener) {
        this.extraListener = extraListener;
        return this;
    }

    @Override
    protected void initViewEvent() {
        mViewHolder.tV(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button dismisses first and then calls its own listener. The dismissal
                // itself also runs cancelListener through onDismiss, except after this button.
                cancelClicked = true;
                dismiss();
                if (null != cancelListener) {
                    cancelListener.onClick(v);
                }
            }
        });

        mViewHolder.tV(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != okListener) {
                    okListener.onClick(v);
                }
            }
        });

        mViewHolder.v(R.id.extra_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != extraListener) {
                    extraListener.onClick(v);
                }
            }
        });
    }

    /**
     * Runs on every dismissal except one from the cancel button, including after OK or extra
     * clicks, and passes a null View. A
     * cancelListener must therefore accept null and expect to run after the other listeners.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != this.cancelListener && !cancelClicked) {
            this.cancelListener.onClick(null);
        }
        // Cleared so that a later dismissal of a reshown dialog runs the cancel listener again,
        // unless the cancel button starts it.
        cancelClicked = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Exceptions from the fragment transaction are printed and not rethrown. A show call that
        // fails, for example on a manager whose state is already saved, returns normally and no
        // dialog appears.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
