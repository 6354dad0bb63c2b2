package com.hn.commonlibrary.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations.
 */
public class AnimUtil {

    private static final long DEFAULT_DURATION = 300;

    public static void applyLayoutAnimation(ViewGroup viewGroup) {
        applyLayoutAnimation(viewGroup, DEFAULT_DURATION);
    }

    /**
     * Fades and slides the children of viewGroup in one after another, each over duration ms.
     */
    public static void applyLayoutAnimation(ViewGroup viewGroup, long duration) {
        if (viewGroup == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(duration);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.3f);
        viewGroup.setLayoutAnimation(controller);
        viewGroup.scheduleLayoutAnimation();
        viewGroup.startLayoutAnimation();
    }

    /**
     * Animates the background color of view from fromColor to toColor.
     */
    public static void startArgb(final View view, int fromColor, int toColor) {
        if (view == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(DEFAULT_DURATION * 3);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
