/*
 * Connects StopLiveActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's field and attaches click listeners that call the activity's onClick
 * or onShareClick. Every clickable view is also kept in a field here, including the three share
 * buttons, which have no field on the activity. This lets unbind detach their listeners. unbind
 * clears the activity's fields and listeners once; a second call throws.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class StopLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private StopLiveActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners; the activity holds no
   * reference to the share buttons.
   */
  private View viewToHomepage;

  private View viewClose;

  private View viewShareSina;

  private View viewShareWeixin;

  private View viewShareQq;

  public StopLiveActivity_ViewBinding(StopLiveActivity target) {
    // Using the window's decor view as the search root means ids are found anywhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public StopLiveActivity_ViewBinding(final StopLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mAudienceNum = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'mAudienceNum'", TextView.class);
    target.mGetCoinNum = Utils.findRequiredViewAsType(source, R.id.get_coin_num, "field 'mGetCoinNum'", TextView.class);
    // This view is both a field and a click source, so it is found once, then cast and wired with
    // the same reference.
    view = Utils.findRequiredView(source, R.id.to_homepage, "field 'mToHomepage' and method 'onClick'");
    target.mToHomepage = Utils.castView(view, R.id.to_homepage, "field 'mToHomepage'", TextView.class);
    viewToHomepage = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayout1'", LinearLayout.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'mLayout2'", LinearLayout.class);
    // The share buttons are bound only for clicks; all three call onShareClick, which tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.rb_share_sina, "method 'onShareClick'");
    viewShareSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share_weixin, "method 'onShareClick'");
    viewShareWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share_qq, "method 'onShareClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StopLiveActivity target = this.target;
    // Unbinding twice is treated as a usage error rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbind.
    target.mAudienceNum = null;
    target.mGetCoinNum = null;
    target.mToHomepage = null;
    target.mClose = null;
    target.mLayout1 = null;
    target.mLayout2 = null;

    // The anonymous listeners capture the activity, so they are removed from each view before the
    // view reference is dropped.
    viewToHomepage.setOnClickListener(null);
    viewToHomepage = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewShareSina.setOnClickListener(null);
    viewShareSina = null;
    viewShareWeixin.setOnClickListener(null);
    viewShareWeixin = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
  }
}
