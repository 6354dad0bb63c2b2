/*
 * Binds views from a BackActivity layout to the activity's fields and wires their click handlers,
 * then undoes both in unbind. The constructor looks up each view by resource id under a root view,
 * casts it to the field's type and stores it on the target. Six clickable views forward to
 * target.onClick(View), and the focus view forwards to target.onStarFocusClick(). Those seven
 * views are also kept in private fields so unbind can detach their listeners. unbind may run only
 * once per binding: it nulls the target reference first, so a second call throws.
 */
package com.hn.zan.back;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.gift.LeftGiftControlLayout;
import com.hn.zan.gift.LeftGiftsItemLayout;

public class BackActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; set to null by unbind, which doubles as the "already cleared"
   * marker checked there.
   */
  private BackActivity target;

  /**
   * These seven references exist only so unbind can call setOnClickListener(null) on the exact
   * instances that received listeners, after the target's own fields are nulled.
   */
  private View mRoomHeaderImgView;
  private View mCloseBackView;
  private View mPlayOrPauseView;
  private View mCoinView;
  private View mIbGiftView;
  private View mIbShareView;
  private View mRoomStarFocusView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise the required lookups fail and throw.
   */
  public BackActivity_ViewBinding(BackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it. The quoted strings name
   * the field and method, and appear only in the exception raised when a view is missing or has
   * the wrong type.
   */
  public BackActivity_ViewBinding(final BackActivity target, View source) {
    this.target = target;

    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.GLViewContainer, "field 'frameContainer'", FrameLayout.class);
    target.mRoomHeaderRank = Utils.findRequiredViewAsType(source, R.id.room_header_rank, "field 'mRoomHeaderRank'", ImageView.class);
    target.mRoomStarName = Utils.findRequiredViewAsType(source, R.id.room_star_name, "field 'mRoomStarName'", TextView.class);
    target.mRoomStarOnline = Utils.findRequiredViewAsType(source, R.id.room_star_online, "field 'mRoomStarOnline'", TextView.class);
    target.mRoomStarLiner = Utils.findRequiredViewAsType(source, R.id.room_star_liner, "field 'mRoomStarLiner'", LinearLayout.class);
    // Clickable views are fetched untyped first and then cast, so one instance both fills the
    // typed field and receives the listener.
    View view = Utils.findRequiredView(source, R.id.room_header_img, "field 'mRoomHeaderImg' and method 'onClick'");
    target.mRoomHeaderImg = Utils.castView(view, R.id.room_header_img, "field 'mRoomHeaderImg'", FrescoImageView.class);
    mRoomHeaderImgView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reaches the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared onClick can tell the six sources apart,
        // for example by id.
        target.onClick(p0);
      }
    });
    target.mRoomStarInfo = Utils.findRequiredViewAsType(source, R.id.room_star_info, "field 'mRoomStarInfo'", RelativeLayout.class);
    target.mCloseLive = Utils.findRequiredViewAsType(source, R.id.close_live, "field 'mCloseLive'", ImageView.class);
    // The same local is reused for each clickable view; it is saved into its private field before
    // being overwritten.
    view = Utils.findRequiredView(source, R.id.close_back, "field 'mCloseBack' and method 'onClick'");
    target.mCloseBack = Utils.castView(view, R.id.close_back, "field 'mCloseBack'", RelativeLayout.class);
    mCloseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mTipView'", TextView.class);
    target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.LayoutTip, "field 'mTipLayout'", LinearLayout.class);
    target.mErrInfoView = Utils.findRequiredViewAsType(source, R.id.error_info, "field 'mErrInfoView'", TextView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LinearLayout.class);
    target.mPauseButton = Utils.findRequiredViewAsType(source, R.id.pause_button, "field 'mPauseButton'", ImageView.class);
    target.mReplayButton = Utils.findRequiredViewAsType(source, R.id.replay_button, "field 'mReplayButton'", Button.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'mButtonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.play_or_pause, "field 'mPlayOrPause' and method 'onClick'");
    target.mPlayOrPause = Utils.castView(view, R.id.play_or_pause, "field 'mPlayOrPause'", ImageView.class);
    mPlayOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCurrentDuration = Utils.findRequiredViewAsType(source, R.id.current_duration, "field 'mCurrentDuration'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mSeekBar'", SeekBar.class);
    target.mTotalDuration = Utils.findRequiredViewAsType(source, R.id.total_duration, "field 'mTotalDuration'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", RelativeLayout.class);
    target.mRoomBottomRela = Utils.findRequiredViewAsType(source, R.id.room_bottom_rela, "field 'mRoomBottomRela'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.coin, "field 'mCoin' and method 'onClick'");
    target.mCoin = Utils.castView(view, R.id.coin, "field 'mCoin'", TextView.class);
    mCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVcoinCon = Utils.findRequiredViewAsType(source, R.id.vcoin_con, "field 'mVcoinCon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_gift, "field 'mIbGift' and method 'onClick'");
    target.mIbGift = Utils.castView(view, R.id.ib_gift, "field 'mIbGift'", ImageButton.class);
    mIbGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'mIbShare' and method 'onClick'");
    target.mIbShare = Utils.castView(view, R.id.ib_share, "field 'mIbShare'", ImageButton.class);
    mIbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Gift item and container views are typed to the app's own layout classes, so the layout XML
    // must declare those exact classes or the cast check throws.
    target.mGift1 = Utils.findRequiredViewAsType(source, R.id.gift1, "field 'mGift1'", LeftGiftsItemLayout.class);
    target.mGift2 = Utils.findRequiredViewAsType(source, R.id.gift2, "field 'mGift2'", LeftGiftsItemLayout.class);
    target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.giftLl, "field 'mGiftLl'", LeftGiftControlLayout.class);
    target.mProgressContainer = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'mProgressContainer'", LinearLayout.class);
    // Unlike the other clickable views, this one calls a no-argument handler, so the clicked view
    // is not passed on.
    view = Utils.findRequiredView(source, R.id.room_star_focus, "field 'mRoomStarFocus' and method 'onStarFocusClick'");
    target.mRoomStarFocus = Utils.castView(view, R.id.room_star_focus, "field 'mRoomStarFocus'", TextView.class);
    mRoomStarFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarFocusClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the statements below can
    // still reach the activity.
    BackActivity target = this.target;
    // A second unbind, or one after the field was cleared, fails fast here instead of
    // dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view hierarchy, so the
    // views can be collected even if the activity object outlives them.
    target.frameContainer = null;
    target.mRoomHeaderRank = null;
    target.mRoomStarName = null;
    target.mRoomStarOnline = null;
    target.mRoomStarLiner = null;
    target.mRoomHeaderImg = null;
    target.mRoomStarInfo = null;
    target.mCloseLive = null;
    target.mCloseBack = null;
    target.mTipView = null;
    target.mTipLayout = null;
    target.mErrInfoView = null;
    target.mErrorLayout = null;
    target.mPauseButton = null;
    target.mReplayButton = null;
    target.mButtonLayout = null;
    target.mPlayOrPause = null;
    target.mCurrentDuration = null;
    target.mSeekBar = null;
    target.mTotalDuration = null;
    target.mProgressLayout = null;
    target.mRoomBottomRela = null;
    target.mCoin = null;
    target.mVcoinCon = null;
    target.mIbGift = null;
    target.mIbShare = null;
    target.mGift1 = null;
    target.mGift2 = null;
    target.mGiftLl = null;
    target.mProgressContainer = null;
    target.mRoomStarFocus = null;

    // Removing each listener breaks the link from view to listener to activity; the views are then
    // forgotten so this binding no longer holds them.
    mRoomHeaderImgView.setOnClickListener(null);
    mRoomHeaderImgView = null;
    mCloseBackView.setOnClickListener(null);
    mCloseBackView = null;
    mPlayOrPauseView.setOnClickListener(null);
    mPlayOrPauseView = null;
    mCoinView.setOnClickListener(null);
    mCoinView = null;
    mIbGiftView.setOnClickListener(null);
    mIbGiftView = null;
    mIbShareView.setOnClickListener(null);
    mIbShareView = null;
    mRoomStarFocusView.setOnClickListener(null);
    mRoomStarFocusView = null;
  }
}
