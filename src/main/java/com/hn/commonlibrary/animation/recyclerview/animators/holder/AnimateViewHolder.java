package com.hn.commonlibrary.animation.recyclerview.animators.holder;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class for view holders that want to customize the
 * properties on their views, before starting their animation.
 */
public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {

    /**
     * Subclasses pass their item view straight through. The pre-animation hooks default to no-ops,
     * so only the add and remove animations must be implemented.
     */
    public AnimateViewHolder( View itemView ) {
        super(itemView);

    }
    /**
     * Prepare the view by initializing any starting values, for the add animation.
     * <p/>
     * For example set alpha to 0.0f if you want to animate it from 0 to 1.
     */
    public void preAnimateAddImpl() {

    }

    /**
     * Prepare the view by initializing any starting values, for the remove animation.
     * <p/>
     * For example set alpha to 1.0f if you want to animate it from 1 to 0.
     */
    public void preAnimateRemoveImpl() {

    }

    /**
     * Animate the view for the "add item" animation.
     */
    public abstract void animateAddImpl( ViewPropertyAnimatorListener listener );

    /**
     * Animate the view for the "remove item" animation.
     */
    public abstract void animateRemoveImpl( ViewPropertyAnimatorListener listener );
}
