/*
 * Binds HnMyInComeInfoActivity's annotated fields to views found under a root view, wires its two
 * click handlers, and undoes all of it in unbind. The constructor looks up each view by id through
 * ButterKnife's Utils, which fails when a required view is missing or has the wrong type. It keeps
 * the two clickable views so that their listeners can be removed later, and unbind can succeed
 * only once per instance.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

public class HnMyInComeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HnMyInComeInfoActivity target;

  /**
   * These two are kept only so that unbind can detach their click listeners.
   */
  private View shoukuanmaLayoutView;
  private View submitView;

  public HnMyInComeInfoActivity_ViewBinding(HnMyInComeInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HnMyInComeInfoActivity_ViewBinding(final HnMyInComeInfoActivity target, View source) {
    this.target = target;

    target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'mEdtMoney'", EditText.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtCardNumber = Utils.findRequiredViewAsType(source, R.id.edt_card_number, "field 'mEdtCardNumber'", EditText.class);
    target.mEdtBank = Utils.findRequiredViewAsType(source, R.id.edt_bank, "field 'mEdtBank'", EditText.class);
    target.mEdtIdCard = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'mEdtIdCard'", EditText.class);
    target.bankLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'bankLayout'", LinearLayout.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
    target.linearLayout6 = Utils.findRequiredViewAsType(source, R.id.linearLayout6, "field 'linearLayout6'", LinearLayout.class);
    target.cardLabel = Utils.findRequiredViewAsType(source, R.id.textView191, "field 'cardLabel'", TextView.class);
    target.shoukuanmaView = Utils.findRequiredViewAsType(source, R.id.shoukuanma_view, "field 'shoukuanmaView'", SimpleDraweeView.class);
    // The layout is looked up once as a plain View. The same instance is cast into the field and
    // given the click listener.
    View view = Utils.findRequiredView(source, R.id.shoukuanmaLayout, "field 'shoukuanmaLayout' and method 'shouShoukuanMa'");
    target.shoukuanmaLayout = Utils.castView(view, R.id.shoukuanmaLayout, "field 'shoukuanmaLayout'", RelativeLayout.class);
    shoukuanmaLayoutView = view;
    // DebouncingOnClickListener ignores clicks that come before it resets, so a quick double tap
    // does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouShoukuanMa();
      }
    });
    target.noteView = Utils.findRequiredViewAsType(source, R.id.noteView, "field 'noteView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // The submit button is debounced as well, which cuts down on duplicate withdrawal requests
    // from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HnMyInComeInfoActivity target = this.target;
    // target is read and cleared first, so a second call throws at once instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtMoney = null;
    target.mEdtName = null;
    target.mEdtCardNumber = null;
    target.mEdtBank = null;
    target.mEdtIdCard = null;
    target.bankLayout = null;
    target.linearLayout3 = null;
    target.linearLayout4 = null;
    target.linearLayout6 = null;
    target.cardLabel = null;
    target.shoukuanmaView = null;
    target.shoukuanmaLayout = null;
    target.noteView = null;

    // Removing the listeners drops the anonymous listeners' reference to target, so the views no
    // longer hold the released activity.
    shoukuanmaLayoutView.setOnClickListener(null);
    shoukuanmaLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
