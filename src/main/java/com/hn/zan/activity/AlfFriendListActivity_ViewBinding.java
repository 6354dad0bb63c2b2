/*
 * Connects AlfFriendListActivity's annotated fields to views in its layout. The constructor finds
 * each required id under the source view and assigns it to the matching field, and unbind later
 * sets those fields back to null. Each lookup passes a field description for its error message.
 */
package com.hn.zan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.widget.EmptyLayout;

public class AlfFriendListActivity_ViewBinding implements Unbinder {
    private AlfFriendListActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched for across the whole
     * activity layout.
     */
    public AlfFriendListActivity_ViewBinding(AlfFriendListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AlfFriendListActivity_ViewBinding(AlfFriendListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts to the given class, so the layout must hold that id
        // with that type.
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mTitleLayout'", ViewGroup.class);
        target.mBack = Utils.findRequiredView(source, R.id.back_image_view, "field 'mBack'");
        target.mRight = Utils.findRequiredView(source, R.id.view_right, "field 'mRight'");
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.mRlEtSearchWrapper = Utils.findRequiredViewAsType(source, R.id.rl_et_search_wrapper, "field 'mRlEtSearchWrapper'", ViewGroup.class);
        target.rvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'rvFriendList'", RRecyclerView.class);
        target.mWaveSideBar = Utils.findRequiredViewAsType(source, R.id.side_index_bar, "field 'mWaveSideBar'", WaveSideBar.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_searchList, "field 'rvSearchList'", RRecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        AlfFriendListActivity target = this.target;
        // A second call throws, because the first call set target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLayout = null;
        target.mBack = null;
        target.mRight = null;
        target.etSearch = null;
        target.tvSearch = null;
        target.mRlEtSearchWrapper = null;
        target.rvFriendList = null;
        target.mWaveSideBar = null;
        target.rvSearchList = null;
        target.emptyLayout = null;
    }
}
