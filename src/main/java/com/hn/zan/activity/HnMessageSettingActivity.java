/*
 * Shows two switches whose starting state is read from Hawk under key_sound and key_shake,
 * defaulting to on when a key has never been stored, and saves each later change back under the
 * same key.
 */
package com.hn.zan.activity;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.orhanobut.hawk.Hawk;

public class HnMessageSettingActivity extends HnBaseActivity {

  @BindView(R.id.sound_view)
  SwitchCompat mSoundView;
  @BindView(R.id.shake_view)
  SwitchCompat mShakeView;

  @Override
  protected void initView() {
    setTitleString("消息通知");
    mSoundView.setChecked(Hawk.get("key_sound", true));
    mShakeView.setChecked(Hawk.get("key_shake", true));
  }

  @OnCheckedChanged(R.id.sound_view)
  public void onSound(boolean isCheck) {
    // Written on each change the switch reports.
    Hawk.put("key_sound", isCheck);
  }

  @OnCheckedChanged(R.id.shake_view)
  public void onShake(boolean isCheck) {
    Hawk.put("key_shake", isCheck);
  }

  @Override
  protected int getContentLayout() {
    return R.layout.activity_message_setting;
  }
}
