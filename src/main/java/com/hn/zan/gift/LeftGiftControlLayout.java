/*
 * Routes incoming gifts to a small set of display rows. loadGift first adds to a row already
 * showing the same sender and gift, then to a queued entry of that combo, then takes a free row,
 * and only then queues the gift. A row calls onGiftFinished when it hides, and that hands it the
 * oldest queued gift. Rows are found or created on the first gift, and queued gifts are dropped
 * when the view leaves the window.
 */
package com.hn.zan.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The left gift area of a room. It drives the LeftGiftsItemLayout rows placed inside it in the
 * layout (gift1, gift2), or two rows of its own when the layout has none. A gift joins the combo
 * of a row already showing the same gift from the same sender, takes a free row, or waits in a
 * queue until a row frees up.
 */
public class LeftGiftControlLayout extends LinearLayout implements LeftGiftsItemLayout.OnGiftFinishedListener {

    /**
     * Filled by ensureItems; the order in which rows are found decides which free row is used
     * first.
     */
    private final List<LeftGiftsItemLayout> mItems = new ArrayList<>();
    /**
     * Gifts waiting for a row, oldest first. Each sender and gift pair appears here at most once,
     * because a new one merges into its existing entry.
     */
    private final LinkedList<GiftModel> mQueue = new LinkedList<>();

    public LeftGiftControlLayout(Context context) {
        this(context, null);
    }

    public LeftGiftControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftGiftControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Null gifts are ignored. Example: rows show A's rose x2 and B's car, and A sends 3 more
     * roses, so the first row becomes x5; C then sends a ring and, with no free row, it waits in
     * the queue.
     */
    public void loadGift(GiftModel gift) {
        if (gift == null) {
            return;
        }
        ensureItems();
        for (LeftGiftsItemLayout item : mItems) {
            if (item.isShowing() && item.getGift().isSameCombo(gift)) {
                item.addCombo(gift.getGiftCount());
                return;
            }
        }
        for (GiftModel waiting : mQueue) {
            if (waiting.isSameCombo(gift)) {
                // A new model replaces the old one in place because GiftModel has no setters. The
                // counts add, so a queued x2 plus x3 waits as x5.
                mQueue.set(mQueue.indexOf(waiting), GiftModel.create(waiting.getGiftId(), waiting.getGiftName(),
                        waiting.getGiftCount() + gift.getGiftCount(), waiting.getGiftPic(), waiting.getSendUserId(),
                        waiting.getSendUserName(), waiting.getSendUserPic(), waiting.getRichLvl()));
                return;
            }
        }
        LeftGiftsItemLayout free = findFreeItem();
        if (free != null) {
            free.showGift(gift);
        } else {
            mQueue.add(gift);
        }
    }

    @Override
    public void onGiftFinished(LeftGiftsItemLayout item) {
        // The freed row takes the oldest waiting gift; with an empty queue it stays hidden.
        GiftModel next = mQueue.poll();
        if (next != null) {
            item.showGift(next);
        }
    }

    private LeftGiftsItemLayout findFreeItem() {
        for (LeftGiftsItemLayout item : mItems) {
            if (!item.isShowing()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Does its work only while no rows are known. Rows already in the layout are used as they are;
     * otherwise two rows are added, the second 8dp below the first.
     */
    private void ensureItems() {
        if (!mItems.isEmpty()) {
            return;
        }
        collectItems(this);
        if (mItems.isEmpty()) {
            for (int i = 0; i < 2; i++) {
                LeftGiftsItemLayout item = new LeftGiftsItemLayout(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // 8dp in pixels, for example 24 px at density 3.0.
                params.topMargin = i == 0 ? 0 : (int) (8 * getResources().getDisplayMetrics().density);
                addView(item, params);
                mItems.add(item);
            }
        }
        for (LeftGiftsItemLayout item : mItems) {
            item.setOnGiftFinishedListener(this);
        }
    }

    /**
     * Searches nested groups depth-first and does not look inside a row once it finds one.
     */
    private void collectItems(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof LeftGiftsItemLayout) {
                mItems.add((LeftGiftsItemLayout) child);
            } else if (child instanceof ViewGroup) {
                collectItems((ViewGroup) child);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Waiting gifts are dropped, so they are not shown if the view is attached again.
        mQueue.clear();
    }
}
