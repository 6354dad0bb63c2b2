/*
 * Binds a state-detail screen's views into the activity's fields and sends clicks on three text
 * views to one shared handler. The one-argument constructor binds against the window's decor view,
 * and the two-argument constructor finds each view by id, casts it to the field's type, and
 * installs a debounced listener where a click is bound. The views that carry listeners are kept in
 * this object's own fields so that unbind can detach them after the target's fields are cleared.
 * unbind nulls every bound field and listener and may run only once per binding.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.lqr.emoji.EmotionLayout;

public class HnStateDetailSubActivity_ViewBinding implements Unbinder {
    private HnStateDetailSubActivity target;
    /**
     * These three views are kept only so unbind can remove their listeners, because the target's
     * fields are nulled before that happens.
     */
    private View collectionClickView;
    private View commentsClickView;
    private View likeClickView;

    public HnStateDetailSubActivity_ViewBinding(HnStateDetailSubActivity target) {
        // The decor view covers the whole window, so the activity's content must already be set
        // when this constructor runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public HnStateDetailSubActivity_ViewBinding(final HnStateDetailSubActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is absent from the source view, and the quoted
        // text names the field in that error; a view of the wrong class fails the cast instead.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'mEditText'", EditText.class);
        target.mSendView = Utils.findRequiredViewAsType(source, R.id.send_view, "field 'mSendView'", TextView.class);
        target.mControlLayout = Utils.findRequiredView(source, R.id.control_layout, "field 'mControlLayout'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mRootView'", LinearLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'mElEmotion'", EmotionLayout.class);
        target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.iv_emo, "field 'mIvEmo'", ImageView.class);
        // One lookup serves both the field and the listener, so the error text names both the
        // field and the handler method.
        view = Utils.findRequiredView(source, R.id.state_detail_tv_collection, "field 'stateDetailTvCollection' and method 'onViewClicked'");
        target.stateDetailTvCollection = Utils.castView(view, R.id.state_detail_tv_collection, "field 'stateDetailTvCollection'", TextView.class);
        collectionClickView = view;
        // The debounced listener ignores rapid repeated taps, so the handler runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method with the clicked view, so the handler
                // must tell collection, comments and like apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.state_detail_tv_comments, "field 'stateDetailTvComments' and method 'onViewClicked'");
        target.stateDetailTvComments = Utils.castView(view, R.id.state_detail_tv_comments, "field 'stateDetailTvComments'", TextView.class);
        commentsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.state_detail_tv_like, "field 'stateDetailTvLike' and method 'onViewClicked'");
        target.stateDetailTvLike = Utils.castView(view, R.id.state_detail_tv_like, "field 'stateDetailTvLike'", TextView.class);
        likeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.controlLayoutBottom = Utils.findRequiredViewAsType(source, R.id.control_layout_bottom, "field 'controlLayoutBottom'", RelativeLayout.class);
    }


    @Override
    public void unbind() {
        HnStateDetailSubActivity target = this.target;
        // The first call sets target to null, so a second call fails here instead of clearing the
        // bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mSendView = null;
        target.mControlLayout = null;
        target.mRootView = null;
        target.mLlContent = null;
        target.mElEmotion = null;
        target.mIvEmo = null;
        target.stateDetailTvCollection = null;
        target.stateDetailTvComments = null;
        target.stateDetailTvLike = null;
        target.controlLayoutBottom = null;

        // Listeners are detached through the saved views because the target's fields holding the
        // same views are already null at this point.
        collectionClickView.setOnClickListener(null);
        collectionClickView = null;
        commentsClickView.setOnClickListener(null);
        commentsClickView = null;
        likeClickView.setOnClickListener(null);
        likeClickView = null;
    }
}
