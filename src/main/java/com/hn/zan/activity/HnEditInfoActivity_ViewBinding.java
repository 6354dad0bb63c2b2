/*
 * Binds five display views and wires five click targets to no-argument handlers on the activity:
 * birth, user_image_layout, name, specific and sex_selector_layout. Only birth is both a field and
 * a click target. The other four tap areas get no activity field, and the activity's text fields
 * come from other ids such as nick, intro and sex. Every clickable view is stored here so unbind
 * can detach its listener, since those listeners reference the activity.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

/**
 * Binds the activity's views by id, looked up under the window's decor view.
 * Clicks go through DebouncingOnClickListener, which drops quick repeat taps.
 * unbind clears the fields and detaches the listeners; a second unbind throws.
 */
public class HnEditInfoActivity_ViewBinding implements Unbinder {
  private HnEditInfoActivity target;

  private View viewBirth;

  private View viewUserImageLayout;

  private View viewName;

  private View viewSpecific;

  private View viewSexSelectorLayout;

  @UiThread
  public HnEditInfoActivity_ViewBinding(HnEditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnEditInfoActivity_ViewBinding(final HnEditInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.nick, "field 'mNameView'", TextView.class);
    target.mSpecificView = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mSpecificView'", TextView.class);
    target.mSexView = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexView'", TextView.class);
    // The description string names both the field and the method, and it appears in the exception
    // if birth is missing.
    view = Utils.findRequiredView(source, R.id.birth, "field 'mBirthView' and method 'onBirth'");
    target.mBirthView = Utils.castView(view, R.id.birth, "field 'mBirthView'", TextView.class);
    viewBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the onClick(View) style, these handlers take no argument, so each view needs its
        // own listener.
        target.onBirth();
      }
    });
    // A click-only view: it is kept in viewUserImageLayout for unbind but never stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.user_image_layout, "method 'onUserImageLayout'");
    viewUserImageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImageLayout();
      }
    });
    // R.id.name is the tap target for onName, while mNameView is bound from R.id.nick above; they
    // are separate views.
    view = Utils.findRequiredView(source, R.id.name, "method 'onName'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onName();
      }
    });
    view = Utils.findRequiredView(source, R.id.specific, "method 'onSpecific'");
    viewSpecific = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpecific();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_selector_layout, "method 'onSexSelectorLayout'");
    viewSexSelectorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexSelectorLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnEditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleDraweeView = null;
    target.mNameView = null;
    target.mSpecificView = null;
    target.mSexView = null;
    target.mBirthView = null;

    // Nulling the fields above does not reach the click-only views, so each listener is removed
    // through the reference kept here, and the views no longer hold the activity through their
    // listeners.
    viewBirth.setOnClickListener(null);
    viewBirth = null;
    viewUserImageLayout.setOnClickListener(null);
    viewUserImageLayout = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewSpecific.setOnClickListener(null);
    viewSpecific = null;
    viewSexSelectorLayout.setOnClickListener(null);
    viewSexSelectorLayout = null;
  }
}
