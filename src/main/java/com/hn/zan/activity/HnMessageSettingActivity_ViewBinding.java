/*
 * Finds the sound and shake switches in the activity's layout, stores them in its fields, and
 * forwards each checked-state change to onSound or onShake with only the new boolean. unbind
 * clears the fields and removes both listeners, and it throws if called a second time.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnMessageSettingActivity_ViewBinding implements Unbinder {
  private HnMessageSettingActivity target;

  /**
   * Held as plain View and cast back to CompoundButton in unbind, so both layout entries must be
   * CompoundButton subclasses.
   */
  private View soundView;
  private View shakeView;

  public HnMessageSettingActivity_ViewBinding(HnMessageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMessageSettingActivity_ViewBinding(final HnMessageSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sound_view, "field 'mSoundView' and method 'onSound'");
    target.mSoundView = Utils.castView(view, R.id.sound_view, "field 'mSoundView'", SwitchCompat.class);
    // This is a plain change listener without debouncing, so every change reaches the activity,
    // including changes made in code through setChecked.
    soundView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSound(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.shake_view, "field 'mShakeView' and method 'onShake'");
    target.mShakeView = Utils.castView(view, R.id.shake_view, "field 'mShakeView'", SwitchCompat.class);
    shakeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShake(p1);
      }
    });
  }

  @Override
  public void unbind() {
    HnMessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check above reject a repeated call.
    this.target = null;

    target.mSoundView = null;
    target.mShakeView = null;

    ((CompoundButton) soundView).setOnCheckedChangeListener(null);
    soundView = null;
    ((CompoundButton) shakeView).setOnCheckedChangeListener(null);
    shakeView = null;
  }
}
