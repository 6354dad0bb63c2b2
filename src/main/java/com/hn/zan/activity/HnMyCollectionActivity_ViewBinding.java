/*
 * Binds HnMyCollectionActivity's close button, radio group, two radio buttons and pager from the
 * decor view or a given root. A tap on the close button goes through a debouncing listener to
 * onClsoe. The close view is kept in its own field so unbind can detach that listener after
 * clearing the activity's fields.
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

public class HnMyCollectionActivity_ViewBinding implements Unbinder {
  private HnMyCollectionActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View ivCloseView;

  public HnMyCollectionActivity_ViewBinding(HnMyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMyCollectionActivity_ViewBinding(final HnMyCollectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClsoe'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageButton.class);
    ivCloseView = view;
    // Butter Knife's debouncing listener drops a second click that arrives within the same frame,
    // so a double tap calls onClsoe once.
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
    HnMyCollectionActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mRgColl = null;
    target.mRbDynamic = null;
    target.mRbShop = null;
    target.mVpColl = null;

    // Detaching the listener stops the view from calling back into the activity after unbind.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
