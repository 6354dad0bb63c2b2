/*
 * Wires HnSettingActivity to its layout. The constructor finds each required view under the given
 * root, stores it into the activity's fields, and attaches debounced click listeners that call the
 * matching handlers; unbind undoes both. Every view that gets a listener is also kept in a private
 * field of this class so that unbind can detach it. Lookups need the activity's layout to be in
 * place already, because a missing required id makes the lookup throw.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is also how a second unbind is detected.
   */
  private HnSettingActivity target;

  /**
   * Views that hold click listeners, kept only so unbind can remove them. Some of them, such as
   * the photo-bind row, have no matching field in the activity.
   */
  private View viewModifyPassword;

  private View viewQuit;

  private View viewPrivacy;

  private View viewCanclePrivacy;

  private View viewPhotoBind;

  private View viewContact;

  private View viewAbout;

  private View viewHelp;

  private View viewMessage;

  private View viewUpdate;

  private View viewCancelAccount;

  private View viewMyControl;

  private View viewAddress;

  private View viewNoNotice;

  private View viewBlackList;

  public HnSettingActivity_ViewBinding(HnSettingActivity target) {
    // The window's decor view is the search root, so each id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public HnSettingActivity_ViewBinding(final HnSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error. The switch gets no listener here, because the activity
    // sets its checked-change listener itself.
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'mSwitchCompat'", SwitchCompat.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.bind_view, "field 'mPhotoView'", TextView.class);
    // The modify-password row is both a field, shown or hidden by initView, and a click target, so
    // the one view is stored in both places.
    view = Utils.findRequiredView(source, R.id.modify_password_layout, "field 'mModifyLayout' and method 'onModifyPassword'");
    target.mModifyLayout = view;
    viewModifyPassword = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous tap has been
    // released, so a fast double tap calls the handler only once; for example, logout is not
    // requested twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyPassword();
      }
    });
    target.mUpdateTipView = Utils.findRequiredView(source, R.id.update_tip_view, "field 'mUpdateTipView'");
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.version_view, "field 'mVersionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quit_view, "field 'mQuitView' and method 'onQuitClick'");
    // castView checks that the found view is a TextView before it goes into mQuitView.
    target.mQuitView = Utils.castView(view, R.id.quit_view, "field 'mQuitView'", TextView.class);
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_view, "field 'mPrivacy' and method 'onPrivacyClick'");
    target.mPrivacy = view;
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle_privacy_view, "field 'mCanclePrivacy' and method 'onCanclePrivacyClick'");
    target.mCanclePrivacy = view;
    viewCanclePrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCanclePrivacyClick();
      }
    });
    // Click-only bindings start here. These rows have a handler in the activity but no field.
    view = Utils.findRequiredView(source, R.id.photo_bind_layout, "method 'onBind'");
    viewPhotoBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_layout, "method 'onPhone'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.black_list_layout, "method 'onBlackList'");
    viewBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlackList();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_control_layout, "method 'onMyControl'");
    viewMyControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyControl();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onMyAddress'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_notice, "method 'onNoNotice'");
    viewNoNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'onAboutClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout, "method 'onHelpClick'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'onMessageClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_layout, "method 'onUpdateClick'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_account, "method 'onCancelAccountClick'");
    viewCancelAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelAccountClick();
      }
    });
  }

  @Override
  public void unbind() {
    HnSettingActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the activity's late network callbacks detect through their null
    // check on mPhotoView.
    target.mSwitchCompat = null;
    target.mPhotoView = null;
    target.mModifyLayout = null;
    target.mUpdateTipView = null;
    target.mVersionView = null;
    target.mQuitView = null;
    target.mPrivacy = null;
    target.mCanclePrivacy = null;

    // Removing each listener drops the view's reference to the activity before the stored view is
    // released.
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;
    viewQuit.setOnClickListener(null);
    viewQuit = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewCanclePrivacy.setOnClickListener(null);
    viewCanclePrivacy = null;
    viewPhotoBind.setOnClickListener(null);
    viewPhotoBind = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewCancelAccount.setOnClickListener(null);
    viewCancelAccount = null;
    viewMyControl.setOnClickListener(null);
    viewMyControl = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewNoNotice.setOnClickListener(null);
    viewNoNotice = null;
    viewBlackList.setOnClickListener(null);
    viewBlackList = null;
  }
}
