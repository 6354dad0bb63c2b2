/*
 * The constructor builds the whole layout in code: a rounded white vertical box holding the
 * message text, a hairline separator and a full-width OK label. setMsg only changes the message
 * text, so it can be called before or after show.
 */
package com.hn.library.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message box with a single OK button that dismisses it.
 */
public class HnAlert extends Dialog {

    private final TextView mMsgView;

    public HnAlert(Context context) {
        super(context);
        // Must run before setContentView below, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Pixels for 16dp, truncated: at density 2.75 this is 44, so the message gets 44px side
        // padding and 66px above and below.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        root.setMinimumWidth((int) (260 * density));

        mMsgView = new TextView(context);
        mMsgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMsgView.setTextColor(Color.DKGRAY);
        mMsgView.setGravity(Gravity.CENTER);
        mMsgView.setPadding(pad, pad * 3 / 2, pad, pad * 3 / 2);
        root.addView(mMsgView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // The height is a literal 1 pixel, not dp, so the separator stays one physical pixel thick
        // at every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setGravity(Gravity.CENTER);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ok.setTextColor(Color.BLACK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        setContentView(root);
        if (getWindow() != null) {
            // Replaces the dialog's default window frame with a drawable that has no fill, so only
            // the rounded root background is seen.
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    public void setMsg(String msg) {
        mMsgView.setText(msg);
    }
}
