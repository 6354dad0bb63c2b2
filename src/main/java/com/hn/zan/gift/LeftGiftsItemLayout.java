/*
 * Draws a single gift row built entirely in code and controls how long it shows. showGift fills
 * the views, slides the row in from the left while fading it in, and starts a hide timer. addCombo
 * raises the count, bumps the count text and restarts that timer. When the timer fires, the row
 * clears its gift, hides and tells its listener, which may give it a queued gift at once.
 * isShowing depends on mGift being set, and tapping the avatar posts the current gift on the
 * EventBus.
 */
package com.hn.zan.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.utils.OssUtil;

import de.greenrobot.event.EventBus;

/**
 * One row of the left gift area: the sender's avatar and nick, "送出 gift name", the gift picture
 * and the combo count "x N". It slides in when a gift starts, counts up while the same sender keeps
 * sending the same gift, and hides itself a few seconds after the last one.
 */
public class LeftGiftsItemLayout extends LinearLayout {

    /**
     * How long a row stays after its last gift.
     */
    static final long SHOW_DURATION = 3000;

    /**
     * Implemented by the owning area so it can refill a row as soon as the row becomes free.
     */
    interface OnGiftFinishedListener {
        void onGiftFinished(LeftGiftsItemLayout item);
    }

    private SimpleDraweeView mAvatarView;
    private TextView mNickView;
    private TextView mGiftNameView;
    private SimpleDraweeView mGiftView;
    private TextView mCountView;

    /**
     * Null while the row is free; isShowing and the avatar tap both depend on it.
     */
    private GiftModel mGift;
    /**
     * Running total shown as "x N". It starts at the gift's own count and grows with each combo.
     */
    private int mCount;
    private OnGiftFinishedListener mListener;

    /**
     * A single instance, so scheduleHide can cancel the pending hide with removeCallbacks before
     * posting a new one.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            finishGift();
        }
    };

    public LeftGiftsItemLayout(Context context) {
        this(context, null);
    }

    public LeftGiftsItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftGiftsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(3);
        // 3dp on three sides and 10dp on the right, leaving room after the count text.
        setPadding(pad, pad, dp(10), pad);
        GradientDrawable bg = new GradientDrawable();
        // A half-transparent black (alpha 0x66) pill with 22dp corners.
        bg.setColor(Color.parseColor("#66000000"));
        bg.setCornerRadius(dp(22));
        setBackground(bg);

        mAvatarView = new SimpleDraweeView(getContext());
        mAvatarView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        addView(mAvatarView, new LayoutParams(dp(36), dp(36)));
        // Tapping a free row posts nothing, since mGift is null then.
        mAvatarView.setOnClickListener(v -> {
            if (mGift != null) {
                EventBus.getDefault().post(new GiftHeaderClickEvent(mGift));
            }
        });

        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        mNickView = text(13, Color.WHITE);
        mGiftNameView = text(11, Color.parseColor("#FFD54F"));
        texts.addView(mNickView);
        texts.addView(mGiftNameView);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(6);
        textParams.rightMargin = dp(6);
        addView(texts, textParams);

        mGiftView = new SimpleDraweeView(getContext());
        addView(mGiftView, new LayoutParams(dp(36), dp(36)));

        mCountView = text(20, Color.parseColor("#FFD54F"));
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = dp(4);
        addView(mCountView, countParams);

        // Invisible rather than gone, so the row keeps its place in the layout before its first
        // gift.
        setVisibility(INVISIBLE);
    }

    void setOnGiftFinishedListener(OnGiftFinishedListener listener) {
        mListener = listener;
    }

    /**
     * True while a gift is on this row.
     */
    boolean isShowing() {
        return mGift != null;
    }

    GiftModel getGift() {
        return mGift;
    }

    /**
     * Starts showing a new gift on this row.
     */
    void showGift(GiftModel gift) {
        // Replaces any gift already on the row without merging; combos go through addCombo.
        mGift = gift;
        mCount = gift.getGiftCount();
        mNickView.setText(TextUtils.isEmpty(gift.getSendUserName()) ? "" : gift.getSendUserName());
        mGiftNameView.setText("送出 " + (gift.getGiftName() == null ? "" : gift.getGiftName()));
        if (!TextUtils.isEmpty(gift.getSendUserPic())) {
            mAvatarView.setImageURI(OssUtil.handleUrl(gift.getSendUserPic()));
        } else {
            // Clearing the controller removes the previous sender's avatar when the new sender has
            // none.
            mAvatarView.setController(null);
        }
        if (!TextUtils.isEmpty(gift.getGiftPic())) {
            mGiftView.setImageURI(OssUtil.handleUrl(gift.getGiftPic()));
        }
        updateCount();
        setVisibility(VISIBLE);
        // The row starts one row-width to the left. Before the first layout pass its width is 0,
        // so 200dp is used instead.
        ObjectAnimator slide = ObjectAnimator.ofFloat(this, "translationX", -getWidthForSlide(), 0f);
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(slide, fade);
        set.setDuration(300);
        set.start();
        // Starts the 3 second timer, so a shown gift hides 3 seconds later unless a combo comes
        // in.
        scheduleHide();
    }

    /**
     * Adds more of the gift on this row to its combo count.
     */
    void addCombo(int count) {
        // A count of zero or less still adds one, so x5 plus 0 gives x6.
        mCount += Math.max(count, 1);
        updateCount();
        AnimatorSet bump = new AnimatorSet();
        // On each combo the count text grows to 1.6 times its size and shrinks back over 250 ms.
        bump.playTogether(ObjectAnimator.ofFloat(mCountView, "scaleX", 1.6f, 1f),
                ObjectAnimator.ofFloat(mCountView, "scaleY", 1.6f, 1f));
        bump.setDuration(250);
        bump.start();
        scheduleHide();
    }

    private void updateCount() {
        mCountView.setText("x" + mCount);
    }

    private void scheduleHide() {
        // The pending hide is removed first, so only the latest gift's timer counts: combos at 0 s
        // and 2 s hide the row at 5 s.
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, SHOW_DURATION);
    }

    /**
     * State is cleared before the listener runs. The listener can then call showGift on this row
     * at once without its new gift being wiped.
     */
    private void finishGift() {
        mGift = null;
        mCount = 0;
        setVisibility(INVISIBLE);
        if (mListener != null) {
            mListener.onGiftFinished(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pending hide from running after the row leaves the window.
        removeCallbacks(mHideRunnable);
    }

    private float getWidthForSlide() {
        return getWidth() > 0 ? getWidth() : dp(200);
    }

    /**
     * Single-line text sized in sp, cut with an ellipsis at the end when it is too long.
     */
    private TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /**
     * Truncates to whole pixels, so dp(36) at density 2.75 gives 99.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
