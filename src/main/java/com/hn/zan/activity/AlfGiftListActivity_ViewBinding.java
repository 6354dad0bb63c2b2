/*
 * Finds each AlfGiftListActivity view by id under a root view and stores it in the matching field.
 * It also sends clicks on the close icon to onClose, and unbind reverses both.
 * findRequiredViewAsType throws if an id is missing or the view has another type, so the layout
 * must contain every listed id.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class AlfGiftListActivity_ViewBinding implements Unbinder {
  private AlfGiftListActivity target;

  private View ivCloseView;

  public AlfGiftListActivity_ViewBinding(AlfGiftListActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public AlfGiftListActivity_ViewBinding(final AlfGiftListActivity target, View source) {
    this.target = target;

    View view;
    target.mRbLive = Utils.findRequiredViewAsType(source, R.id.rb_live, "field 'mRbLive'", RadioButton.class);
    target.mRbRadio = Utils.findRequiredViewAsType(source, R.id.rb_radio, "field 'mRbRadio'", RadioButton.class);
    target.mRbFriend = Utils.findRequiredViewAsType(source, R.id.rb_friend, "field 'mRbFriend'", RadioButton.class);
    target.mRgColl = Utils.findRequiredViewAsType(source, R.id.rg_coll, "field 'mRgColl'", RadioGroup.class);
    target.mVpGiftList = Utils.findRequiredViewAsType(source, R.id.vp_gift_list, "field 'mVpGiftList'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    ivCloseView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlfGiftListActivity target = this.target;
    // target is cleared below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbLive = null;
    target.mRbRadio = null;
    target.mRbFriend = null;
    target.mRgColl = null;
    target.mVpGiftList = null;

    // Removing the listener drops the anonymous class's hold on target through the close view.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
