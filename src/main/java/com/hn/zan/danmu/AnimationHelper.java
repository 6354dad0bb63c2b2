/*
 * Builds the scroll animation for one comment: translationX moves from startX to endX over 10
 * seconds, slowing toward the end, and the caller starts it.
 */
package com.hn.zan.danmu;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 弹幕动画
 */

public class AnimationHelper {


    public static ObjectAnimator createTranslateAnim(View target, int startX, int endX) {
        ObjectAnimator translate = ObjectAnimator.ofFloat(
                target, "translationX", startX, endX);
        translate.setInterpolator(new DecelerateInterpolator());
        translate.setDuration(10000);
        return translate;
    }

}
