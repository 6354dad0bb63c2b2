/*
 * Connects HnForgetPwActivity to its layout. It finds the back image, the three HnEditText inputs,
 * the send button, the confirm text and verify_view, then routes clicks on the back image to
 * onClick, on the confirm text to onConfirmClick and on verify_view to onVerifyClick. unbind
 * clears every field and the three click listeners, and it can run only once.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnEditText;
import com.hn.zan.R;
import com.hn.zan.widget.HnSendVerifyCodeButton;
import com.hn.zan.widget.VerifyButton;

public class HnForgetPwActivity_ViewBinding implements Unbinder {
  private HnForgetPwActivity target;

  private View viewBackImg;

  private View viewConfirmFind;

  private View viewVerify;

  public HnForgetPwActivity_ViewBinding(HnForgetPwActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HnForgetPwActivity_ViewBinding(final HnForgetPwActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a view missing from the layout
    // reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back_img, "field 'mIvBackImg' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it.
    target.mIvBackImg = Utils.castView(view, R.id.iv_back_img, "field 'mIvBackImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtForPhone = Utils.findRequiredViewAsType(source, R.id.et_for_phone, "field 'mEtForPhone'", HnEditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", HnEditText.class);
    // mBtSendVerify is only looked up here and gets no click listener from this class; the
    // activity sets its listener in onCreateNew.
    target.mBtSendVerify = Utils.findRequiredViewAsType(source, R.id.bt_send_verify, "field 'mBtSendVerify'", HnSendVerifyCodeButton.class);
    target.mEtNewPw = Utils.findRequiredViewAsType(source, R.id.et_new_pw, "field 'mEtNewPw'", HnEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm_find, "field 'mBtConfirmFind' and method 'onConfirmClick'");
    target.mBtConfirmFind = Utils.castView(view, R.id.bt_confirm_find, "field 'mBtConfirmFind'", TextView.class);
    viewConfirmFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick(v);
      }
    });
    // Clicks on verify_view go to onVerifyClick, which takes no argument, while the other two
    // handlers receive the clicked view.
    view = Utils.findRequiredView(source, R.id.verify_view, "field 'mVerifyButton' and method 'onVerifyClick'");
    target.mVerifyButton = Utils.castView(view, R.id.verify_view, "field 'mVerifyButton'", VerifyButton.class);
    viewVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyClick();
      }
    });
  }

  @Override
  public void unbind() {
    HnForgetPwActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackImg = null;
    target.mEtForPhone = null;
    target.mEtVerifyCode = null;
    target.mBtSendVerify = null;
    target.mEtNewPw = null;
    target.mBtConfirmFind = null;
    target.mVerifyButton = null;

    // Each listener is cleared so the views no longer hold the activity through the anonymous
    // click handlers.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewConfirmFind.setOnClickListener(null);
    viewConfirmFind = null;
    viewVerify.setOnClickListener(null);
    viewVerify = null;
  }
}
