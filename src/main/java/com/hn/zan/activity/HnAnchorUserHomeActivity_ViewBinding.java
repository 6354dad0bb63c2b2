/*
 * Binds the user home screen's views to fields of HnAnchorUserHomeActivity, routes clicks on eight
 * of those views to its handler methods, and undoes all of it on unbind. The constructor looks up
 * each view by resource id in the given root and assigns the matching activity field. For each
 * clickable view it also keeps the view in a private field and attaches a debouncing listener.
 * unbind may be called once after construction: it nulls every activity field the constructor
 * assigned, detaches the eight listeners and drops the kept views, so the activity no longer
 * reaches its views after teardown.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class HnAnchorUserHomeActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set in the constructor and cleared first in unbind, so a null value
     * here means the bindings are already released.
     */
    private HnAnchorUserHomeActivity target;

    /**
     * Kept only so unbind can remove the click listener it attached; each of the following seven
     * fields plays the same role for one other clickable view.
     */
    private View viewUserImage;

    private View viewFollowersLayout;

    private View viewFollowingsLayout;

    private View viewFollow;

    private View viewChat;

    private View viewFollowerListLayout;

    private View viewBack;

    private View viewMore;

    /**
     * Uses the window's decor view as the lookup root, so every id below must be found somewhere
     * in the activity's whole view tree.
     */
    public HnAnchorUserHomeActivity_ViewBinding(HnAnchorUserHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is absent from source, and each typed lookup also
     * throws if the view is of another type; the description string names the field in that error,
     * so a layout change that removes or retypes one of these views fails here at bind time rather
     * than later as a null field.
     */
    public HnAnchorUserHomeActivity_ViewBinding(final HnAnchorUserHomeActivity target, View source) {
        this.target = target;

        // Reused for every view that needs both a field and a listener, and reassigned before each
        // click setup.
        View view;
        target.mUserBgImageView = Utils.findRequiredViewAsType(source, R.id.user_bg_image_view, "field 'mUserBgImageView'", SimpleDraweeView.class);
        // Looked up as a plain View first so the same reference can receive the listener and be
        // stored for unbind, then cast for the typed field.
        view = Utils.findRequiredView(source, R.id.user_image_view, "field 'mUserImageView' and method 'onUserImageClick'");
        target.mUserImageView = Utils.castView(view, R.id.user_image_view, "field 'mUserImageView'", SimpleDraweeView.class);
        viewUserImage = view;
        // ButterKnife's debouncing listener uses one enabled flag shared by all such listeners:
        // after a click it drops further clicks on any debounced view until the re-enable it posts
        // has run, so a fast double tap does not run a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through here, as it is for the chat and back
                // handlers; the other five handlers take no argument.
                target.onUserImageClick(p0);
            }
        });
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'mUserNameView'", TextView.class);
        target.mUserIdView = Utils.findRequiredViewAsType(source, R.id.user_id_view, "field 'mUserIdView'", TextView.class);
        target.mUserIntroView = Utils.findRequiredViewAsType(source, R.id.user_intro_view, "field 'mUserIntroView'", TextView.class);
        target.mFollowers = Utils.findRequiredViewAsType(source, R.id.followers, "field 'mFollowers'", TextView.class);
        view = Utils.findRequiredView(source, R.id.followers_layout, "field 'mFollowersLayout' and method 'onFollowersClick'");
        target.mFollowersLayout = Utils.castView(view, R.id.followers_layout, "field 'mFollowersLayout'", LinearLayout.class);
        viewFollowersLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowersClick();
            }
        });
        target.mFollowings = Utils.findRequiredViewAsType(source, R.id.followings, "field 'mFollowings'", TextView.class);
        view = Utils.findRequiredView(source, R.id.followings_layout, "field 'mFollowingsLayout' and method 'onFollowingsClick'");
        target.mFollowingsLayout = Utils.castView(view, R.id.followings_layout, "field 'mFollowingsLayout'", LinearLayout.class);
        viewFollowingsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowingsClick();
            }
        });
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.follow_view, "field 'mFollowView' and method 'onFollowClick'");
        target.mFollowView = Utils.castView(view, R.id.follow_view, "field 'mFollowView'", TextView.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_view, "field 'mChatView' and method 'onChatView'");
        target.mChatView = Utils.castView(view, R.id.chat_view, "field 'mChatView'", TextView.class);
        viewChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatView(p0);
            }
        });
        target.mLine2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'mLine2'", LinearLayout.class);
        target.mGx = Utils.findRequiredViewAsType(source, R.id.gx, "field 'mGx'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.follower_list_layout, "field 'mFollowerListLayout' and method 'onFollowingsListClick'");
        target.mFollowerListLayout = Utils.castView(view, R.id.follower_list_layout, "field 'mFollowerListLayout'", RelativeLayout.class);
        viewFollowerListLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowingsListClick();
            }
        });
        target.mSc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'mSc'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
        target.mAnchorLayout = Utils.findRequiredViewAsType(source, R.id.anchor_layout, "field 'mAnchorLayout'", LinearLayout.class);
        // Bound as a plain View with no cast, so a view of any type with this id is accepted; the
        // empty layout at the end is bound the same way.
        target.mAnchorTipLayout = Utils.findRequiredView(source, R.id.anchor_tip_layout, "field 'mAnchorTipLayout'");
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.back_image_view, "field 'mBackImageView' and method 'onBackClick'");
        target.mBackImageView = Utils.castView(view, R.id.back_image_view, "field 'mBackImageView'", ImageButton.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.more_image_view, "field 'mMoreImageView' and method 'onMore'");
        target.mMoreImageView = Utils.castView(view, R.id.more_image_view, "field 'mMoreImageView'", ImageView.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMore();
            }
        });
        target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mTitleBarLayout'", RelativeLayout.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CircleTransitionLayout.class);
        target.mUserSexView = Utils.findRequiredViewAsType(source, R.id.user_sex_view, "field 'mUserSexView'", ImageView.class);
        target.mUserLevelView = Utils.findRequiredViewAsType(source, R.id.user_level_view, "field 'mUserLevelView'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    }

    /**
     * Calling unbind a second time throws because target is cleared at the top; the local copy
     * lets the method keep writing to the activity after the field is nulled.
     */
    @Override
    public void unbind() {
        HnAnchorUserHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same 28 fields the constructor assigned; a field added to the constructor must
        // be added here too or it keeps its view after unbind.
        target.mUserBgImageView = null;
        target.mUserImageView = null;
        target.mUserNameView = null;
        target.mUserIdView = null;
        target.mUserIntroView = null;
        target.mFollowers = null;
        target.mFollowersLayout = null;
        target.mFollowings = null;
        target.mFollowingsLayout = null;
        target.mHeadLayout = null;
        target.mFollowView = null;
        target.mChatView = null;
        target.mLine2 = null;
        target.mGx = null;
        target.mFollowerListLayout = null;
        target.mSc = null;
        target.mRecyclerView = null;
        target.mAnchorLayout = null;
        target.mAnchorTipLayout = null;
        target.mContentLayout = null;
        target.mBackImageView = null;
        target.mTitleView = null;
        target.mMoreImageView = null;
        target.mTitleBarLayout = null;
        target.mRootLayout = null;
        target.mUserSexView = null;
        target.mUserLevelView = null;
        target.mEmptyLayout = null;

        // Listeners are removed through the kept views because the activity fields are already
        // null at this point; clearing them stops the anonymous listeners, which capture the
        // activity, from being held by the views.
        viewUserImage.setOnClickListener(null);
        viewUserImage = null;
        viewFollowersLayout.setOnClickListener(null);
        viewFollowersLayout = null;
        viewFollowingsLayout.setOnClickListener(null);
        viewFollowingsLayout = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewChat.setOnClickListener(null);
        viewChat = null;
        viewFollowerListLayout.setOnClickListener(null);
        viewFollowerListLayout = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
