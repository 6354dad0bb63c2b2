/*
 * Adds a circular clip transition to the simple view mode: subclasses supply the
 * CircleTransitionLayout, and startTransition records the centre and radius and passes them to its
 * setClip.
 */
package com.hn.commonlibrary.viewmode;

import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;

public abstract class TransitionViewMode extends SimpleBaseViewMode {
    private float x,y;
    private float radius;

    public abstract void fetchDataOnEndAnim();

    public abstract CircleTransitionLayout getTransitionLayout();

    public void startTransition(float x, float y){
        // Uses a default radius of 100.
        startTransition(x,y,100);
    }

    public void startTransition(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        getTransitionLayout().setClip(x,y,radius);
    }

}
