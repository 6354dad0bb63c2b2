/*
 * Binds the two view fields and wires the back and send buttons to onFinish and onSend through
 * debouncing listeners. The button views are kept so that unbind can remove their listeners.
 * unbind clears target first, so a second call throws.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class HnLovechatGiftActivity_ViewBinding implements Unbinder {
  private HnLovechatGiftActivity target;

  private View backView;

  private View sendView;

  public HnLovechatGiftActivity_ViewBinding(HnLovechatGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnLovechatGiftActivity_ViewBinding(final HnLovechatGiftActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFinish'");
    backView = view;
    // ButterKnife's debouncing listener suppresses a second click that arrives right after the
    // first, which keeps a double tap from running onSend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSend'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    HnLovechatGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvCoin = null;

    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
