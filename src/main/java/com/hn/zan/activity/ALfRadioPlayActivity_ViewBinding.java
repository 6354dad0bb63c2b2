/*
 * Binds the views and click handlers of ALfRadioPlayActivity's radio play screen to its fields and
 * methods, and later releases them. The constructor looks up every view under a source root by
 * resource id, writes each into a field of the target activity, and wraps the clickable ones in
 * debouncing listeners that call back into the activity. It keeps its own reference to every view
 * that got a listener, so unbind() can detach those listeners after clearing the activity's
 * fields. unbind() may run only once per binding; a second call throws.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.biggift.BigGiftChannel;
import com.hn.zan.gift.LeftGiftControlLayout;
import com.hn.zan.gift.LeftGiftsItemLayout;
import com.hn.zan.widget.ExEditText;
import com.hn.zan.widget.ProgressView;
import com.hn.zan.widget.SoftInputLayout;

public class ALfRadioPlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null; that null is how a repeated unbind()
   * is detected.
   */
  private ALfRadioPlayActivity target;

  /**
   * Every view given a click listener is kept here, including ones that have no field in the
   * activity, because unbind() needs them to remove the listeners.
   */
  private View topPlayStatusView;
  private View radioSetSubButtonView;
  private View giftView;
  private View tvTab1View;
  private View tvTab2View;
  private View tvTab3View;
  private View audioPlayView;
  private View radioAnchorWrapperView;
  private View radioListView;
  private View lastView;
  private View nextView;
  private View publishCommentView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups below fail.
   */
  public ALfRadioPlayActivity_ViewBinding(ALfRadioPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws an IllegalStateException that names the quoted field or method
   * if the id is absent from source, or if the view is not of the requested class; binding stops
   * at the first such failure.
   */
  public ALfRadioPlayActivity_ViewBinding(final ALfRadioPlayActivity target, View source) {
    this.target = target;

    View view;
    target.softInputWrapper = Utils.findRequiredViewAsType(source, R.id.soft_input_wrapper, "field 'softInputWrapper'", SoftInputLayout.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mStatusLayout'", RelativeLayout.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_image_view, "field 'mBackImg'", ImageView.class);
    target.mTv_Complain = Utils.findRequiredViewAsType(source, R.id.activity_radiodetail_complain, "field 'mTv_Complain'", TextView.class);
    target.mCommenterList = Utils.findRequiredViewAsType(source, R.id.rv_commenter_list, "field 'mCommenterList'", RRecyclerView.class);
    target.mTopBackView = Utils.findRequiredViewAsType(source, R.id.acivity_radiodetail_bg_topbar, "field 'mTopBackView'", RelativeLayout.class);
    // This view is both stored as a field and made clickable, so it is looked up once as a plain
    // View and then cast. The description string names both uses so a lookup error reports both.
    view = Utils.findRequiredView(source, R.id.activity_radiodetai_top_play_status, "field 'mTopPlayStatus' and method 'audioPlay'");
    target.mTopPlayStatus = Utils.castView(view, R.id.activity_radiodetai_top_play_status, "field 'mTopPlayStatus'", LinearLayout.class);
    topPlayStatusView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run audioPlay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Four controls route to audioPlay: this status bar, the play button, last and next. The
        // clicked view is passed on, and it is the only thing that tells the method which control
        // fired.
        target.audioPlay(p0);
      }
    });
    target.mTopPlayImg = Utils.findRequiredViewAsType(source, R.id.activity_radiodetai_top_play_status_img, "field 'mTopPlayImg'", ImageView.class);
    target.mTopPlayText = Utils.findRequiredViewAsType(source, R.id.activity_radiodetai_top_play_tv, "field 'mTopPlayText'", TextView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.acivity_radiodetail_scrollview, "field 'mScrollview'", NestedScrollView.class);
    target.mSeekbarWrapper = Utils.findRequiredViewAsType(source, R.id.activity_radiodetail_seekbar_wrapper, "field 'mSeekbarWrapper'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mLineBetweenTopTab = Utils.findRequiredView(source, R.id.activity_radiodetail_line_between_top_tab, "field 'mLineBetweenTopTab'");
    target.mPlaycontrol = Utils.findRequiredViewAsType(source, R.id.acivity_radiodetail_playcontrol, "field 'mPlaycontrol'", RelativeLayout.class);
    target.mAuchorArea = Utils.findRequiredViewAsType(source, R.id.activity_radiodetai_auchor, "field 'mAuchorArea'", TextView.class);
    target.mAuchorArea1 = Utils.findRequiredViewAsType(source, R.id.activity_radiodetail_auchor_area, "field 'mAuchorArea1'", LinearLayout.class);
    target.mRadioSetImg = Utils.findRequiredViewAsType(source, R.id.item_loveline_img, "field 'mRadioSetImg'", SimpleDraweeView.class);
    target.mRadioSetName = Utils.findRequiredViewAsType(source, R.id.radioset_name, "field 'mRadioSetName'", TextView.class);
    target.mRadioSetSubCount = Utils.findRequiredViewAsType(source, R.id.radioset_sub, "field 'mRadioSetSubCount'", TextView.class);
    // The subscribe button's handler takes no argument, so the clicked view is not passed on,
    // unlike the audioPlay and tab handlers.
    view = Utils.findRequiredView(source, R.id.item_loveline_subscrib, "field 'mRadioSetSubButton' and method 'onSubClicked'");
    target.mRadioSetSubButton = Utils.castView(view, R.id.item_loveline_subscrib, "field 'mRadioSetSubButton'", TextView.class);
    radioSetSubButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubClicked();
      }
    });
    target.mRadioImg = Utils.findRequiredViewAsType(source, R.id.activity_radiodetail_radioimg, "field 'mRadioImg'", SimpleDraweeView.class);
    target.mRadioName = Utils.findRequiredViewAsType(source, R.id.radio_name, "field 'mRadioName'", TextView.class);
    target.mRadioPlayCount = Utils.findRequiredViewAsType(source, R.id.radio_palytimes, "field 'mRadioPlayCount'", TextView.class);
    target.mRadioCtime = Utils.findRequiredViewAsType(source, R.id.radio_createtime, "field 'mRadioCtime'", TextView.class);
    target.mRadioInfo = Utils.findRequiredViewAsType(source, R.id.radio_instruction, "field 'mRadioInfo'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.activity_radiodetail_seekbar, "field 'mSeekbar'", ProgressView.class);
    target.mAuchorName = Utils.findRequiredViewAsType(source, R.id.radio_anchorname, "field 'mAuchorName'", TextView.class);
    target.mAuchorFlowers = Utils.findRequiredViewAsType(source, R.id.radio_anchor_flowers, "field 'mAuchorFlowers'", TextView.class);
    target.mAuchorImg = Utils.findRequiredViewAsType(source, R.id.radio_anchorimg, "field 'mAuchorImg'", SimpleDraweeView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_listener_comment_num, "field 'mCommentCount'", TextView.class);
    target.mListenerCommentArea1 = Utils.findRequiredViewAsType(source, R.id.activity_radiodetail_listener_comment_area, "field 'mListenerCommentArea1'", RelativeLayout.class);
    target.mLayoutBelowplay = Utils.findRequiredViewAsType(source, R.id.activity_layout_belowplay, "field 'mLayoutBelowplay'", LinearLayout.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mInputView'", ExEditText.class);
    target.mCommentCountBottom = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_bottom, "field 'mCommentCountBottom'", TextView.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mLikeCount'", TextView.class);
    target.mLikeImg = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mLikeImg'", ImageView.class);
    target.mLikeWrapper = Utils.findRequiredView(source, R.id.layout_like_wrapper, "field 'mLikeWrapper'");
    target.mDanmuSwitch = Utils.findRequiredViewAsType(source, R.id.activity_radiodetail_danmu_switch, "field 'mDanmuSwitch'", CheckBox.class);
    target.containerVG = Utils.findRequiredViewAsType(source, R.id.containerVG, "field 'containerVG'", RelativeLayout.class);
    // mGift is assigned the found view directly, with no castView step, so the field's declared
    // type must accept a plain View.
    view = Utils.findRequiredView(source, R.id.activity_radiodetail_gift, "field 'mGift' and method 'onOpenGiftClicked'");
    target.mGift = view;
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenGiftClicked();
      }
    });
    // All three tabs share onTabsClicked and pass the clicked view, which is what lets that one
    // method tell the three tabs apart.
    view = Utils.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1' and method 'onTabsClicked'");
    target.tvTab1 = Utils.castView(view, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    tvTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2' and method 'onTabsClicked'");
    target.tvTab2 = Utils.castView(view, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    tvTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab3, "field 'tvTab3' and method 'onTabsClicked'");
    target.tvTab3 = Utils.castView(view, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    tvTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClicked(p0);
      }
    });
    // The indicator and its wrapper get no listener; they are only kept as fields, so unbind()
    // just clears them.
    target.tabIndicator = Utils.findRequiredView(source, R.id.tab_indicator, "field 'tabIndicator'");
    target.tabWrapper = Utils.findRequiredViewAsType(source, R.id.tab_wrapper, "field 'tabWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_radiodetail_play, "field 'mAudioPlay' and method 'audioPlay'");
    target.mAudioPlay = Utils.castView(view, R.id.activity_radiodetail_play, "field 'mAudioPlay'", ImageView.class);
    audioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioPlay(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.radiodetail_startTime, "field 'tvStartTime'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.radiodetail_stopTime, "field 'tvStopTime'", TextView.class);
    target.mGift1 = Utils.findRequiredViewAsType(source, R.id.gift1, "field 'mGift1'", LeftGiftsItemLayout.class);
    target.mGift2 = Utils.findRequiredViewAsType(source, R.id.gift2, "field 'mGift2'", LeftGiftsItemLayout.class);
    target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.giftLl, "field 'mGiftLl'", LeftGiftControlLayout.class);
    target.frameView = Utils.findRequiredViewAsType(source, R.id.ani_view, "field 'frameView'", BigGiftChannel.class);
    // From here on, the views are bound only for their click handlers. They are not written into
    // the activity; the only reference kept is in this binding's own fields.
    view = Utils.findRequiredView(source, R.id.radio_anchor_wrapper, "method 'onViewClicked'");
    radioAnchorWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_radiodetail_radiolist, "method 'onListClicked'");
    radioListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClicked();
      }
    });
    // Last and next reuse audioPlay rather than having their own methods; see the note on the top
    // play status view.
    view = Utils.findRequiredView(source, R.id.activity_radiodetail_last, "method 'audioPlay'");
    lastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_radiodetail_next, "method 'audioPlay'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_comment, "method 'onPublishCommentClicked'");
    publishCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishCommentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work. A second
    // unbind() therefore hits the null check and throws instead of clearing twice.
    ALfRadioPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields means later code in the activity that touches them after
    // unbinding gets a NullPointerException, not a stale detached view.
    target.softInputWrapper = null;
    target.mStatusLayout = null;
    target.mBackImg = null;
    target.mTv_Complain = null;
    target.mCommenterList = null;
    target.mTopBackView = null;
    target.mTopPlayStatus = null;
    target.mTopPlayImg = null;
    target.mTopPlayText = null;
    target.mScrollview = null;
    target.mSeekbarWrapper = null;
    target.mLineBetweenTopTab = null;
    target.mPlaycontrol = null;
    target.mAuchorArea = null;
    target.mAuchorArea1 = null;
    target.mRadioSetImg = null;
    target.mRadioSetName = null;
    target.mRadioSetSubCount = null;
    target.mRadioSetSubButton = null;
    target.mRadioImg = null;
    target.mRadioName = null;
    target.mRadioPlayCount = null;
    target.mRadioCtime = null;
    target.mRadioInfo = null;
    target.mSeekbar = null;
    target.mAuchorName = null;
    target.mAuchorFlowers = null;
    target.mAuchorImg = null;
    target.mCommentCount = null;
    target.mListenerCommentArea1 = null;
    target.mLayoutBelowplay = null;
    target.mInputView = null;
    target.mCommentCountBottom = null;
    target.mLikeCount = null;
    target.mLikeImg = null;
    target.mLikeWrapper = null;
    target.mDanmuSwitch = null;
    target.containerVG = null;
    target.mGift = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tabIndicator = null;
    target.tabWrapper = null;
    target.mAudioPlay = null;
    target.tvStartTime = null;
    target.tvStopTime = null;
    target.mGift1 = null;
    target.mGift2 = null;
    target.mGiftLl = null;
    target.frameView = null;

    // The anonymous listeners capture the final target, so each view would keep the activity
    // reachable until its listener is removed. Every one of the twelve stored views is detached
    // and then nulled.
    topPlayStatusView.setOnClickListener(null);
    topPlayStatusView = null;
    radioSetSubButtonView.setOnClickListener(null);
    radioSetSubButtonView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    tvTab1View.setOnClickListener(null);
    tvTab1View = null;
    tvTab2View.setOnClickListener(null);
    tvTab2View = null;
    tvTab3View.setOnClickListener(null);
    tvTab3View = null;
    audioPlayView.setOnClickListener(null);
    audioPlayView = null;
    radioAnchorWrapperView.setOnClickListener(null);
    radioAnchorWrapperView = null;
    radioListView.setOnClickListener(null);
    radioListView = null;
    lastView.setOnClickListener(null);
    lastView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    publishCommentView.setOnClickListener(null);
    publishCommentView = null;
  }
}
