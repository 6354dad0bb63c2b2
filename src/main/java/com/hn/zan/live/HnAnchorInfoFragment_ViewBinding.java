/*
 * Wires HnAnchorInfoFragment's fields to views in its layout and routes their clicks and text
 * changes to the fragment's handler methods, through ButterKnife's Unbinder. The constructor looks
 * up each view and stores it in the matching target field; each clickable one is also kept in a
 * field of this class and given a debouncing click listener. unbind reverses this: it nulls the
 * target fields, then uses the kept views to detach the listeners and the text watcher.
 */
package com.hn.zan.live;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.biggift.BigGiftChannel;
import com.hn.zan.danmu.DanmakuChannel;
import com.hn.zan.gift.LeftGiftControlLayout;
import com.hn.zan.gift.LeftGiftsItemLayout;
import com.hn.zan.widget.SoftInputLinearLayout;
import com.lqr.emoji.EmotionLayout;

public class HnAnchorInfoFragment_ViewBinding implements Unbinder {
  private HnAnchorInfoFragment target;

  /**
   * Views that carry a listener are kept here, not only in the fragment, so unbind can still reach
   * them after the fragment's fields are nulled.
   */
  private View roomHeaderImgView;
  private View roomStarExitView;
  private View vcoinConView;
  /**
   * Kept so the exact same watcher instance can be removed from the input in unbind.
   */
  private TextWatcher messageInputTextWatcher;
  /**
   * The same object as the fragment's mMessageInput, kept so the watcher can be removed after that
   * field is nulled.
   */
  private View messageInputView;
  private View messageSendTvView;
  private View messageIconView;
  private View ibShopcenterView;
  private View ibMeiyanView;
  private View ibSixinView;
  private View ibSwitchView;
  private View ibShareView;
  private View giftListView;

  @UiThread
  public HnAnchorInfoFragment_ViewBinding(final HnAnchorInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used where a view both fills a field and gets a listener,
    // since the untyped view is needed for setOnClickListener and for keeping in
    // roomHeaderImgView.
    view = Utils.findRequiredView(source, R.id.room_header_img, "field 'mRoomHeaderImg' and method 'onClick'");
    target.mRoomHeaderImg = Utils.castView(view, R.id.room_header_img, "field 'mRoomHeaderImg'", FrescoImageView.class);
    roomHeaderImgView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself with a post to
    // the main thread, so a rapid second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because eight views share target.onClick; the fragment
        // tells room_header_img, room_star_exit, message_icon and the ib_ buttons apart by id.
        target.onClick(p0);
      }
    });
    // Views with no handler are only looked up and cast; they need no entry in this class because
    // unbind has nothing to detach from them.
    target.mRoomHeaderRank = Utils.findRequiredViewAsType(source, R.id.room_header_rank, "field 'mRoomHeaderRank'", ImageView.class);
    target.mRoomStarName = Utils.findRequiredViewAsType(source, R.id.room_star_name, "field 'mRoomStarName'", TextView.class);
    target.mRoomStarOnline = Utils.findRequiredViewAsType(source, R.id.room_star_online, "field 'mRoomStarOnline'", TextView.class);
    target.mRoomStarLiner = Utils.findRequiredViewAsType(source, R.id.room_star_liner, "field 'mRoomStarLiner'", LinearLayout.class);
    target.mRoomStarFocus = Utils.findRequiredViewAsType(source, R.id.room_star_focus, "field 'mRoomStarFocus'", TextView.class);
    target.mRoomStarInfo = Utils.findRequiredViewAsType(source, R.id.room_star_info, "field 'mRoomStarInfo'", RelativeLayout.class);
    target.mRoomStarOnlineRecy = Utils.findRequiredViewAsType(source, R.id.room_star_online_recy, "field 'mRoomStarOnlineRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.room_star_exit, "field 'mRoomStarExit' and method 'onClick'");
    target.mRoomStarExit = Utils.castView(view, R.id.room_star_exit, "field 'mRoomStarExit'", ImageView.class);
    roomStarExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRoomStarRela = Utils.findRequiredViewAsType(source, R.id.room_star_rela, "field 'mRoomStarRela'", RelativeLayout.class);
    target.mCoin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'mCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vcoin_con, "field 'mVcoinCon' and method 'onVcoinClick'");
    target.mVcoinCon = Utils.castView(view, R.id.vcoin_con, "field 'mVcoinCon'", LinearLayout.class);
    vcoinConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the onClick views, vcoin_con calls onVcoinClick without passing the view.
        target.onVcoinClick();
      }
    });
    target.mRoomid = Utils.findRequiredViewAsType(source, R.id.roomid, "field 'mRoomid'", TextView.class);
    target.mRoomTopContainer = Utils.findRequiredViewAsType(source, R.id.room_top_container, "field 'mRoomTopContainer'", RelativeLayout.class);
    // The toggle button gets no listener here, so any reaction to it must be set up outside this
    // class.
    target.mMessageTalkTb = Utils.findRequiredViewAsType(source, R.id.message_talk_tb, "field 'mMessageTalkTb'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.message_input_et, "field 'mMessageInput' and method 'onTextChanged'");
    target.mMessageInput = Utils.castView(view, R.id.message_input_et, "field 'mMessageInput'", EditText.class);
    messageInputView = view;
    // The watcher's other two methods do nothing, so edits reach the fragment once per change,
    // through onTextChanged.
    messageInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence argument to Editable and throws if it is not one; the
        // fragment's handler receives only the text, not the start, before and count values.
        target.onTextChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(messageInputTextWatcher);
    target.mLiveEmoji = Utils.findRequiredViewAsType(source, R.id.live_emoji, "field 'mLiveEmoji'", ImageView.class);
    // Like vcoin_con, the send button calls a no-argument handler, onSendMessage.
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mMessageSendTv' and method 'onSendMessage'");
    target.mMessageSendTv = Utils.castView(view, R.id.message_send_tv, "field 'mMessageSendTv'", TextView.class);
    messageSendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessage();
      }
    });
    target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    target.mMessageContainer = Utils.findRequiredViewAsType(source, R.id.audience_message_container, "field 'mMessageContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message_icon, "field 'mMessageIcon' and method 'onClick'");
    target.mMessageIcon = Utils.castView(view, R.id.message_icon, "field 'mMessageIcon'", ImageButton.class);
    messageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ib_ buttons repeat the header pattern: look up, cast to ImageButton, keep the view, and
    // attach a listener that forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.ib_shopcenter, "field 'mIbShopcenter' and method 'onClick'");
    target.mIbShopcenter = Utils.castView(view, R.id.ib_shopcenter, "field 'mIbShopcenter'", ImageButton.class);
    ibShopcenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_meiyan, "field 'mIbMeiyan' and method 'onClick'");
    target.mIbMeiyan = Utils.castView(view, R.id.ib_meiyan, "field 'mIbMeiyan'", ImageButton.class);
    ibMeiyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_sixin, "field 'mIbSixin' and method 'onClick'");
    target.mIbSixin = Utils.castView(view, R.id.ib_sixin, "field 'mIbSixin'", ImageButton.class);
    ibSixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_switch, "field 'mIbSwitch' and method 'onClick'");
    target.mIbSwitch = Utils.castView(view, R.id.ib_switch, "field 'mIbSwitch'", ImageButton.class);
    ibSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'mIbShare' and method 'onClick'");
    target.mIbShare = Utils.castView(view, R.id.ib_share, "field 'mIbShare'", ImageButton.class);
    ibShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    target.mBottomFra = Utils.findRequiredViewAsType(source, R.id.bottom_fra, "field 'mBottomFra'", FrameLayout.class);
    // mRootView must be a SoftInputLinearLayout in the layout and mElEmotion an EmotionLayout; a
    // plain LinearLayout at those ids fails the type check.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", SoftInputLinearLayout.class);
    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recycler_view, "field 'mMessageRecyclerView'", RRecyclerView.class);
    target.mGift1 = Utils.findRequiredViewAsType(source, R.id.gift1, "field 'mGift1'", LeftGiftsItemLayout.class);
    target.mGift2 = Utils.findRequiredViewAsType(source, R.id.gift2, "field 'mGift2'", LeftGiftsItemLayout.class);
    target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.giftLl, "field 'mGiftLl'", LeftGiftControlLayout.class);
    target.mDanA = Utils.findRequiredViewAsType(source, R.id.danA, "field 'mDanA'", DanmakuChannel.class);
    target.mDanB = Utils.findRequiredViewAsType(source, R.id.danB, "field 'mDanB'", DanmakuChannel.class);
    target.mContainerVG = Utils.findRequiredViewAsType(source, R.id.containerVG, "field 'mContainerVG'", LinearLayout.class);
    target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'mElEmotion'", EmotionLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // The field name frameView differs from its id ani_view; the binding goes by the id, so
    // renaming either side means updating this line.
    target.frameView = Utils.findRequiredViewAsType(source, R.id.ani_view, "field 'frameView'", BigGiftChannel.class);
    // iv_gift_list is bound only for its click; no fragment field receives it, so it is also left
    // out of the nulling list in unbind.
    view = Utils.findRequiredView(source, R.id.iv_gift_list, "method 'onGiftListClick'");
    giftListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftListClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before any other work, so a second unbind fails fast with
    // IllegalStateException instead of touching released views.
    HnAnchorInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the view tree; after this, any fragment code reading
    // these fields sees null.
    target.mRoomHeaderImg = null;
    target.mRoomHeaderRank = null;
    target.mRoomStarName = null;
    target.mRoomStarOnline = null;
    target.mRoomStarLiner = null;
    target.mRoomStarFocus = null;
    target.mRoomStarInfo = null;
    target.mRoomStarOnlineRecy = null;
    target.mRoomStarExit = null;
    target.mRoomStarRela = null;
    target.mCoin = null;
    target.mVcoinCon = null;
    target.mRoomid = null;
    target.mRoomTopContainer = null;
    target.mMessageTalkTb = null;
    target.mMessageInput = null;
    target.mLiveEmoji = null;
    target.mMessageSendTv = null;
    target.mLlMessage = null;
    target.mMessageContainer = null;
    target.mMessageIcon = null;
    target.mIbShopcenter = null;
    target.mIbMeiyan = null;
    target.mIbSixin = null;
    target.mIbSwitch = null;
    target.mIbShare = null;
    target.mBottomContainer = null;
    target.mBottomFra = null;
    target.mRootView = null;
    target.mMessageRecyclerView = null;
    target.mGift1 = null;
    target.mGift2 = null;
    target.mGiftLl = null;
    target.mDanA = null;
    target.mDanB = null;
    target.mContainerVG = null;
    target.mElEmotion = null;
    target.mLlContent = null;
    target.frameView = null;

    // Listeners are detached through the views kept in this class, since the target fields were
    // just set to null; each listener also captures target, so leaving it attached would keep the
    // fragment reachable from the view.
    roomHeaderImgView.setOnClickListener(null);
    roomHeaderImgView = null;
    roomStarExitView.setOnClickListener(null);
    roomStarExitView = null;
    vcoinConView.setOnClickListener(null);
    vcoinConView = null;
    ((TextView) messageInputView).removeTextChangedListener(messageInputTextWatcher);
    // The watcher is removed from the same view it was added to before the reference is dropped;
    // removeTextChangedListener needs the identical instance.
    messageInputTextWatcher = null;
    messageInputView = null;
    messageSendTvView.setOnClickListener(null);
    messageSendTvView = null;
    messageIconView.setOnClickListener(null);
    messageIconView = null;
    ibShopcenterView.setOnClickListener(null);
    ibShopcenterView = null;
    ibMeiyanView.setOnClickListener(null);
    ibMeiyanView = null;
    ibSixinView.setOnClickListener(null);
    ibSixinView = null;
    ibSwitchView.setOnClickListener(null);
    ibSwitchView = null;
    ibShareView.setOnClickListener(null);
    ibShareView = null;
    // giftListView is detached too, even though it has no fragment field.
    giftListView.setOnClickListener(null);
    giftListView = null;
  }
}
