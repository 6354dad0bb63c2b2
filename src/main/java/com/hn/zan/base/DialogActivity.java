/*
 * Builds its whole layout in code in onCreate, then fills it from the extras written by
 * createIntent. The launcher overloads funnel into the fullest one, passing an empty icon and
 * second line, "确定" and no cancel text. Each text view is hidden when its extra is empty and the
 * icon when no URI is given. The cancel button is hidden only after initOtherView has run. Buttons
 * run their subclass hook and then finish. The dimmed backdrop finishes without any hook, and taps
 * on the card are swallowed.
 */
package com.hn.zan.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A screen shown as a dialog: optional round icon on top, title, content, a second line and up
 * to two buttons, all taken from the intent. Subclasses react to the buttons; the dialog closes
 * after either button and on a tap outside it.
 */
public class DialogActivity extends AppCompatActivity {

    /**
     * Extra keys shared by createIntent and onCreate; a subclass building its own intent must use
     * the same keys.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_TOP_ICO = "topIco";
    public static final String KEY_SUB_CONTENT = "subContent";
    public static final String KEY_OK_TEXT = "okText";
    public static final String KEY_CANCEL_TEXT = "cancelText";

    /**
     * Created in buildContentView before the extras are read, so all are set by the time
     * initOtherView runs.
     */
    protected SimpleDraweeView mTopIconView;
    protected TextView mTitleView;
    protected TextView mContentView;
    protected TextView mSubContentView;
    protected TextView mOkButton;
    protected TextView mCancelButton;

    /**
     * An empty cancelText hides the cancel button; an empty okText shows "确定".
     */
    public static Intent createIntent(Context context, String title, String content, String topIco,
                                      String subContent, String okText, String cancelText,
                                      Class<? extends DialogActivity> clz) {
        // Every extra is written even when null or empty; onCreate treats null and empty alike.
        Intent intent = new Intent(context, clz);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_TOP_ICO, topIco);
        intent.putExtra(KEY_SUB_CONTENT, subContent);
        intent.putExtra(KEY_OK_TEXT, okText);
        intent.putExtra(KEY_CANCEL_TEXT, cancelText);
        // Started from IM callbacks and notifications, whose context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void launcher(Context context, String title, String content, Class<? extends DialogActivity> clz) {
        // An empty icon and second line mean both stay hidden.
        launcher(context, title, content, "", "", clz);
    }

    public static void launcher(Context context, String title, String content, String topIco,
                                Class<? extends DialogActivity> clz) {
        launcher(context, title, content, topIco, "", clz);
    }

    public static void launcher(Context context, String title, String content, String topIco,
                                String subContent, Class<? extends DialogActivity> clz) {
        // These launchers always pass "确定" and no cancel text, so the dialog has one button unless
        // a subclass sets cancel text in initOtherView.
        context.startActivity(createIntent(context, title, content, topIco, subContent, "确定", "", clz));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before the extras are applied below.
        setContentView(buildContentView());
        Intent intent = getIntent();
        String topIco = intent.getStringExtra(KEY_TOP_ICO);
        // An empty or missing icon extra removes the icon and its 64dp space; otherwise Fresco
        // loads the URI.
        if (TextUtils.isEmpty(topIco)) {
            mTopIconView.setVisibility(View.GONE);
        } else {
            mTopIconView.setImageURI(Uri.parse(topIco));
        }
        setTextOrHide(mTitleView, intent.getStringExtra(KEY_TITLE));
        setTextOrHide(mContentView, intent.getStringExtra(KEY_CONTENT));
        setTextOrHide(mSubContentView, intent.getStringExtra(KEY_SUB_CONTENT));
        String okText = intent.getStringExtra(KEY_OK_TEXT);
        mOkButton.setText(TextUtils.isEmpty(okText) ? "确定" : okText);
        // Only the text is set here; the visibility waits until initOtherView has run.
        mCancelButton.setText(intent.getStringExtra(KEY_CANCEL_TEXT));
        initOtherView();
        // Decided after initOtherView, which may give the cancel button its text.
        mCancelButton.setVisibility(TextUtils.isEmpty(mCancelButton.getText()) ? View.GONE : View.VISIBLE);

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook runs before finish, so a subclass can still read the views or start
                // another screen from it.
                onOkButtonClick(v);
                finish();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelButtonClick(v);
                finish();
            }
        });
        // An icon tap calls the hook but does not close the dialog.
        mTopIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopIconClick(v);
            }
        });
    }

    /**
     * Called once the views hold the intent's values, to change them further.
     */
    protected void initOtherView() {
    }

    protected void onOkButtonClick(View view) {
    }

    protected void onCancelButtonClick(View view) {
    }

    protected void onTopIconClick(View view) {
    }

    /**
     * Null and empty strings both hide the view.
     */
    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private View buildContentView() {
        FrameLayout root = new FrameLayout(this);
        // A translucent black backdrop fills the screen. Tapping it finishes without calling any
        // button hook.
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dp(20), dp(20), dp(20), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        card.setBackground(bg);
        // Taps on the card itself must not close the dialog.
        card.setClickable(true);

        mTopIconView = new SimpleDraweeView(this);
        // Crops the icon to a circle.
        mTopIconView.getHierarchy().setRoundingParams(
                com.facebook.drawee.generic.RoundingParams.asCircle());
        card.addView(mTopIconView, new LinearLayout.LayoutParams(dp(64), dp(64)));

        mTitleView = new TextView(this);
        mTitleView.setTextSize(17);
        mTitleView.setTextColor(0xFF333333);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(0, dp(10), 0, 0);
        card.addView(mTitleView, wrapWidth());

        mContentView = new TextView(this);
        mContentView.setTextSize(14);
        mContentView.setTextColor(0xFF666666);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(0, dp(10), 0, 0);
        card.addView(mContentView, wrapWidth());

        mSubContentView = new TextView(this);
        mSubContentView.setTextSize(12);
        mSubContentView.setTextColor(0xFF999999);
        mSubContentView.setGravity(Gravity.CENTER);
        mSubContentView.setPadding(0, dp(6), 0, 0);
        card.addView(mSubContentView, wrapWidth());

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, dp(16), 0, 0);
        // Cancel is added first, so it sits on the left. Each button takes half the row by weight,
        // and when cancel is gone the ok button takes the whole row.
        mCancelButton = createButton(0xFF999999);
        mOkButton = createButton(0xFFFD596B);
        buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, dp(40), 1));
        buttons.addView(mOkButton, new LinearLayout.LayoutParams(0, dp(40), 1));
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The card is 280dp wide and centred; its height follows whichever lines are shown.
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(dp(280),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(card, cardParams);
        return root;
    }

    private TextView createButton(int color) {
        TextView button = new TextView(this);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        button.setTextColor(color);
        return button;
    }

    private LinearLayout.LayoutParams wrapWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 20dp at density 1.5 is 30, plus 0.5 gives 30.5, truncated
        // to 30.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
