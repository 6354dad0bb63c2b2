/*
 * Binds the login screen's views into HnLoginActivity fields and wires their handlers, including a
 * long-click handler on the http view. Five views (back image, register, login, forget-password
 * and look-around) are stored on the activity and all go to its shared onClick(View), which must
 * tell them apart by the view it receives. The privacy, protocol, QQ, Weibo, Weixin and http views
 * get dedicated handlers and are held only in this class. The constructor runs once before use,
 * and unbind once after, dropping every field and listener so the views no longer lead back to the
 * activity.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnEditText;
import com.hn.zan.R;

public class HnLoginActivity_ViewBinding implements Unbinder {
  private HnLoginActivity target;

  /**
   * Views that get listeners are kept in these fields so that unbind can detach those listeners
   * later.
   */
  private View mIvBackImgView;

  private View mTvRegisterView;

  private View mTvLoginView;

  private View mLogForgetPasswordView;

  private View mTvLookAroundView;

  private View mPrivacyView;

  private View mProtocolView;

  private View mQqView;

  private View mWeiboView;

  private View mWeixinView;

  private View mHttpView;

  public HnLoginActivity_ViewBinding(HnLoginActivity target) {
    // Ids are looked up in the window's decor view, so setContentView must already have run. A
    // missing id makes findRequiredView throw, and the error names the quoted field or method.
    this(target, target.getWindow().getDecorView());
  }

  public HnLoginActivity_ViewBinding(final HnLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and castView throws
    // when the view is not of the requested class. A layout change that removes or retypes one of
    // these ids therefore fails here, at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back_img, "field 'mIvBackImg' and method 'onClick'");
    target.mIvBackImg = Utils.castView(view, R.id.iv_back_img, "field 'mIvBackImg'", ImageView.class);
    mIvBackImgView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After one
    // debounced click, any further click on any such view is dropped until the main loop's next
    // pass. For example, if login and register are tapped in the same frame, only the first
    // handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    mTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLogPhoneEt = Utils.findRequiredViewAsType(source, R.id.log_phone_et, "field 'mLogPhoneEt'", HnEditText.class);
    target.mLogPasswordEt = Utils.findRequiredViewAsType(source, R.id.log_password_et, "field 'mLogPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.bt_login, "field 'mTvLogin'", TextView.class);
    mTvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_forget_password, "field 'mLogForgetPassword' and method 'onClick'");
    target.mLogForgetPassword = Utils.castView(view, R.id.log_forget_password, "field 'mLogForgetPassword'", TextView.class);
    mLogForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lookaround, "field 'mTvLookAround' and method 'onClick'");
    target.mTvLookAround = Utils.castView(view, R.id.tv_lookaround, "field 'mTvLookAround'", TextView.class);
    mTvLookAroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four are bound as plain View, so no cast is done and any view class in the layout is
    // accepted.
    target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mLogoView = Utils.findRequiredView(source, R.id.ico_view, "field 'mLogoView'");
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    // Views bound only for a method get no activity field. The reference kept here is the only one
    // unbind can use to remove the listener.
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
    view = Utils.findRequiredView(source, R.id.qq_view, "method 'onQqAuth'");
    mQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQqAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_view, "method 'onWeiboAuth'");
    mWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeiboAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_view, "method 'onWeixinAuth'");
    mWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeixinAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.http_view, "method 'onHttpView'");
    mHttpView = view;
    // This long-click handler is not debounced. The boolean that onHttpView returns is handed back
    // to Android as whether the long press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onHttpView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnLoginActivity target = this.target;
    // Calling unbind twice throws. target is cleared first, so the binder is marked used before
    // any other step runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackImg = null;
    target.mTvTitle = null;
    target.mTvRegister = null;
    target.mLogPhoneEt = null;
    target.mLogPasswordEt = null;
    target.mTvLogin = null;
    target.mLogForgetPassword = null;
    target.mTvLookAround = null;
    target.mRootLayout = null;
    target.mLogoView = null;
    target.mBottomLayout = null;
    target.mContentLayout = null;
    target.mCheckBox = null;

    // Each anonymous listener holds target. Detaching them breaks the path from every view back to
    // the activity, so the activity can be collected even if a view outlives it. The http view
    // must be cleared with setOnLongClickListener, matching how it was wired.
    mIvBackImgView.setOnClickListener(null);
    mIvBackImgView = null;
    mTvRegisterView.setOnClickListener(null);
    mTvRegisterView = null;
    mTvLoginView.setOnClickListener(null);
    mTvLoginView = null;
    mLogForgetPasswordView.setOnClickListener(null);
    mLogForgetPasswordView = null;
    mTvLookAroundView.setOnClickListener(null);
    mTvLookAroundView = null;
    mPrivacyView.setOnClickListener(null);
    mPrivacyView = null;
    mProtocolView.setOnClickListener(null);
    mProtocolView = null;
    mQqView.setOnClickListener(null);
    mQqView = null;
    mWeiboView.setOnClickListener(null);
    mWeiboView = null;
    mWeixinView.setOnClickListener(null);
    mWeixinView = null;
    mHttpView.setOnLongClickListener(null);
    mHttpView = null;
  }
}
