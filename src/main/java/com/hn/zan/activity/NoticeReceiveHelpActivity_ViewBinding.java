/*
 * Connects NoticeReceiveHelpActivity to its layout. Eight clickable views are found and their taps
 * forwarded: the back icon goes to onBackClick, and the seven device entries go to their own
 * handlers. No activity fields are set, so unbind only detaches the eight listeners and drops the
 * stored views.
 */
package com.hn.zan.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class NoticeReceiveHelpActivity_ViewBinding implements Unbinder {
  private NoticeReceiveHelpActivity target;

  /**
   * Each stored view exists only so unbind can clear its listener.
   */
  private View viewBack;

  private View viewHuashuo;

  private View viewHuawei;

  private View viewOppo;

  private View viewSamsung;

  private View viewVivo;

  private View viewXiaomi;

  private View viewHtc;

  /**
   * Uses the window's decor view as the root for finding the views.
   */
  public NoticeReceiveHelpActivity_ViewBinding(NoticeReceiveHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeReceiveHelpActivity_ViewBinding(final NoticeReceiveHelpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, so a bad id fails as soon as
    // binding starts.
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
    viewBack = view;
    // The back handler takes the clicked view, unlike the entry handlers, which take no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huashuo, "method 'onHuashuo'");
    viewHuashuo = view;
    // Debouncing drops a repeat tap until the first is handled, so a double tap opens one web
    // page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHuashuo();
      }
    });
    view = Utils.findRequiredView(source, R.id.huawei, "method 'onHuawei'");
    viewHuawei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHuawei();
      }
    });
    view = Utils.findRequiredView(source, R.id.oppo, "method 'onOppo'");
    viewOppo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOppo();
      }
    });
    view = Utils.findRequiredView(source, R.id.samsung, "method 'onSamsung'");
    viewSamsung = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSamsung();
      }
    });
    view = Utils.findRequiredView(source, R.id.vivo, "method 'onVivo'");
    viewVivo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVivo();
      }
    });
    // The method name in the message matches the handler oXiaomi as it is spelled in the activity.
    view = Utils.findRequiredView(source, R.id.xiaomi, "method 'oXiaomi'");
    viewXiaomi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oXiaomi();
      }
    });
    view = Utils.findRequiredView(source, R.id.htc, "method 'onHtc'");
    viewHtc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHtc();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeReceiveHelpActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Clearing the listeners stops the views from holding the activity after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHuashuo.setOnClickListener(null);
    viewHuashuo = null;
    viewHuawei.setOnClickListener(null);
    viewHuawei = null;
    viewOppo.setOnClickListener(null);
    viewOppo = null;
    viewSamsung.setOnClickListener(null);
    viewSamsung = null;
    viewVivo.setOnClickListener(null);
    viewVivo = null;
    viewXiaomi.setOnClickListener(null);
    viewXiaomi = null;
    viewHtc.setOnClickListener(null);
    viewHtc = null;
  }
}
