/*
 * Connects HnUserFragment to the views of its inflated layout and sends taps on them to the
 * fragment's handler methods, then undoes all of it on request. The constructor looks up each view
 * by resource id under source and assigns it to the fragment's field, casting it where the field
 * has a narrower type. For each clickable view it keeps the untyped reference in a private field
 * and installs a debouncing listener that calls the matching handler. unbind may run once: it
 * clears the fragment's fields, removes every installed listener and drops the kept references.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

/**
 * Implements Unbinder so the caller can release all bindings with a single unbind call; one
 * instance serves one bind and one unbind.
 */
public class HnUserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private HnUserFragment target;

  /**
   * Each private View field below holds one view that got a click listener, kept only so unbind
   * can detach that listener; views bound purely as fields, such as the order count texts, have no
   * entry here.
   */
  private View liveLayoutView;

  private View myRecordLayoutView;

  private View myIncomeLayoutView;

  private View moreImageView;

  private View tvImmediatelyLoginView;

  private View userIcoView;

  private View clubLayoutView;

  private View editView;

  private View myFriendLayoutView;

  private View myConsumeLayoutView;

  private View myYqLayoutView;

  private View yqMeLayoutView;

  private View myRestOrderView;

  private View followerLayoutView;

  private View followLayoutView;

  private View followerListLayoutView;

  private View giftListLayoutView;

  private View myAccountLayoutView;

  private View collectLayoutView;

  private View myLevelLayoutView;

  private View myCodeLayoutView;

  private View userStateLayoutView;

  private View settingLayoutView;

  private View myLoveShopLayoutView;

  private View myAllOrderLayoutView;

  private View payLayoutView;

  private View sendLayoutView;

  private View takeLayoutView;

  private View assessLayoutView;

  private View returnLayoutView;

  /**
   * source must be the root the fragment's layout was inflated into, because every id is looked up
   * beneath it; any missing id makes findRequiredView throw, and a throw part way through leaves
   * the fragment partly bound.
   */
  public HnUserFragment_ViewBinding(final HnUserFragment target, View source) {
    this.target = target;

    // Bound as a plain View, so no cast is made, and this view gets no listener.
    target.mAnchorLayout = Utils.findRequiredView(source, R.id.anchor_layout, "field 'mAnchorLayout'");
    // Scratch variable: each block below reassigns it to the next view before wiring that view.
    View view;
    // The description string names both the field and the handler; it goes into the exception
    // message when the id is absent, which shows which binding broke.
    view = Utils.findRequiredView(source, R.id.live_layout, "field 'mLiveLayout' and method 'onLiveClick'");
    target.mLiveLayout = view;
    liveLayoutView = view;
    // The anonymous listener captures the constructor's final target parameter, not this.target,
    // so it keeps calling the fragment even after unbind nulls the field; that is why unbind also
    // removes each listener. The debouncing base class ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_record_layout, "field 'mRecordLayout' and method 'onMyRecordClick'");
    target.mRecordLayout = view;
    myRecordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyRecordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_layout, "field 'mIncomeLayout' and method 'onMyIncomeClick'");
    target.mIncomeLayout = view;
    myIncomeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyIncomeClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, and throws if the view
    // found is not a ViewGroup.
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mStatusLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.more_image_view, "field 'mMoreMessageView' and method 'onMoreClick'");
    // Here the lookup and the cast are split: the typed ImageView goes to the fragment field,
    // while the untyped view is kept in moreImageView so its listener can be removed later.
    target.mMoreMessageView = Utils.castView(view, R.id.more_image_view, "field 'mMoreMessageView'", ImageView.class);
    moreImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onMoreClick takes no argument, so the clicked view p0 is not
        // passed on.
        target.onMoreClick();
      }
    });
    target.mUserSexView = Utils.findRequiredViewAsType(source, R.id.user_sex_view, "field 'mUserSexView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_immediately_login, "field 'mTvImmediatelyLogin' and method 'onLoginClick'");
    target.mTvImmediatelyLogin = Utils.castView(view, R.id.tv_immediately_login, "field 'mTvImmediatelyLogin'", TextView.class);
    tvImmediatelyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    // Bound as a field only; no click handling for this container is installed here.
    target.mLlLoginedContainer = Utils.findRequiredViewAsType(source, R.id.ll_logined_container, "field 'mLlLoginedContainer'", LinearLayout.class);
    target.mUserLevelView = Utils.findRequiredViewAsType(source, R.id.user_level_view, "field 'mUserLevelView'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.user_ico_view, "field 'mUserIcoView' and method 'onUserIcoClick'");
    target.mUserIcoView = Utils.castView(view, R.id.user_ico_view, "field 'mUserIcoView'", SimpleDraweeView.class);
    userIcoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserIcoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.club_layout, "field 'mClubLayout' and method 'onClubClick'");
    target.mClubLayout = Utils.castView(view, R.id.club_layout, "field 'mClubLayout'", RelativeLayout.class);
    clubLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClubClick(p0);
      }
    });
    target.mHeadBgImageView = Utils.findRequiredViewAsType(source, R.id.head_bg_image_view, "field 'mHeadBgImageView'", SimpleDraweeView.class);
    // The five order count text views are field bindings only; none gets a listener, so unbind
    // just nulls them on the fragment.
    target.mWaitPayNumberView = Utils.findRequiredViewAsType(source, R.id.wait_pay_number_view, "field 'mWaitPayNumberView'", TextView.class);
    target.mWaitSendNumberView = Utils.findRequiredViewAsType(source, R.id.wait_send_number_view, "field 'mWaitSendNumberView'", TextView.class);
    target.mWaitReceiveNumberView = Utils.findRequiredViewAsType(source, R.id.wait_receive_number_view, "field 'mWaitReceiveNumberView'", TextView.class);
    target.mWaitCommentNumberView = Utils.findRequiredViewAsType(source, R.id.wait_comment_number_view, "field 'mWaitCommentNumberView'", TextView.class);
    target.mWaitRefundNumberView = Utils.findRequiredViewAsType(source, R.id.wait_refund_number_view, "field 'mWaitRefundNumberView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    // From here on each view is bound only for its click: the fragment gets no field for it, so
    // the private field is the only reference the binding keeps and the one unbind uses.
    view = Utils.findRequiredView(source, R.id.edit_view, "method 'onEditClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_friend_layout, "method 'onMyFriendClick'");
    myFriendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyFriendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_consume_layout, "method 'onMyConsumeClick'");
    myConsumeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyConsumeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_yq_layout, "method 'onMyYqClick'");
    myYqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyYqClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yq_me_layout, "method 'onYqMeClick'");
    yqMeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYqMeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_rest_order, "method 'onMyRestOrder'");
    myRestOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyRestOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follower_layout, "method 'onFollowerClick'");
    followerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_layout, "method 'onFollowClick'");
    followLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follower_list_layout, "method 'onFollowerListClick'");
    followerListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_list_layout, "method 'onGiftListClick'");
    giftListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_account_layout, "method 'onMyAccountClick'");
    myAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyAccountClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'onCollectClick'");
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_level_layout, "method 'onMyLevelClick'");
    myLevelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLevelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_code_layout, "method 'onMyCodeClick'");
    myCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_state_layout, "method 'onUserStateClick'");
    userStateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserStateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "method 'onSettingClick'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_love_shop_layout, "method 'onMyLoveShop'");
    myLoveShopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLoveShop(p0);
      }
    });
    // my_all_order_layout goes to onMyOrderClick, while each of the five order stage layouts that
    // follow has its own handler.
    view = Utils.findRequiredView(source, R.id.my_all_order_layout, "method 'onMyOrderClick'");
    myAllOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_layout, "method 'onPay'");
    payLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_layout, "method 'onSend'");
    sendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_layout, "method 'onTake'");
    takeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTake(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assess_layout, "method 'onAssess'");
    assessLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssess(p0);
      }
    });
    // Last binding; unbind detaches the same set of listeners, so any binding added or removed in
    // the constructor needs a matching change there.
    view = Utils.findRequiredView(source, R.id.return_layout, "method 'onReturn'");
    returnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturn(p0);
      }
    });
  }

  /**
   * Releases the bindings; a second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fragment's fields stay
    // reachable through the local.
    HnUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so the null check above trips on any later call.
    this.target = null;

    // Nulls exactly the fields the constructor assigned on the fragment, so the fragment no longer
    // holds the views after unbind.
    target.mAnchorLayout = null;
    target.mLiveLayout = null;
    target.mRecordLayout = null;
    target.mIncomeLayout = null;
    target.mStatusLayout = null;
    target.mMoreMessageView = null;
    target.mUserSexView = null;
    target.mTvImmediatelyLogin = null;
    target.mLlLoginedContainer = null;
    target.mUserLevelView = null;
    target.mNestedScrollView = null;
    target.mUserIcoView = null;
    target.mClubLayout = null;
    target.mHeadBgImageView = null;
    target.mWaitPayNumberView = null;
    target.mWaitSendNumberView = null;
    target.mWaitReceiveNumberView = null;
    target.mWaitCommentNumberView = null;
    target.mWaitRefundNumberView = null;
    target.mTitleView = null;

    // Removing each listener drops the anonymous listener that captured the fragment, so the views
    // no longer reference it and taps stop reaching the handlers; the kept view is then nulled.
    liveLayoutView.setOnClickListener(null);
    liveLayoutView = null;
    myRecordLayoutView.setOnClickListener(null);
    myRecordLayoutView = null;
    myIncomeLayoutView.setOnClickListener(null);
    myIncomeLayoutView = null;
    moreImageView.setOnClickListener(null);
    moreImageView = null;
    tvImmediatelyLoginView.setOnClickListener(null);
    tvImmediatelyLoginView = null;
    userIcoView.setOnClickListener(null);
    userIcoView = null;
    clubLayoutView.setOnClickListener(null);
    clubLayoutView = null;
    editView.setOnClickListener(null);
    editView = null;
    myFriendLayoutView.setOnClickListener(null);
    myFriendLayoutView = null;
    myConsumeLayoutView.setOnClickListener(null);
    myConsumeLayoutView = null;
    myYqLayoutView.setOnClickListener(null);
    myYqLayoutView = null;
    yqMeLayoutView.setOnClickListener(null);
    yqMeLayoutView = null;
    myRestOrderView.setOnClickListener(null);
    myRestOrderView = null;
    followerLayoutView.setOnClickListener(null);
    followerLayoutView = null;
    followLayoutView.setOnClickListener(null);
    followLayoutView = null;
    followerListLayoutView.setOnClickListener(null);
    followerListLayoutView = null;
    giftListLayoutView.setOnClickListener(null);
    giftListLayoutView = null;
    myAccountLayoutView.setOnClickListener(null);
    myAccountLayoutView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    myLevelLayoutView.setOnClickListener(null);
    myLevelLayoutView = null;
    myCodeLayoutView.setOnClickListener(null);
    myCodeLayoutView = null;
    userStateLayoutView.setOnClickListener(null);
    userStateLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    myLoveShopLayoutView.setOnClickListener(null);
    myLoveShopLayoutView = null;
    myAllOrderLayoutView.setOnClickListener(null);
    myAllOrderLayoutView = null;
    payLayoutView.setOnClickListener(null);
    payLayoutView = null;
    sendLayoutView.setOnClickListener(null);
    sendLayoutView = null;
    takeLayoutView.setOnClickListener(null);
    takeLayoutView = null;
    assessLayoutView.setOnClickListener(null);
    assessLayoutView = null;
    returnLayoutView.setOnClickListener(null);
    returnLayoutView = null;
  }
}
