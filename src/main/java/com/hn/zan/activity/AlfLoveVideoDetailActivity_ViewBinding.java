/*
 * Finds the six AlfLoveVideoDetailActivity views by id under a root view and stores them in its
 * fields. unbind clears those fields and the target. Each lookup throws if an id is missing or the
 * view has another type, so the layout must contain all six.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

public class AlfLoveVideoDetailActivity_ViewBinding implements Unbinder {
  private AlfLoveVideoDetailActivity target;

  public AlfLoveVideoDetailActivity_ViewBinding(AlfLoveVideoDetailActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlfLoveVideoDetailActivity_ViewBinding(AlfLoveVideoDetailActivity target, View source) {
    this.target = target;

    target.mRadioSetImg = Utils.findRequiredViewAsType(source, R.id.item_loveline_img, "field 'mRadioSetImg'", SimpleDraweeView.class);
    target.mRadioSetTitle = Utils.findRequiredViewAsType(source, R.id.item_loveline_title, "field 'mRadioSetTitle'", TextView.class);
    target.mAnchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'mAnchorName'", TextView.class);
    target.mPlayCount = Utils.findRequiredViewAsType(source, R.id.item_loveline_num, "field 'mPlayCount'", TextView.class);
    target.mVideoLogImg = Utils.findRequiredViewAsType(source, R.id.item_log_img, "field 'mVideoLogImg'", SimpleDraweeView.class);
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'mPlayView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlfLoveVideoDetailActivity target = this.target;
    // A second unbind call throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views it was bound to.
    target.mRadioSetImg = null;
    target.mRadioSetTitle = null;
    target.mAnchorName = null;
    target.mPlayCount = null;
    target.mVideoLogImg = null;
    target.mPlayView = null;
  }
}
