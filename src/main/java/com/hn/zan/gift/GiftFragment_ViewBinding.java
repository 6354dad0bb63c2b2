/*
 * Binds the gift page's pager and circle page indicator fields to their views by id, and clears
 * them again on unbind.
 */
package com.hn.zan.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.CirclePageIndicator;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  @UiThread
  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    target.giftPager = Utils.findRequiredViewAsType(source, R.id.gift_view_pager, "field 'giftPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.gift_pager_indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFragment target = this.target;
    // Calling unbind twice throws; after the first call both fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftPager = null;
    target.indicator = null;
  }
}
