/*
 * Binds the invite screen's title bar, code field and confirm button by id, and routes back clicks
 * to onInvite and confirm clicks to onEnuser.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnEditText;
import com.hn.zan.R;

public class BindInviteActivity_ViewBinding implements Unbinder {
  private BindInviteActivity target;

  private View mIvBackView;

  private View mTvEnsureView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public BindInviteActivity_ViewBinding(BindInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindInviteActivity_ViewBinding(final BindInviteActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and its click method in the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onInvite'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageButton.class);
    mIvBackView = view;
    // Butter Knife's debouncing listener drops a rapid repeat tap, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvite();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mTitleBarLayout'", RelativeLayout.class);
    target.mEtInviteNum = Utils.findRequiredViewAsType(source, R.id.et_invite_num, "field 'mEtInviteNum'", HnEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'mTvEnsure' and method 'onEnuser'");
    target.mTvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'mTvEnsure'", TextView.class);
    mTvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnuser();
      }
    });
  }

  /**
   * Runs once; a second call throws because the target was already cleared.
   */
  @Override
  public void unbind() {
    BindInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTitleView = null;
    target.mTitleBarLayout = null;
    target.mEtInviteNum = null;
    target.mTvEnsure = null;

    // Listeners are detached from the kept views so a late click cannot reach the finished
    // activity.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTvEnsureView.setOnClickListener(null);
    mTvEnsureView = null;
  }
}
