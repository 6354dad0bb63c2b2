/*
 * Fills about forty view fields of HnAudienceInfoFragment from a root view and routes that view
 * tree's input events to the fragment. Ten views get debounced click listeners: eight call the
 * shared onClick with the clicked view, and the follow and send views call dedicated methods. The
 * message input gets a TextWatcher that forwards onTextChanged. Each view that gets a listener is
 * also kept in a private field, so unbind can null the fragment's fields and still reach those
 * views to detach the listeners.
 */
package com.hn.zan.play;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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

public class HnAudienceInfoFragment_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings are already cleared; unbind checks this.
   */
  private HnAudienceInfoFragment target;

  /**
   * These references exist only so unbind can remove the listeners after the fragment's own fields
   * are gone.
   */
  private View headerImgView;
  private View starFocusView;
  private View starExitView;
  private View vconView;
  /**
   * The same TextWatcher instance must be passed to removeTextChangedListener, so it is stored
   * rather than recreated.
   */
  private TextWatcher messageInputTextWatcher;
  private View messageInputView;
  private View messageSendView;
  private View messageIconView;
  private View centerView;
  private View giftView;
  private View sixinView;
  private View shareView;

  /**
   * The source is the fragment's root view; unlike the activity binding, there is no constructor
   * that picks a default source.
   */
  public HnAudienceInfoFragment_ViewBinding(final HnAudienceInfoFragment target, View source) {
    this.target = target;

    // One local is reused for each view that also needs a listener. The lookup and the type check
    // are done separately, so a wrong type is reported under the field name.
    View view;
    view = Utils.findRequiredView(source, R.id.room_header_img, "field 'mRoomHeaderImg' and method 'onClick'");
    target.mRoomHeaderImg = Utils.castView(view, R.id.room_header_img, "field 'mRoomHeaderImg'", FrescoImageView.class);
    headerImgView = view;
    // ButterKnife's DebouncingOnClickListener uses one flag shared by all its instances, so after
    // one click, any further debounced click is dropped until the main thread has handled the
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the fragment's onClick can tell the sources apart by
        // id.
        target.onClick(p0);
      }
    });
    target.mRoomHeaderRank = Utils.findRequiredViewAsType(source, R.id.room_header_rank, "field 'mRoomHeaderRank'", ImageView.class);
    target.mRoomStarName = Utils.findRequiredViewAsType(source, R.id.room_star_name, "field 'mRoomStarName'", TextView.class);
    target.mRoomStarOnline = Utils.findRequiredViewAsType(source, R.id.room_star_online, "field 'mRoomStarOnline'", TextView.class);
    target.mRoomStarLiner = Utils.findRequiredViewAsType(source, R.id.room_star_liner, "field 'mRoomStarLiner'", LinearLayout.class);
    // The follow button has a handler without parameters, so it does not go through onClick.
    view = Utils.findRequiredView(source, R.id.room_star_focus, "field 'mRoomStarFocus' and method 'onStarFocusClick'");
    target.mRoomStarFocus = Utils.castView(view, R.id.room_star_focus, "field 'mRoomStarFocus'", TextView.class);
    starFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarFocusClick();
      }
    });
    target.mRoomStarInfo = Utils.findRequiredViewAsType(source, R.id.room_star_info, "field 'mRoomStarInfo'", RelativeLayout.class);
    target.mRoomStarOnlineRecy = Utils.findRequiredViewAsType(source, R.id.room_star_online_recy, "field 'mRoomStarOnlineRecy'", RecyclerView.class);
    // The exit image shares onClick with the header image; the fragment must handle room_star_exit
    // there.
    view = Utils.findRequiredView(source, R.id.room_star_exit, "field 'mRoomStarExit' and method 'onClick'");
    target.mRoomStarExit = Utils.castView(view, R.id.room_star_exit, "field 'mRoomStarExit'", ImageView.class);
    starExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRoomStarRela = Utils.findRequiredViewAsType(source, R.id.room_star_rela, "field 'mRoomStarRela'", RelativeLayout.class);
    target.mCoin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'mCoin'", TextView.class);
    // The vcoin_con container is clickable as a whole, while the coin TextView inside it is bound
    // without a listener.
    view = Utils.findRequiredView(source, R.id.vcoin_con, "field 'mVcoinCon' and method 'onClick'");
    target.mVcoinCon = Utils.castView(view, R.id.vcoin_con, "field 'mVcoinCon'", LinearLayout.class);
    vconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRoomid = Utils.findRequiredViewAsType(source, R.id.roomid, "field 'mRoomid'", TextView.class);
    target.mRoomTopContainer = Utils.findRequiredViewAsType(source, R.id.room_top_container, "field 'mRoomTopContainer'", RelativeLayout.class);
    target.mMessageTalkTb = Utils.findRequiredViewAsType(source, R.id.message_talk_tb, "field 'mMessageTalkTb'", ToggleButton.class);
    // For the message input, a text-change handler is wired instead of a click handler.
    view = Utils.findRequiredView(source, R.id.message_input_et, "field 'mMessageInput' and method 'onTextChanged'");
    target.mMessageInput = Utils.castView(view, R.id.message_input_et, "field 'mMessageInput'", EditText.class);
    messageInputView = view;
    messageInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam turns the CharSequence into an Editable before calling the fragment and throws
        // if it is not one. The start, before and count values are dropped, so the fragment sees
        // only the current text.
        target.onTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      // This and afterTextChanged are empty; only onTextChanged reaches the fragment.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(messageInputTextWatcher);
    target.mLiveEmoji = Utils.findRequiredViewAsType(source, R.id.live_emoji, "field 'mLiveEmoji'", ImageView.class);
    // The send view calls onSendMessage without arguments, so the fragment must read the text from
    // mMessageInput itself.
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mMessageSendTv' and method 'onSendMessage'");
    target.mMessageSendTv = Utils.castView(view, R.id.message_send_tv, "field 'mMessageSendTv'", TextView.class);
    messageSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessage();
      }
    });
    target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    target.mMessageContainer = Utils.findRequiredViewAsType(source, R.id.audience_message_container, "field 'mMessageContainer'", LinearLayout.class);
    target.mMessageListview = Utils.findRequiredViewAsType(source, R.id.message_listview, "field 'mMessageListview'", ListView.class);
    // This and the four image buttons after it (center, gift, sixin, share) all go to onClick,
    // told apart by their ids.
    view = Utils.findRequiredView(source, R.id.message_icon, "field 'mMessageIcon' and method 'onClick'");
    target.mMessageIcon = Utils.castView(view, R.id.message_icon, "field 'mMessageIcon'", ImageButton.class);
    messageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_center, "field 'mCenter' and method 'onClick'");
    target.mCenter = Utils.castView(view, R.id.ib_center, "field 'mCenter'", ImageButton.class);
    centerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_gift, "field 'mIbGift' and method 'onClick'");
    target.mIbGift = Utils.castView(view, R.id.ib_gift, "field 'mIbGift'", ImageButton.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_sixin, "field 'mSixin' and method 'onClick'");
    target.mSixin = Utils.castView(view, R.id.ib_sixin, "field 'mSixin'", ImageButton.class);
    sixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'mIbShare' and method 'onClick'");
    target.mIbShare = Utils.castView(view, R.id.ib_share, "field 'mIbShare'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound without listeners, so none is kept for unbind.
    target.mBottomCon = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mBottomCon'", LinearLayout.class);
    target.mBottomFra = Utils.findRequiredViewAsType(source, R.id.bottom_fra, "field 'mBottomFra'", FrameLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", SoftInputLinearLayout.class);
    // Two LeftGiftsItemLayout views and their LeftGiftControlLayout are bound separately; each
    // must have exactly this class in the layout.
    target.mGift1 = Utils.findRequiredViewAsType(source, R.id.gift1, "field 'mGift1'", LeftGiftsItemLayout.class);
    target.mGift2 = Utils.findRequiredViewAsType(source, R.id.gift2, "field 'mGift2'", LeftGiftsItemLayout.class);
    target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.giftLl, "field 'mGiftLl'", LeftGiftControlLayout.class);
    // The two DanmakuChannel views are bound to separate fields.
    target.mDanA = Utils.findRequiredViewAsType(source, R.id.danA, "field 'mDanA'", DanmakuChannel.class);
    target.mDanB = Utils.findRequiredViewAsType(source, R.id.danB, "field 'mDanB'", DanmakuChannel.class);
    target.mContainerVG = Utils.findRequiredViewAsType(source, R.id.containerVG, "field 'mContainerVG'", LinearLayout.class);
    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recycler_view, "field 'mMessageRecyclerView'", RRecyclerView.class);
    target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'mElEmotion'", EmotionLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // The ani_view id is bound to frameView as a BigGiftChannel; a different view type under that
    // id makes the cast throw.
    target.frameView = Utils.findRequiredViewAsType(source, R.id.ani_view, "field 'frameView'", BigGiftChannel.class);
  }

  /**
   * The fragment's fields are cleared first, then listeners are removed using the references this
   * binding kept.
   */
  @Override
  public void unbind() {
    HnAudienceInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment cannot touch views after
    // unbind.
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
    target.mMessageListview = null;
    target.mMessageIcon = null;
    target.mCenter = null;
    target.mIbGift = null;
    target.mSixin = null;
    target.mIbShare = null;
    target.mBottomCon = null;
    target.mBottomFra = null;
    target.mRootView = null;
    target.mGift1 = null;
    target.mGift2 = null;
    target.mGiftLl = null;
    target.mDanA = null;
    target.mDanB = null;
    target.mContainerVG = null;
    target.mMessageRecyclerView = null;
    target.mElEmotion = null;
    target.mLlContent = null;
    target.frameView = null;

    // The listeners capture the final target, so leaving them on the views would keep the fragment
    // reachable through its view tree.
    headerImgView.setOnClickListener(null);
    headerImgView = null;
    starFocusView.setOnClickListener(null);
    starFocusView = null;
    starExitView.setOnClickListener(null);
    starExitView = null;
    vconView.setOnClickListener(null);
    vconView = null;
    ((TextView) messageInputView).removeTextChangedListener(messageInputTextWatcher);
    messageInputTextWatcher = null;
    messageInputView = null;
    // The remaining click views are detached the same way, each listener cleared before its
    // reference is dropped.
    messageSendView.setOnClickListener(null);
    messageSendView = null;
    messageIconView.setOnClickListener(null);
    messageIconView = null;
    centerView.setOnClickListener(null);
    centerView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    sixinView.setOnClickListener(null);
    sixinView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
