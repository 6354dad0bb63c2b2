/*
 * The constructor builds a padded, rounded, translucent dark box around a ProgressBar on a
 * transparent window. The tag is only stored here and read back through getTag, so the code that
 * handles the cancel must read it there itself.
 */
package com.hn.library.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Cancelable spinner shown while a request runs. The tag names the request it stands for, so the
 * cancel listener can cancel that request.
 */
public class HnLoadingDialog extends Dialog {

    private String mTag;

    public HnLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        setContentView(root);
        // The back key cancels, which runs the cancel listener passed to HnUtil.showDoing; a tap
        // outside does not, so a stray touch cannot cancel the request.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            GradientDrawable transparent = new GradientDrawable();
            transparent.setColor(Color.TRANSPARENT);
            // A transparent window background, so only the rounded box is drawn.
            getWindow().setBackgroundDrawable(transparent);
        }
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
