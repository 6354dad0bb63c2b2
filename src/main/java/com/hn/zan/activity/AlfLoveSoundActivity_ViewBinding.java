/*
 * Finds the four AlfLoveSoundActivity views by id and stores them in its fields, and unbind sets
 * them back to null. Each lookup throws if the id is absent or the view has another type. No click
 * listeners are attached.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class AlfLoveSoundActivity_ViewBinding implements Unbinder {
  private AlfLoveSoundActivity target;

  public AlfLoveSoundActivity_ViewBinding(AlfLoveSoundActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AlfLoveSoundActivity_ViewBinding(AlfLoveSoundActivity target, View source) {
    this.target = target;

    target.mRbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'mRbVideo'", RadioButton.class);
    target.mRbAudio = Utils.findRequiredViewAsType(source, R.id.rb_audio, "field 'mRbAudio'", RadioButton.class);
    target.mRgColl = Utils.findRequiredViewAsType(source, R.id.rg_coll, "field 'mRgColl'", RadioGroup.class);
    target.mVpList = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'mVpList'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AlfLoveSoundActivity target = this.target;
    // target is set to null below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbVideo = null;
    target.mRbAudio = null;
    target.mRgColl = null;
    target.mVpList = null;
  }
}
