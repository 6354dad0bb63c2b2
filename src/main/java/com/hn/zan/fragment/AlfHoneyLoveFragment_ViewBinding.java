/*
 * Butter Knife binder for the couple page. The constructor finds the three image views and the
 * title layout in the inflated view and assigns them to the fragment. unbind nulls them again and
 * may be called only once.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

public class AlfHoneyLoveFragment_ViewBinding implements Unbinder {
  private AlfHoneyLoveFragment target;

  public AlfHoneyLoveFragment_ViewBinding(AlfHoneyLoveFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is absent or the view is not a SimpleDraweeView.
    target.honeyLoveImgBg = Utils.findRequiredViewAsType(source, R.id.honey_love_img_bg, "field 'honeyLoveImgBg'", SimpleDraweeView.class);
    target.honeyLoveImgBoy = Utils.findRequiredViewAsType(source, R.id.honey_love_img_boy, "field 'honeyLoveImgBoy'", SimpleDraweeView.class);
    target.honeyLoveImgGirl = Utils.findRequiredViewAsType(source, R.id.honey_love_img_girl, "field 'honeyLoveImgGirl'", SimpleDraweeView.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_title, "field 'mStatusLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AlfHoneyLoveFragment target = this.target;
    // The second call fails here. Clearing target first makes the field reset happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null check on honeyLoveImgBg skips background updates.
    target.honeyLoveImgBg = null;
    target.honeyLoveImgBoy = null;
    target.honeyLoveImgGirl = null;
    target.mStatusLayout = null;
  }
}
