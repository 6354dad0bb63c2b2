/*
 * Shows a four-digit lock screen. Each keypad tap adds a digit to the password builder and reveals
 * one animated dot. The fourth digit starts a delayed check against the password stored in Hawk. A
 * match closes the screen and then either opens HnMainActivity or just finishes, depending on
 * not_to_mainactivity, which initDataBefore reads from the launch intent. A mismatch clears the
 * dots and bounces the row. The clear button removes the last digit, and the forget button wipes
 * the stored password and login flag and opens HnLoginActivity.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class HnEnterPasswordActivity extends HnBaseActivity {
    @BindView(R.id.pw_tip_view)
    TextView mPwTipView;
    @BindView(R.id.pw1)
    TextView mPw1;
    @BindView(R.id.pw2)
    TextView mPw2;
    @BindView(R.id.pw3)
    TextView mPw3;
    @BindView(R.id.pw4)
    TextView mPw4;
    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;
    @BindView(R.id.pw_layout)
    View mPwLayout;

    /**
     * Digits entered so far, at most four; its length decides which dot is shown or hidden.
     */
    StringBuilder password = new StringBuilder();
    /**
     * Stored password read in initView; if nothing is stored it is null and no entry can match it.
     */
    String pw;
    /**
     * Start offset in pixels for the dot animation, 30 dp converted in initView.
     */
    float y;
    PWAdatper mPWAdatper;
    /**
     * True from the fourth digit until the delayed check runs; onClearPwClick ignores taps while
     * it is set.
     */
    boolean mChecking = false;
    public final static String KEY_NOT_TO_MAINACTIVITY = "key_not_to_mainactivity";
    /**
     * Static, so every instance shares it, and it holds the value from the latest initDataBefore
     * call.
     */
    public static Boolean not_to_mainactivity = false;

    public static void launcher(Activity activity) {
        activity.startActivity(new Intent(activity, HnEnterPasswordActivity.class));
    }

    /**
     * Like launcher, but the extra makes a correct password finish this screen instead of opening
     * HnMainActivity; it also stores "true" under KEY_START_LOCK_SCREEN in Hawk.
     */
    public static void launcherNotJumpToMainActivity(Activity activity) {
        Hawk.put("KEY_START_LOCK_SCREEN", "true");
        Intent intent = new Intent(activity, HnEnterPasswordActivity.class);
        intent.putExtra(KEY_NOT_TO_MAINACTIVITY, true);
        activity.startActivity(intent);
    }

    @Override
    protected void initDataBefore() {
        super.initDataBefore();
        // A missing extra gives false, so a screen opened with launcher() goes on to
        // HnMainActivity after unlocking.
        not_to_mainactivity = getIntent().getBooleanExtra(KEY_NOT_TO_MAINACTIVITY, false);
    }

    @Override
    protected void initView() {
        mTitleBarWrapperLayout.setVisibility(View.GONE);
        mPWAdatper = new PWAdatper(this, getPWBean());
        mRecyclerView.setAdapter(mPWAdatper);
        // This key must match the one cleared in onForgetClick.
        pw = Hawk.get("锁屏密码");
        y = ResUtil.dpToPx(getResources(), 30);
        // Starts with all dots hidden and an empty entry.
        cleanPw();
    }

    private void hidePwView(View pwView) {
        pwView.setAlpha(0);
    }

    private void showPwView(View pwView) {
        // The dot starts y pixels below its place at half opacity, then slides up to full opacity
        // in 300 ms.
        pwView.setTranslationY(y);
        pwView.setAlpha(0.5f);
        ViewCompat.animate(pwView).translationY(0).alpha(1).setDuration(300).start();
    }

    private void cleanPw() {
        hidePwView(mPw1);
        hidePwView(mPw2);
        hidePwView(mPw3);
        hidePwView(mPw4);
        password.delete(0, password.length());
    }

    private void onItemClick(PWBean bean) {
        // Further taps are dropped, so the entry never exceeds four digits, even while the check
        // is pending.
        if (password.length() >= 4) {
            return;
        }

        // num is an int, so each key adds its decimal digits; keys 1 to 9 and 0 each add one
        // character.
        password.append(bean.num);
        final int length = password.length();
        if (length == 1) {
            showPwView(mPw1);
        } else if (length == 2) {
            showPwView(mPw2);
        } else if (length == 3) {
            showPwView(mPw3);
        } else if (length == 4) {
            showPwView(mPw4);
            // The 400 ms wait lets the fourth dot's 300 ms animation finish. Deletes are ignored
            // until the wait ends, so the four entered digits are what is compared.
            mChecking = true;
            mPwLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChecking = false;
                    // TextUtils.equals compares the builder's characters with the string, so
                    // typing 1234 matches a stored "1234" without a toString call.
                    if (TextUtils.equals(password, pw)) {
                        // onBackPressed closes the lock screen before HnMainActivity is started or
                        // finish() is called.
                        onBackPressed();
                        if (!not_to_mainactivity) {
                            Intent intent = new Intent(HnEnterPasswordActivity.this, HnMainActivity.class);
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    } else {
                        if (length == 4) {
                            // Clearing empties the builder, so the next try starts again at the
                            // first dot.
                            cleanPw();
                            mPwTipView.setText("密码错误,请重试!");
                            YoYo.with(Techniques.Bounce)
                                    .duration(300)
                                    .playOn(mPwLayout);
                        }
                    }
                }
            }, 400);
        }
    }

    /**
     * Builds twelve keys in keypad order. Indexes 0 to 8 give digits 1 to 9, and index 10 gives 0.
     * Index 1 (digit 2) gets "ABC" through index 8 (digit 9), which gets "WXYZ"; index 0 and index
     * 10 get "". Indexes 9 and 11 keep nums 10 and 12 with a null tip, and the adapter hides both.
     */
    private List<PWBean> getPWBean() {
        List<PWBean> pwBeen = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            PWBean pwBean = new PWBean();
            pwBean.num = i + 1;
            if (i == 10) {
                pwBean.num = 0;
            }

            if (i != 0 && i != 10) {
                if (i == 1) {
                    pwBean.tip = "ABC";
                } else if (i == 2) {
                    pwBean.tip = "DEF";
                } else if (i == 3) {
                    pwBean.tip = "GHI";
                } else if (i == 4) {
                    pwBean.tip = "JKL";
                } else if (i == 5) {
                    pwBean.tip = "MNO";
                } else if (i == 6) {
                    pwBean.tip = "PQRS";
                } else if (i == 7) {
                    pwBean.tip = "TUV";
                } else if (i == 8) {
                    pwBean.tip = "WXYZ";
                }
            } else {
                pwBean.tip = "";
            }
            pwBeen.add(pwBean);
        }
        return pwBeen;
    }

    @OnClick(R.id.forget_password_view)
    public void onForgetClick() {
        new HnCommonDialogFragment()
                .setContent("是否退出登录并清除锁屏密码?")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored as an empty string rather than removed, so the next initView
                        // reads "" and no four-digit entry can match it.
                        Hawk.put("锁屏密码", "");
                        Hawk.put("login", false);
                        onBackPressed();
                        HnLoginActivity.launcher(HnEnterPasswordActivity.this);
                    }
                }).show(getSupportFragmentManager(), "forget");
    }

    @OnClick(R.id.img_clear)
    public void onClearPwClick() {
        // There is nothing to delete from an empty entry, and deletes are blocked while the check
        // is pending.
        if (password.length() == 0 || mChecking) {
            return;
        }
        // The dot to hide is the one at the current length; for example "123" hides mPw3 and
        // leaves "12".
        if (password.length() == 1) {
            hidePwView(mPw1);
        } else if (password.length() == 2) {
            hidePwView(mPw2);
        } else if (password.length() == 3) {
            hidePwView(mPw3);
        } else if (password.length() == 4) {
            hidePwView(mPw4);
        }
        password.delete(password.length() - 1, password.length());
    }

    private void vibrate(long time) {
        Vibrator vibrator = (Vibrator) getSystemService(
                Context.VIBRATOR_SERVICE);
        long[] pattern = {0, time}; // 停止 开启
        // The pattern waits 0 ms, then vibrates for time ms; a repeat index of -1 plays it once.
        vibrator.vibrate(pattern, -1);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_enter_password_layout;
    }

    class PWAdatper extends RBaseAdapter<PWBean> {

        public PWAdatper(Context context, List<PWBean> datas) {
            super(context, datas);
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, final PWBean bean) {
            View view = holder.v(R.id.item_layout);
            // Positions 9 and 11 are the blank slots; INVISIBLE keeps their space, so 0 stays
            // between them.
            if (position == 9 || position == 11) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            holder.tv(R.id.num_tip_view).setText(bean.tip);
            holder.tv(R.id.num_view).setText(bean.num + "");

            // Each tap adds the digit, then vibrates for 30 ms.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(bean);
                    vibrate(30);
                }
            });
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_pw_layout;
        }

    }

    static class PWBean {
        /**
         * Digit appended to the entry when this key is tapped.
         */
        public int num;
        /**
         * Letters shown under the digit; null or "" for keys without letters.
         */
        public String tip;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down event is reported as handled and never reaches the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
