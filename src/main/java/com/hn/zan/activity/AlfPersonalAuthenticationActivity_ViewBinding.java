/*
 * Looks up AlfPersonalAuthenticationActivity's views by id in a source view, assigns them to its
 * fields and attaches click listeners that forward to its handler methods, then undoes all of this
 * in unbind. The one-argument constructor uses the window's decor view as the source. Each
 * clickable view is kept in a field so unbind can remove its listener. After unbind the target and
 * every field are null, and a second unbind throws.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.VerifyButton;

public class AlfPersonalAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private AlfPersonalAuthenticationActivity target;

  /**
   * Kept only so unbind can remove the listeners it attached.
   */
  private View photoClickView;
  private View submitClickView;
  private View checkNumClickView;
  private View complyClickView;

  public AlfPersonalAuthenticationActivity_ViewBinding(AlfPersonalAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required lookup throws when the id is missing from the layout or the view has the wrong
   * type, so the layout must contain all these views.
   */
  public AlfPersonalAuthenticationActivity_ViewBinding(final AlfPersonalAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.activity_personal_authentication_et_name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_personal_authentication_et_phone, "field 'mPhone'", EditText.class);
    target.mChecknum = Utils.findRequiredViewAsType(source, R.id.activity_personal_authentication_et_checknum, "field 'mChecknum'", EditText.class);
    target.mIdentitynum = Utils.findRequiredViewAsType(source, R.id.activity_personal_authentication_et_identitynum, "field 'mIdentitynum'", EditText.class);
    // One lookup serves both the field and the click handler; the descriptive string only appears
    // in the error message.
    view = Utils.findRequiredView(source, R.id.activity_personal_authentication_tv_photo, "field 'mPhoto' and method 'setPhoto'");
    target.mPhoto = Utils.castView(view, R.id.activity_personal_authentication_tv_photo, "field 'mPhoto'", TextView.class);
    photoClickView = view;
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap calls setPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_authentication_bt_submit, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = Utils.castView(view, R.id.activity_authentication_bt_submit, "field 'mSubmit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_personal_authentication_tv_getchecknum, "field 'mGetchecknum' and method 'getCheckNum'");
    target.mGetchecknum = Utils.castView(view, R.id.activity_personal_authentication_tv_getchecknum, "field 'mGetchecknum'", VerifyButton.class);
    checkNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_personal_authentication_tv_complyphoto, "field 'mComplyphoto' and method 'upLoadComply'");
    target.mComplyphoto = Utils.castView(view, R.id.activity_personal_authentication_tv_complyphoto, "field 'mComplyphoto'", TextView.class);
    complyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upLoadComply();
      }
    });
    // Bound as a field only, with no click handler; initView hides it in personal mode.
    target.mLastrow = Utils.findRequiredViewAsType(source, R.id.lastrow, "field 'mLastrow'", TableRow.class);
  }

  @Override
  public void unbind() {
    AlfPersonalAuthenticationActivity target = this.target;
    // A second call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mPhone = null;
    target.mChecknum = null;
    target.mIdentitynum = null;
    target.mPhoto = null;
    target.mSubmit = null;
    target.mGetchecknum = null;
    target.mComplyphoto = null;
    target.mLastrow = null;

    photoClickView.setOnClickListener(null);
    photoClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    checkNumClickView.setOnClickListener(null);
    checkNumClickView = null;
    complyClickView.setOnClickListener(null);
    complyClickView = null;
  }
}
