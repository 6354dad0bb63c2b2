/*
 * Transition screen that only has a back button: its root layout is the circular transition
 * layout, and the load and post-animation hooks do nothing.
 */
package com.hn.zan.viewmode;

import android.view.View;

import butterknife.OnClick;

import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewmode.TransitionViewMode;
import com.hn.zan.R;

public class LoveChatViewMode extends TransitionViewMode {
    @Override
    public void onLoadView() {
    }

    @Override
    public CircleTransitionLayout getTransitionLayout() {
        return (CircleTransitionLayout) mViewHolder.v(R.id.root_layout);
    }

    @Override
    public void fetchDataOnEndAnim() {
    }

    @OnClick(R.id.back_image_view)
    public void onBackClick(View view) {
        // A back click goes through the activity's usual back handling.
        mActivity.onBackPressed();
    }
}
