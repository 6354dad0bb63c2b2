package com.hn.commonlibrary.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.commonlibrary.base.RBaseAdapter;

/**
 * RecyclerView that picks its layout manager from its tag: "V" vertical list (also the default),
 * "H" horizontal list, "GVn" a vertical grid of n columns, "GHn" a horizontal grid of n rows. The
 * tag may be set in the layout or in code, before or after the adapter. setItemAnim switches the
 * item change animations, setLayoutAnim the fade-in of rows on startLayoutAnimation.
 */
public class RRecyclerView extends RecyclerView {

    public RRecyclerView(Context context) {
        super(context);
        applyLayoutTag(getTag());
    }

    public RRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyLayoutTag(getTag());
    }

    public RRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyLayoutTag(getTag());
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        applyLayoutTag(tag);
    }

    /**
     * Sets the layout manager described by the tag unless the current one already matches it; a
     * tag that describes none keeps the current manager (a vertical list if there is none yet).
     */
    private void applyLayoutTag(Object tag) {
        String value = tag instanceof CharSequence ? tag.toString().trim().toUpperCase() : "";
        LayoutManager current = getLayoutManager();
        if (value.equals("V") || value.equals("H")) {
            int orientation = value.equals("V") ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
            if (!(current instanceof LinearLayoutManager) || current instanceof GridLayoutManager
                    || ((LinearLayoutManager) current).getOrientation() != orientation) {
                setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
            }
        } else if (value.startsWith("GV") || value.startsWith("GH")) {
            int span = parseSpan(value.substring(2));
            int orientation = value.startsWith("GV") ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
            if (!(current instanceof GridLayoutManager)
                    || ((GridLayoutManager) current).getSpanCount() != span
                    || ((GridLayoutManager) current).getOrientation() != orientation) {
                setLayoutManager(new GridLayoutManager(getContext(), span, orientation, false));
            }
        } else if (current == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
    }

    private static int parseSpan(String text) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public void setItemAnim(boolean anim) {
        setItemAnimator(anim ? new DefaultItemAnimator() : null);
    }

    public void setLayoutAnim(boolean anim) {
        if (anim) {
            AnimationSet set = new AnimationSet(true);
            Animation alpha = new AlphaAnimation(0f, 1f);
            Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.3f,
                    Animation.RELATIVE_TO_SELF, 0f);
            set.addAnimation(alpha);
            set.addAnimation(translate);
            set.setDuration(300);
            LayoutAnimationController controller = new LayoutAnimationController(set, 0.15f);
            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
            setLayoutAnimation(controller);
        } else {
            setLayoutAnimation(null);
        }
    }

    /**
     * The adapter as the RBaseAdapter it is, or null for any other adapter.
     */
    public RBaseAdapter getAdapterRaw() {
        Adapter adapter = getAdapter();
        return adapter instanceof RBaseAdapter ? (RBaseAdapter) adapter : null;
    }
}
