/*
 * Connects HnRegisterActivity to its layout by looking up each annotated view by id, casting it to
 * the field's type and storing it in the activity. It also attaches click listeners that call the
 * activity's annotated handlers. The views that get listeners are kept in fields of their own so
 * that unbind can detach them. unbind then clears the activity's view fields and those listeners.
 * Together, the two calls tie the activity's view references to one bind and unbind cycle.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnEditText;
import com.hn.zan.R;
import com.hn.zan.widget.HnSendVerifyCodeButton;
import com.hn.zan.widget.VerifyButton;

public class HnRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private HnRegisterActivity target;

  /**
   * Each click-target view is held here only so unbind can remove its listener. The privacy and
   * protocol views have no field on the activity, so these references are the only way to reach
   * them.
   */
  private View mIvBackImgView;
  private View mBtSendVerifyView;
  private View mBtRegisterView;
  private View mVerifyButtonView;
  private View mPrivacyView;
  private View mProtocolView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole content hierarchy
   * of the activity.
   */
  public HnRegisterActivity_ViewBinding(HnRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRegisterActivity_ViewBinding(final HnRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so a missing view fails at bind time
    // instead of leaving a null field. The description string only appears in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back_img, "field 'mIvBackImg' and method 'onClick'");
    target.mIvBackImg = Utils.castView(view, R.id.iv_back_img, "field 'mIvBackImg'", ImageView.class);
    mIvBackImgView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while the previous one is
    // still being handled. The clicked view is passed through so the activity's onClick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtRegPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'mEtRegPhone'", HnEditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", HnEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_verify, "field 'mBtSendVerify' and method 'onClick'");
    target.mBtSendVerify = Utils.castView(view, R.id.bt_send_verify, "field 'mBtSendVerify'", HnSendVerifyCodeButton.class);
    mBtSendVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtRegPw = Utils.findRequiredViewAsType(source, R.id.et_reg_pw, "field 'mEtRegPw'", HnEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'mBtRegister' and method 'onClick'");
    target.mBtRegister = Utils.castView(view, R.id.bt_register, "field 'mBtRegister'", TextView.class);
    mBtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the three views above, this view's listener calls the no-argument onVerifyClick, so
    // it does not go through the shared onClick switch.
    view = Utils.findRequiredView(source, R.id.verify_view, "field 'mVerifyButton' and method 'onVerifyClick'");
    target.mVerifyButton = Utils.castView(view, R.id.verify_view, "field 'mVerifyButton'", VerifyButton.class);
    mVerifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClick();
      }
    });
    target.mRequestCodeView = Utils.findRequiredViewAsType(source, R.id.request_code_view, "field 'mRequestCodeView'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    // Bound only for its click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.privacy_view, "method 'onPrivacyView'");
    mPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyView();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_view, "method 'onProtocolView'");
    mProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolView();
      }
    });
  }

  /**
   * Can only succeed once per binding; a second call throws IllegalStateException because target
   * was cleared on the first.
   */
  @Override
  public void unbind() {
    HnRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackImg = null;
    target.mTvTitle = null;
    target.mEtRegPhone = null;
    target.mEtVerifyCode = null;
    target.mBtSendVerify = null;
    target.mEtRegPw = null;
    target.mBtRegister = null;
    target.mVerifyButton = null;
    target.mRequestCodeView = null;
    target.mCheckBox = null;

    // Listeners are removed because each one holds the activity through its captured target.
    // Clearing them lets the activity be released even if a view outlives it.
    mIvBackImgView.setOnClickListener(null);
    mIvBackImgView = null;
    mBtSendVerifyView.setOnClickListener(null);
    mBtSendVerifyView = null;
    mBtRegisterView.setOnClickListener(null);
    mBtRegisterView = null;
    mVerifyButtonView.setOnClickListener(null);
    mVerifyButtonView = null;
    mPrivacyView.setOnClickListener(null);
    mPrivacyView = null;
    mProtocolView.setOnClickListener(null);
    mProtocolView = null;
  }
}
