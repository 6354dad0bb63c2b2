/*
 * Connects AlfCreateRadioAndAlbumActivity's views to its fields and click handling. Each id is
 * looked up under the given root and must exist. Typed fields are cast to their widget class, and
 * six views get a DebouncingOnClickListener that forwards to the target's onViewClicked. The
 * clickable views are also kept in this object's own fields, so unbind can remove their listeners
 * after clearing the target's view fields. The radioinfo_trylisten view is only wired for clicks
 * and never stored on the target.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

public class AlfCreateRadioAndAlbumActivity_ViewBinding implements Unbinder {
  private AlfCreateRadioAndAlbumActivity target;

  /**
   * Private copies of the six clickable views, used only so unbind can remove their listeners.
   */
  private View addImgView;
  private View chooseAlbumView;
  private View uploadView;
  private View draftView;
  private View chooseAlbumWrapperTypeView;
  private View trylistenView;

  public AlfCreateRadioAndAlbumActivity_ViewBinding(AlfCreateRadioAndAlbumActivity target) {
    // The single-argument form looks up every view under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlfCreateRadioAndAlbumActivity_ViewBinding(final AlfCreateRadioAndAlbumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not a SimpleDraweeView, so
    // a layout change shows up at bind time.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.radioinfo_img, "field 'mImg'", SimpleDraweeView.class);
    // For views that are both fields and click targets, the view is found once and then cast with
    // castView, so the field and the listener share one lookup.
    view = Utils.findRequiredView(source, R.id.radioinfo_addimg, "field 'mAddimg' and method 'onViewClicked'");
    target.mAddimg = Utils.castView(view, R.id.radioinfo_addimg, "field 'mAddimg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.radioinfo_title, "field 'mTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.radioinfo_choose_album, "field 'mChooseAlbum' and method 'onViewClicked'");
    target.mChooseAlbum = Utils.castView(view, R.id.radioinfo_choose_album, "field 'mChooseAlbum'", TextView.class);
    chooseAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The wrapper is stored as a plain View and, unlike radioinfo_choose_album, gets no click
    // listener.
    target.mChooseAlbumWrapper = Utils.findRequiredView(source, R.id.radioinfo_choose_album_wrapper, "field 'mChooseAlbumWrapper'");
    view = Utils.findRequiredView(source, R.id.radioinfo_upload, "field 'mBtUpload' and method 'onViewClicked'");
    target.mBtUpload = Utils.castView(view, R.id.radioinfo_upload, "field 'mBtUpload'", Button.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The try-listen wrapper is only stored; clicks are handled by the separate
    // radioinfo_trylisten view bound at the end.
    target.mTrylistenWrapper = Utils.findRequiredView(source, R.id.radioinfo_trylisten_wrapper, "field 'mTrylistenWrapper'");
    view = Utils.findRequiredView(source, R.id.radioinfo_draft, "field 'mBtDraft' and method 'onViewClicked'");
    target.mBtDraft = Utils.castView(view, R.id.radioinfo_draft, "field 'mBtDraft'", Button.class);
    draftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditAlbumDetailsContent = Utils.findRequiredViewAsType(source, R.id.radioinfo_choose_album_details_content, "field 'mEditAlbumDetailsContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.radioinfo_choose_album_wrapper_type, "field 'radioinfoChooseAlbumWrapperType' and method 'onViewClicked'");
    target.radioinfoChooseAlbumWrapperType = Utils.castView(view, R.id.radioinfo_choose_album_wrapper_type, "field 'radioinfoChooseAlbumWrapperType'", LinearLayout.class);
    chooseAlbumWrapperTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioinfoChooseAlbumType = Utils.findRequiredViewAsType(source, R.id.radioinfo_choose_album_type, "field 'radioinfoChooseAlbumType'", TextView.class);
    target.radioinfoChooseAlbumTypeContent = Utils.findRequiredViewAsType(source, R.id.radioinfo_choose_album_type_content, "field 'radioinfoChooseAlbumTypeContent'", EditText.class);
    // Only a listener is attached here; the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.radioinfo_trylisten, "method 'onViewClicked'");
    trylistenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local first, so the target's fields can still be cleared after
    // this.target is set to null.
    AlfCreateRadioAndAlbumActivity target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twelve view fields on the activity, including the ones without click listeners.
    target.mImg = null;
    target.mAddimg = null;
    target.mTitle = null;
    target.mChooseAlbum = null;
    target.mChooseAlbumWrapper = null;
    target.mBtUpload = null;
    target.mTrylistenWrapper = null;
    target.mBtDraft = null;
    target.mEditAlbumDetailsContent = null;
    target.radioinfoChooseAlbumWrapperType = null;
    target.radioinfoChooseAlbumType = null;
    target.radioinfoChooseAlbumTypeContent = null;

    // Listeners are removed from the six stored views so they stop calling into the activity after
    // unbind.
    addImgView.setOnClickListener(null);
    addImgView = null;
    chooseAlbumView.setOnClickListener(null);
    chooseAlbumView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    draftView.setOnClickListener(null);
    draftView = null;
    chooseAlbumWrapperTypeView.setOnClickListener(null);
    chooseAlbumWrapperTypeView = null;
    trylistenView.setOnClickListener(null);
    trylistenView = null;
  }
}
