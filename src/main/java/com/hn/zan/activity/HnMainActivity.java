/*
 * Hosts six tab fragments in one container, creating each one only when it is first selected and
 * afterwards only hiding and showing it, so each keeps its state. mFragments, mCurrentTab and the
 * tags from tagOf tie restoreFragments, showTab and onActivityResult together, and the tags let
 * fragments kept by the system across a re-creation be found again. The unread badge is driven by
 * three sources: the message listener, profile events and MessageNoreadEvent. It is reset whenever
 * the message tab is shown, and the centre and rest buttons first check LoginUtil.isLogin.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hn.commonlibrary.util.T;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.model.UserInfoModel;
import com.hn.zan.config.HnAppManager;
import com.hn.zan.control.MessageControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.MessageNoreadEvent;
import com.hn.zan.fragment.AlfHoneyLoveFragment;
import com.hn.zan.fragment.HnHomeFragment;
import com.hn.zan.fragment.HnLiveListFragment;
import com.hn.zan.fragment.HnMallFragment;
import com.hn.zan.fragment.HnMsgFragment;
import com.hn.zan.fragment.HnUserFragment;
import com.hn.zan.global.Constant;
import com.hn.zan.utils.CommonUtil;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.widget.ImageTextButton;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The main screen: a bottom bar of six tabs (home, honey love, mall, live, messages, me), each
 * showing its fragment in main_container above the bar, plus the centre button that opens the
 * start-live screen and the "rest" button that opens the partner mini program named in the
 * profile. The message tab carries the unread badge.
 */
public class HnMainActivity extends BaseActivity {

    /**
     * Boolean extra choosing the message tab, read both at creation and in onNewIntent.
     */
    private static final String KEY_SHOW_MSG = "key_show_msg";

    /**
     * These indexes are the positions in mFragments and in the button array of updateTabState, and
     * the suffix of the fragment tags, so the order must match in all three.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_HONEY_LOVE = 1;
    private static final int TAB_MALL = 2;
    private static final int TAB_LIVE = 3;
    private static final int TAB_MSG = 4;
    private static final int TAB_USER = 5;

    ImageTextButton mHome;
    ImageTextButton mHoneyLove;
    ImageTextButton mMall;
    ImageTextButton mLive;
    ImageTextButton mMsg;
    ImageTextButton mUser;
    ImageView mTvLive;
    ImageTextButton mRest;
    TextView mMsgNoreadView;

    /**
     * Indexed by the TAB_ constants; an entry is null until its tab is first shown or restored.
     */
    private final Fragment[] mFragments = new Fragment[6];
    /**
     * Starts at -1 so the first showTab never returns early; onActivityResult ignores results
     * while it is -1.
     */
    private int mCurrentTab = -1;
    private int mUnreadCount = 0;
    /**
     * Time of the last back press that only showed the toast; the initial 0 makes the first press
     * show it.
     */
    private long mLastBackTime = 0;

    private final MessageControl.OnMessageListener mMessageListener = new MessageControl.OnMessageListener() {
        @Override
        public void onMessage(String messageName, String body, String extra) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On the message tab the badge stays at the zero that showTab set.
                    if (mCurrentTab != TAB_MSG) {
                        setUnreadCount(mUnreadCount + 1);
                    }
                }
            });
        }
    };

    /**
     * The intent notifications open: the main screen, on the message tab when showMsg is true.
     */
    public static Intent getIntent(Context context, boolean showMsg) {
        // CLEAR_TOP with SINGLE_TOP reuses a running main screen, closing screens above it and
        // delivering the intent to onNewIntent instead of creating a second instance.
        Intent intent = new Intent(context, HnMainActivity.class);
        intent.putExtra(KEY_SHOW_MSG, showMsg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // A login screen left below (after a bind flow opened this screen) is not needed any more.
        HnAppManager.getInstance().finishActivity(HnLoginActivity.class);
        // Registered here and removed in onDestroy.
        MessageControl.addMessageListener(mMessageListener);
        // The profile loaded at login or launch already tells the unread count.
        setUnreadCount(UserControl.getUserBean().isMessage());
        // Must run before showTab, otherwise a re-created activity would add a second fragment
        // under the same tag.
        restoreFragments();
        // Opening on the message tab also zeroes the badge that was just set.
        showTab(getIntent().getBooleanExtra(KEY_SHOW_MSG, false) ? TAB_MSG : TAB_HOME);
    }

    @Override
    public void getInitData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        // A false extra leaves the current tab as it is.
        if (intent.getBooleanExtra(KEY_SHOW_MSG, false)) {
            showMsgFragment();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                showTab(TAB_HOME);
                break;
            case R.id.honey_love:
                showTab(TAB_HONEY_LOVE);
                break;
            case R.id.mall:
                showTab(TAB_MALL);
                break;
            case R.id.live:
                showTab(TAB_LIVE);
                break;
            case R.id.msg:
                showTab(TAB_MSG);
                break;
            case R.id.user:
                showTab(TAB_USER);
                break;
            case R.id.tv_live:
                onStartLive();
                break;
            case R.id.rest:
                onRest();
                break;
            default:
                break;
        }
    }

    public void showLiveFragment() {
        showTab(TAB_LIVE);
    }

    public void showMsgFragment() {
        showTab(TAB_MSG);
    }

    private void onStartLive() {
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(this);
            return;
        }
        startActivity(new Intent(this, HnBeforeLiveActivity.class));
    }

    /**
     * Opens the WeChat mini program whose path the profile names.
     */
    private void onRest() {
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(this);
            return;
        }
        UserInfoModel.UserInfoBean user = UserControl.getUserBean();
        // An empty path shows a not-open notice instead of opening anything.
        if (TextUtils.isEmpty(user.getMp_path())) {
            T.show(this, "暂未开放");
            return;
        }
        CommonUtil.goToMp(this, user.getMp_path(), Constant.WX_MINI_ORIGIN_ID, user.getMp_program_type());
    }

    /**
     * Fragments the system kept across a re-creation are reused instead of added twice.
     */
    private void restoreFragments() {
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < mFragments.length; i++) {
            // Null wherever no fragment is kept under that tag; on a first start all six are null.
            mFragments[i] = manager.findFragmentByTag(tagOf(i));
        }
    }

    private void showTab(int tab) {
        // Selecting the shown tab again does nothing, including no badge reset.
        if (tab == mCurrentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides every other created fragment, so at most one is visible.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != tab && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[tab] == null) {
            mFragments[tab] = createFragment(tab);
            // Added under the tag that restoreFragments looks up.
            transaction.add(R.id.main_container, mFragments[tab], tagOf(tab));
        } else {
            transaction.show(mFragments[tab]);
        }
        // Allowing state loss keeps a tab change made after onSaveInstanceState from throwing;
        // that change may then be missing after a re-creation.
        transaction.commitAllowingStateLoss();
        mCurrentTab = tab;
        updateTabState();
        if (tab == TAB_MSG) {
            setUnreadCount(0);
        }
    }

    /**
     * Any unknown index falls through to the home fragment.
     */
    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_HONEY_LOVE:
                return AlfHoneyLoveFragment.newInstance();
            case TAB_MALL:
                return HnMallFragment.newInstance();
            case TAB_LIVE:
                return HnLiveListFragment.newInstance();
            case TAB_MSG:
                return HnMsgFragment.newInstance();
            case TAB_USER:
                return HnUserFragment.newInstance();
            case TAB_HOME:
            default:
                return HnHomeFragment.newInstance();
        }
    }

    private static String tagOf(int tab) {
        // For example, tab 4 gives main_tab_4.
        return "main_tab_" + tab;
    }

    private void updateTabState() {
        ImageTextButton[] buttons = {mHome, mHoneyLove, mMall, mLive, mMsg, mUser};
        for (int i = 0; i < buttons.length; i++) {
            // The tab icons are selectors keyed on the selected state.
            buttons[i].setSelected(i == mCurrentTab);
        }
    }

    private void setUnreadCount(int count) {
        // Negative counts clamp to 0, and above 99 the badge reads 99+; for example, 150 shows 99+
        // while mUnreadCount keeps 150.
        mUnreadCount = Math.max(0, count);
        if (mUnreadCount == 0) {
            mMsgNoreadView.setVisibility(View.GONE);
        } else {
            mMsgNoreadView.setVisibility(View.VISIBLE);
            mMsgNoreadView.setText(mUnreadCount > 99 ? "99+" : String.valueOf(mUnreadCount));
        }
    }

    /**
     * The profile carries the number of unread system messages.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UserInfoModel event) {
        // Ignored while the message tab is shown, so a profile reload does not bring back a badge
        // the user just cleared.
        if (event.result && event.d != null && mCurrentTab != TAB_MSG) {
            setUnreadCount(event.d.isMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(MessageNoreadEvent event) {
        // Applied even on the message tab, unlike the profile event.
        setUnreadCount(event.messageNum);
    }

    /**
     * Pickers and the camera started by the tab fragments report here; the shown fragment gets
     * the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment started itself carry its index in the high bits and are already
        // delivered by the fragment manager.
        if ((requestCode & 0xffff0000) != 0 || mCurrentTab < 0) {
            return;
        }
        Fragment current = mFragments[mCurrentTab];
        // Only a fragment still added to the activity receives the result.
        if (current != null && current.isAdded()) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Two presses within 2000 ms finish the screen; presses at 0 and 1500 ms exit, while
        // presses at 0 and 2500 ms show the toast again.
        if (now - mLastBackTime < 2000) {
            finish();
        } else {
            mLastBackTime = now;
            T.show(this, "再按一次退出程序");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no further message reaches this destroyed activity.
        MessageControl.removeMessageListener(mMessageListener);
        super.onDestroy();
    }
}
