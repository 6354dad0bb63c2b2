/*
 * Collects a four-digit lock password, typed twice into an edit field, and shows one dot view per
 * entered character. The first complete entry is kept and the field is cleared for confirmation. A
 * matching second entry is saved with Hawk and returned to the caller as a result extra, while a
 * mismatch clears both entries and starts over. Back and the right-hand button both return an
 * empty password instead.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.hn.commonlibrary.util.T;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.orhanobut.hawk.Hawk;

public class HnSetPasswordActivity extends HnBaseActivity {
  public static final int REQUEST_CODE = 1008;
  public static final String KEY = "key";

  public static void launcher(Activity activity) {
    Intent intent = new Intent(activity, HnSetPasswordActivity.class);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  /**
   * Reads the value set by setPasswordBack. An empty string means the user left without
   * confirming.
   */
  public static String getPassword(Intent intent) {
    return intent.getStringExtra(KEY);
  }

  @Override
  protected View createRightView() {
    return createTextView("完成", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  @Override
  protected int getContentLayout() {
    return R.layout.activity_set_password;
  }

  @BindView(R.id.password_1)
  View mView1;

  @BindView(R.id.password_2)
  View mView2;

  @BindView(R.id.password_3)
  View mView3;

  @BindView(R.id.password_4)
  View mView4;

  @BindView(R.id.tip_view)
  TextView mTipView;

  @BindView(R.id.edit_view)
  EditText mEditText;

  String firstPassword = "";
  String secondPassword = "";

  @Override
  protected void initView() {
    setTitleString("设置密码");
    mEditText.setTag("hide");

    mEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Clearing the field in onFirst or onSecond re-enters this watcher with length 0. That
        // hides all four dots and, being short of 4, does nothing else.
        checkLength(s.length());

        if (s.length() == 4) {
          String password = s.toString();

          // An empty first value means this is the first entry: typing 1234 stores it and asks
          // again. Typing 1234 again then finishes, while typing 1243 starts over.
          if (TextUtils.isEmpty(firstPassword)) {
            firstPassword = password;

            onSecond();
          } else {
            if (TextUtils.equals(firstPassword, password)) {
              secondPassword = password;

              setPasswordBack(secondPassword);

              T.show(HnSetPasswordActivity.this, "设置成功.");
            } else {
              onFirst();

              T.show(HnSetPasswordActivity.this, "两次密码不一致.");
            }
          }
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Replaces the default back behaviour. It overwrites the stored password with an empty string
    // and finishes with RESULT_OK.
    setPasswordBack("");
  }

  private void resetPassword() {
    firstPassword = "";
    secondPassword = "";
  }

  private void onFirst() {
    resetPassword();

    mTipView.setText("请输入密码");
    mEditText.setText("");

    animTip();
  }

  private void onSecond() {
    mTipView.setText("请再次输入密码");
    mEditText.setText("");

    animTip();
  }

  private void animTip() {
    ViewCompat.setScaleX(mTipView, 2);
    ViewCompat.setScaleY(mTipView, 2);
    ViewCompat.animate(mTipView).scaleX(1).scaleY(1).setDuration(500).start();
  }

  private void checkLength(int length) {
    mView1.setVisibility(length >= 1 ? View.VISIBLE : View.GONE);
    mView2.setVisibility(length >= 2 ? View.VISIBLE : View.GONE);
    mView3.setVisibility(length >= 3 ? View.VISIBLE : View.GONE);
    mView4.setVisibility(length >= 4 ? View.VISIBLE : View.GONE);
  }

  private void setPasswordBack(String password) {
    Hawk.put("锁屏密码", password);

    // Reuses the launch intent as the result intent, so the caller gets back any extras it sent
    // plus KEY.
    Intent intent = getIntent();
    intent.putExtra(KEY, password);
    setResult(RESULT_OK, intent);
    finish();
  }

}
