/*
 * Binds the views of a user home screen into the activity's fields and routes taps on eleven views
 * to the activity's handlers. The binding constructor works through the layout in a fixed order:
 * plain field lookups, field lookups that also carry a click handler, and views bound only for a
 * click, with no field on the target. Every clickable view is stored in a private field here, so
 * that unbind can detach its debounced listener after the target's fields are nulled. unbind must
 * be called at most once, because it clears target and throws on a second call.
 */
package com.hn.zan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class HnUserHomeActivity_ViewBinding implements Unbinder {
  private HnUserHomeActivity target;

  /**
   * One saved view per click binding, eleven in all, each holding the listener that unbind later
   * removes.
   */
  private View addUserClickView;
  private View beFriendClickView;
  private View userImageClickView;
  private View anchorPageClickView;
  private View sendGiftClickView;
  private View receiveGiftClickView;
  private View chatClickView;
  private View backClickView;
  private View moreClickView;
  private View userStateClickView;
  private View giftClickView;

  public HnUserHomeActivity_ViewBinding(HnUserHomeActivity target) {
    // Looks up views in the whole window, so the activity's layout must be inflated before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public HnUserHomeActivity_ViewBinding(final HnUserHomeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with the quoted field name in the message, and a view of another class
    // fails the type cast, so the layout must contain every id listed here.
    target.mSexView = Utils.findRequiredViewAsType(source, R.id.sex_view, "field 'mSexView'", TextView.class);
    target.mAgeView = Utils.findRequiredViewAsType(source, R.id.age_view, "field 'mAgeView'", TextView.class);
    target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.birthday_view, "field 'mBirthdayView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    // This view is both a field and a click source, so it is found once and reused for the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.add_user_button, "field 'mAddUserView' and method 'onAddUserButton'");
    target.mAddUserView = Utils.castView(view, R.id.add_user_button, "field 'mAddUserView'", TextView.class);
    addUserClickView = view;
    // The debounced listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no argument, so the clicked view is not passed on; other handlers
        // such as onUserImageClick receive it.
        target.onAddUserButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.be_friend_button, "field 'mBeFriendView' and method 'onBeFriendButton'");
    target.mBeFriendView = Utils.castView(view, R.id.be_friend_button, "field 'mBeFriendView'", TextView.class);
    beFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeFriendButton();
      }
    });
    // The field is named mTitlBarLayout, so this binding must keep that spelling to match the
    // activity.
    target.mTitlBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mTitlBarLayout'", RelativeLayout.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'mUserNameView'", TextView.class);
    target.mUserIdView = Utils.findRequiredViewAsType(source, R.id.user_id_view, "field 'mUserIdView'", TextView.class);
    target.mUserIntroView = Utils.findRequiredViewAsType(source, R.id.user_intro_view, "field 'mUserIntroView'", TextView.class);
    target.mReceiveNumView = Utils.findRequiredViewAsType(source, R.id.receive_num_view, "field 'mReceiveNumView'", TextView.class);
    target.mSendNumView = Utils.findRequiredViewAsType(source, R.id.send_num_view, "field 'mSendNumView'", TextView.class);
    // The avatar is cast to SimpleDraweeView, so the layout must use that class for this id or the
    // cast throws.
    view = Utils.findRequiredView(source, R.id.user_image_view, "field 'mUserImageView' and method 'onUserImageClick'");
    target.mUserImageView = Utils.castView(view, R.id.user_image_view, "field 'mUserImageView'", SimpleDraweeView.class);
    userImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImageClick(p0);
      }
    });
    target.mAnimLayout = Utils.findRequiredViewAsType(source, R.id.anim_layout, "field 'mAnimLayout'", ViewGroup.class);
    target.mUserBgImageView = Utils.findRequiredViewAsType(source, R.id.user_bg_image_view, "field 'mUserBgImageView'", SimpleDraweeView.class);
    // Bound for a click only: the view is stored here for unbind and never assigned to a field on
    // the target.
    view = Utils.findRequiredView(source, R.id.rl_anchor_page, "method 'onAnchorPageClick'");
    anchorPageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnchorPageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_gift_layout, "method 'onSendGiftClick'");
    sendGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendGiftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_gift_layout, "method 'onReceiveGiftClick'");
    receiveGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveGiftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_view, "method 'onChatView'");
    chatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_image_view, "method 'onMore'");
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_state_layout, "method 'onUserState'");
    userStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserState(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_view, "method 'onGift'");
    giftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGift();
      }
    });
  }

  @Override
  public void unbind() {
    HnUserHomeActivity target = this.target;
    // The target is nulled right after this check, which makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fifteen fields assigned in the constructor are cleared; views bound only for clicks
    // have no target field to clear.
    target.mSexView = null;
    target.mAgeView = null;
    target.mBirthdayView = null;
    target.mRecyclerView = null;
    target.mAddUserView = null;
    target.mBeFriendView = null;
    target.mTitlBarLayout = null;
    target.mUserNameView = null;
    target.mUserIdView = null;
    target.mUserIntroView = null;
    target.mReceiveNumView = null;
    target.mSendNumView = null;
    target.mUserImageView = null;
    target.mAnimLayout = null;
    target.mUserBgImageView = null;

    // Each listener is removed before its saved view is dropped, so the views stop pointing back
    // at the finished activity.
    addUserClickView.setOnClickListener(null);
    addUserClickView = null;
    beFriendClickView.setOnClickListener(null);
    beFriendClickView = null;
    userImageClickView.setOnClickListener(null);
    userImageClickView = null;
    anchorPageClickView.setOnClickListener(null);
    anchorPageClickView = null;
    sendGiftClickView.setOnClickListener(null);
    sendGiftClickView = null;
    receiveGiftClickView.setOnClickListener(null);
    receiveGiftClickView = null;
    chatClickView.setOnClickListener(null);
    chatClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    userStateClickView.setOnClickListener(null);
    userStateClickView = null;
    giftClickView.setOnClickListener(null);
    giftClickView = null;
  }
}
