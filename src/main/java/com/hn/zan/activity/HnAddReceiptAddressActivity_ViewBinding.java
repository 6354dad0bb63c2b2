/*
 * Binds HnAddReceiptAddressActivity to its layout. It looks up mAddressView and sends clicks on
 * the address layout to onAddreeClick through a debouncing listener. unbind releases both and can
 * run only once.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnAddReceiptAddressActivity_ViewBinding implements Unbinder {
  private HnAddReceiptAddressActivity target;

  private View addressLayoutView;

  public HnAddReceiptAddressActivity_ViewBinding(HnAddReceiptAddressActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HnAddReceiptAddressActivity_ViewBinding(final HnAddReceiptAddressActivity target,
      View source) {
    this.target = target;

    View view;
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'mAddressView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onAddreeClick'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddreeClick();
      }
    });
  }

  @Override
  public void unbind() {
    HnAddReceiptAddressActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressView = null;

    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
  }
}
