/*
 * Callback that receives the layout, view and position of a clicked tag.
 */
package com.hn.zan.widget.FlowTag;

import android.view.View;

public interface OnTagClickListener {
    public void onItemClick(FlowTagLayout parent, View view, int position);
}
