/*
 * Binds mTvTitle, mBtnBindWeixin and mIvBackImg, and routes clicks on bt_bind_weixin and
 * iv_back_img to the activity's single onClick(View), which receives the tapped view to tell them
 * apart. The two clicked views are also kept in this binding's own fields, so unbind can remove
 * their listeners, which hold a reference to the activity.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

/**
 * Binds the activity's views by id, looked up under the window's decor view.
 * Clicks go through DebouncingOnClickListener, which drops quick repeat taps.
 * unbind clears the fields and detaches the listeners; a second unbind throws.
 */
public class HnBindWeixinActivity_ViewBinding implements Unbinder {
  private HnBindWeixinActivity target;

  private View viewBtBindWeixin;

  private View viewIvBackImg;

  @UiThread
  public HnBindWeixinActivity_ViewBinding(HnBindWeixinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnBindWeixinActivity_ViewBinding(final HnBindWeixinActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredView and then castView: the view is fetched once, typed for the field, and
    // reused for the listener below.
    view = Utils.findRequiredView(source, R.id.bt_bind_weixin, "field 'mBtnBindWeixin' and method 'onClick'");
    target.mBtnBindWeixin = Utils.castView(view, R.id.bt_bind_weixin, "field 'mBtnBindWeixin'", TextView.class);
    viewBtBindWeixin = view;
    // ButterKnife's debounce flag is shared by all DebouncingOnClickListener instances, so a tap
    // on the back image right after a bind tap can also be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_img, "field 'mIvBackImg' and method 'onClick'");
    target.mIvBackImg = Utils.castView(view, R.id.iv_back_img, "field 'mIvBackImg'", ImageView.class);
    viewIvBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnBindWeixinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtnBindWeixin = null;
    target.mIvBackImg = null;

    // Detached through the kept references, because the activity's fields are already null at this
    // point.
    viewBtBindWeixin.setOnClickListener(null);
    viewBtBindWeixin = null;
    viewIvBackImg.setOnClickListener(null);
    viewIvBackImg = null;
  }
}
