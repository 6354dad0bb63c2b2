/*
 * Fills the 13 view fields of AlfAnchorInfoActivity and sends clicks on six views to its
 * onViewClicked, then undoes both in unbind. Views that are both fields and click targets are
 * looked up once, cast, and kept in a private field. Views that are only click targets are just
 * kept for later detaching. Every listener is a DebouncingOnClickListener, so rapid repeated taps
 * on any of these views are dropped before they reach the activity. unbind clears the fields,
 * detaches all six listeners and throws if called twice.
 */
package com.hn.zan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class AlfAnchorInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check on it stops a second unbind from running.
     */
    private AlfAnchorInfoActivity target;
    /**
     * These six references exist only so that unbind can remove the click listeners that were set
     * here.
     */
    private View backView;
    private View followView;
    private View followsView;
    private View flowersView;
    private View albumMoreView;
    private View radioMoreView;

    public AlfAnchorInfoActivity_ViewBinding(AlfAnchorInfoActivity target) {
        // Uses the window's decor view as the lookup root, so the content layout must be in place
        // before construction.
        this(target, target.getWindow().getDecorView());
    }

    public AlfAnchorInfoActivity_ViewBinding(final AlfAnchorInfoActivity target, View source) {
        this.target = target;

        target.mImg = Utils.findRequiredViewAsType(source, R.id.anchor_img, "field 'mImg'", SimpleDraweeView.class);
        // findRequiredView followed by castView is used because this view is both a field and a
        // click target; the description string names both for the error message.
        View view = Utils.findRequiredView(source, R.id.anchor_back, "field 'mImgBack' and method 'onViewClicked'");
        target.mImgBack = Utils.castView(view, R.id.anchor_back, "field 'mImgBack'", ImageView.class);
        backView = view;
        // Forwards the clicked view so onViewClicked can switch on its id; the debouncing wrapper
        // drops taps that come too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImgWrapper = Utils.findRequiredViewAsType(source, R.id.anchor_img_wrapper, "field 'mImgWrapper'", ViewGroup.class);
        target.mTvFollowsCount = Utils.findRequiredViewAsType(source, R.id.anchor_tv_follows_count, "field 'mTvFollowsCount'", TextView.class);
        target.mTvFlowersCount = Utils.findRequiredViewAsType(source, R.id.anchor_tv_flowers_count, "field 'mTvFlowersCount'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.anchor_tv_name, "field 'mName'", TextView.class);
        target.mClass = Utils.findRequiredViewAsType(source, R.id.anchor_tv_class, "field 'mClass'", TextView.class);
        // The follow button is also a field because the activity changes its text, tag and
        // clickability.
        view = Utils.findRequiredView(source, R.id.anchor_bt_follow, "field 'mFollow' and method 'onViewClicked'");
        target.mFollow = Utils.castView(view, R.id.anchor_bt_follow, "field 'mFollow'", Button.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mInstruction = Utils.findRequiredViewAsType(source, R.id.anchor_tv_instruction, "field 'mInstruction'", TextView.class);
        target.mAlbumCount = Utils.findRequiredViewAsType(source, R.id.anchor_album_count, "field 'mAlbumCount'", TextView.class);
        target.anchorAlbums = Utils.findRequiredViewAsType(source, R.id.anchor_albums, "field 'anchorAlbums'", RRecyclerView.class);
        target.mRadioCount = Utils.findRequiredViewAsType(source, R.id.anchor_radio_count, "field 'mRadioCount'", TextView.class);
        target.mRadios = Utils.findRequiredViewAsType(source, R.id.anchor_radios, "field 'mRadios'", RRecyclerView.class);
        // The follows, fans and both "more" views are only click targets, so they are looked up
        // without being cast or assigned to the activity.
        view = Utils.findRequiredView(source, R.id.anchor_follows, "method 'onViewClicked'");
        followsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.anchor_flowers, "method 'onViewClicked'");
        flowersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.anchor_album_more, "method 'onViewClicked'");
        albumMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.anchor_radio_more, "method 'onViewClicked'");
        radioMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local first so the field can be nulled before the activity's views
        // are cleared.
        AlfAnchorInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes later use of these views in the activity see null.
        target.mImg = null;
        target.mImgBack = null;
        target.mImgWrapper = null;
        target.mTvFollowsCount = null;
        target.mTvFlowersCount = null;
        target.mName = null;
        target.mClass = null;
        target.mFollow = null;
        target.mInstruction = null;
        target.mAlbumCount = null;
        target.anchorAlbums = null;
        target.mRadioCount = null;
        target.mRadios = null;

        // Listeners are removed after the fields are cleared, and each view reference is then
        // dropped so the binding holds none of the views.
        backView.setOnClickListener(null);
        backView = null;
        followView.setOnClickListener(null);
        followView = null;
        followsView.setOnClickListener(null);
        followsView = null;
        flowersView.setOnClickListener(null);
        flowersView = null;
        albumMoreView.setOnClickListener(null);
        albumMoreView = null;
        radioMoreView.setOnClickListener(null);
        radioMoreView = null;
    }
}
