/*
 * The constructor builds every view and keeps references to the four text views, so the setters
 * can be called in any order, before or after show. The OK and cancel click handlers read
 * mOkListener and mCancelListener when the tap happens, so a listener set later takes effect on
 * the next tap. HnUtil.dialog fills this dialog through these setters and returns it unshown.
 */
package com.hn.library.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog with a title, a description and an OK and a cancel button, built in code. OK runs
 * the listener given to addListener, cancel runs the cancel listener; both then dismiss.
 */
public class HnDialog extends Dialog {

    private final TextView mTitleView;
    private final TextView mDescriptionView;
    private final TextView mOkView;
    private final TextView mCancelView;
    /**
     * Both listeners may stay null; the button then only closes the dialog.
     */
    private View.OnClickListener mOkListener;
    private View.OnClickListener mCancelListener;

    public HnDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        root.setMinimumWidth((int) (280 * density));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setGravity(Gravity.CENTER);
        // There is no bottom padding: the description's own top padding supplies the gap between
        // title and description.
        mTitleView.setPadding(pad, pad, pad, 0);
        root.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDescriptionView = new TextView(context);
        mDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mDescriptionView.setTextColor(Color.DKGRAY);
        mDescriptionView.setGravity(Gravity.CENTER);
        mDescriptionView.setPadding(pad, pad, pad, pad);
        root.addView(mDescriptionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancelView = createButton(context, "取消");
        mOkView = createButton(context, "确定");
        // Zero width with weight 1 on both buttons splits the row evenly; if setCancelText hides
        // cancel, the OK button takes the freed width.
        buttons.addView(mCancelView, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // A 1-pixel vertical line between the buttons, stretched to the row's height.
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mOkView, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and the listener receives the OK
                // view as v.
                dismiss();
                if (mOkListener != null) {
                    mOkListener.onClick(v);
                }
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so any OnCancelListener set on this dialog also
                // fires. Closing with the back key cancels too, but it never reaches
                // mCancelListener, which only this button calls.
                cancel();
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
            }
        });
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    /**
     * Both buttons share this look; setOKTextColor and setCancelTextColor override the black text
     * color afterwards.
     */
    private static TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.BLACK);
        return button;
    }

    /**
     * An empty title hides the title row.
     */
    public void setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setDescription(String description) {
        mDescriptionView.setText(description);
    }

    public void setOKText(String text) {
        // Only the text changes: an empty text leaves an empty but still clickable OK button,
        // unlike setCancelText.
        mOkView.setText(text);
    }

    /**
     * An empty text hides the cancel button, leaving only OK.
     */
    public void setCancelText(String text) {
        mCancelView.setText(text);
        mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setOKTextColor(int color) {
        mOkView.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        mCancelView.setTextColor(color);
    }

    /**
     * Replaces the OK listener.
     */
    public void addListener(View.OnClickListener listener) {
        mOkListener = listener;
    }

    public void addCancelListener(View.OnClickListener listener) {
        // Replaces any earlier cancel listener; null means the cancel button only cancels the
        // dialog.
        mCancelListener = listener;
    }
}
