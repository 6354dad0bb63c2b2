/*
 * Looks up nine views in the activity's layout and stores them in the activity's fields. A click
 * on any of eight of them goes to the activity's single onClick(View) method, while the
 * unread-message text view is only stored. The one-argument constructor searches the window's
 * decor view, so the layout must already be set when it runs. The binding keeps its own references
 * to the clickable views so that unbind can detach their listeners after the activity's fields are
 * nulled. unbind may run only once.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.ImageTextButton;

public class HnMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HnMainActivity target;

  /**
   * Kept here instead of read back from the activity, because unbind clears the activity's fields
   * before it removes these listeners.
   */
  private View homeView;
  private View honeyLoveView;
  private View mallView;
  private View liveView;
  private View msgView;
  private View userView;
  private View tvLiveView;
  private View restView;

  public HnMainActivity_ViewBinding(HnMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMainActivity_ViewBinding(final HnMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and this description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.home, "field 'mHome' and method 'onClick'");
    target.mHome = Utils.castView(view, R.id.home, "field 'mHome'", ImageTextButton.class);
    homeView = view;
    // Each listener passes the clicked view, so onClick must tell the eight views apart by id. The
    // debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.honey_love, "field 'mHoneyLove' and method 'onClick'");
    target.mHoneyLove = Utils.castView(view, R.id.honey_love, "field 'mHoneyLove'", ImageTextButton.class);
    honeyLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall, "field 'mMall' and method 'onClick'");
    target.mMall = Utils.castView(view, R.id.mall, "field 'mMall'", ImageTextButton.class);
    mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live, "field 'mLive' and method 'onClick'");
    target.mLive = Utils.castView(view, R.id.live, "field 'mLive'", ImageTextButton.class);
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg, "field 'mMsg' and method 'onClick'");
    target.mMsg = Utils.castView(view, R.id.msg, "field 'mMsg'", ImageTextButton.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user, "field 'mUser' and method 'onClick'");
    target.mUser = Utils.castView(view, R.id.user, "field 'mUser'", ImageTextButton.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'mTvLive' and method 'onClick'");
    // Unlike the other seven clickable views this one is cast to ImageView, so the tv_live entry
    // in the layout must be an ImageView or a subclass.
    target.mTvLive = Utils.castView(view, R.id.tv_live, "field 'mTvLive'", ImageView.class);
    tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rest, "field 'mRest' and method 'onClick'");
    target.mRest = Utils.castView(view, R.id.rest, "field 'mRest'", ImageTextButton.class);
    restView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound with no listener and no stored view, so unbind only has to null the field.
    target.mMsgNoreadView = Utils.findRequiredViewAsType(source, R.id.msg_noread_view, "field 'mMsgNoreadView'", TextView.class);
  }

  @Override
  public void unbind() {
    HnMainActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHome = null;
    target.mHoneyLove = null;
    target.mMall = null;
    target.mLive = null;
    target.mMsg = null;
    target.mUser = null;
    target.mTvLive = null;
    target.mRest = null;
    target.mMsgNoreadView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    homeView.setOnClickListener(null);
    homeView = null;
    honeyLoveView.setOnClickListener(null);
    honeyLoveView = null;
    mallView.setOnClickListener(null);
    mallView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    userView.setOnClickListener(null);
    userView = null;
    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    restView.setOnClickListener(null);
    restView = null;
  }
}
