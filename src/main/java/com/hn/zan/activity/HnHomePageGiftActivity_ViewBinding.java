/*
 * Binds the gift activity's close button, radio group, two radio buttons and view pager into its
 * fields, and routes close-button clicks to onClsoe. The constructor does every lookup up front.
 * unbind reverses it, and each must be called once, in that order.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnHomePageGiftActivity_ViewBinding implements Unbinder {
  private HnHomePageGiftActivity target;

  private View mIvCloseView;

  public HnHomePageGiftActivity_ViewBinding(HnHomePageGiftActivity target) {
    // Lookups search the window's decor view, so the activity's layout must already be set. Any
    // missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public HnHomePageGiftActivity_ViewBinding(final HnHomePageGiftActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClsoe'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageButton.class);
    mIvCloseView = view;
    // The anonymous listener captures target, so the activity stays reachable through this view
    // until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClsoe();
      }
    });
    target.mRgColl = Utils.findRequiredViewAsType(source, R.id.rg_coll, "field 'mRgColl'", RadioGroup.class);
    target.mRbDynamic = Utils.findRequiredViewAsType(source, R.id.rb_dynamic, "field 'mRbDynamic'", RadioButton.class);
    target.mRbShop = Utils.findRequiredViewAsType(source, R.id.rb_shop, "field 'mRbShop'", RadioButton.class);
    target.mVpColl = Utils.findRequiredViewAsType(source, R.id.vp_coll, "field 'mVpColl'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HnHomePageGiftActivity target = this.target;
    // A second unbind call fails here, because the first one set this.target to null before
    // clearing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mRgColl = null;
    target.mRbDynamic = null;
    target.mRbShop = null;
    target.mVpColl = null;

    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
  }
}
