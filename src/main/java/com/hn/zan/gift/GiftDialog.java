/*
 * Bottom-sheet dialog that lets the user pick a gift, send it and build up a quantity with
 * repeated taps before the request goes out. On view creation it loads the user's coin balance and
 * the gift categories, and fills the tab strip and pager with them. Gift choices from the pages
 * arrive through EventBus as GiftItemSelectedEvent and set currentGift. Pressing send starts a
 * 3-second TimeCount; each tap on the countdown frame adds one to count and restarts it. The
 * accumulated request goes to sendGift when the timer finishes, or when the dialog is dismissed
 * while it is still running.
 */
package com.hn.zan.gift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyAccountActivity;
import com.hn.zan.activity.HnMyIncomeActivity;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.base.BaseDialogFragment;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.live.bean.SendGiftModel;
import com.hn.zan.utils.LoginUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * 礼物界面dialog
 */

public class GiftDialog extends BaseDialogFragment {


    private static final String TAG = "GiftDialog";
    /**
     * Holds the instance built by the most recent newInstance call.
     */
    private static GiftDialog sDialog;
    @BindView(R.id.tv_Recharge_num)
    TextView mTvRechargeNum;
    @BindView(R.id.gift_pan_top_bar)
    TabLayout mTabLayout;
    @BindView(R.id.vp_gift)
    ViewPager mVpGift;
    private BaseActivity mActivity;
    private GiftStatePagerAdapter mAdapter;
    private String mUid;
    private String mRid;
    private String mFlag;
    private String mLiveId;
    //礼物列表
    private ArrayList<GiftType> mGiftTypes;
    //礼物分类标题
    private String[] titles;
    //要赠送的礼物
    private Gift currentGift;
    //礼物数量
    private int count = 1;
    //礼物是否可点击
    private boolean clickable = true;
    //是否初始化过礼物面板
    private boolean isGiftPanViewInit = false;
    /**
     * Set only after a non-empty gift list arrives, so an empty or failed load is retried on the
     * next openGiftPan call.
     */
    private boolean isGiftPanDataInit = false;

    private Dialog mDialog;
    private View mView;

    private int mScreenWidth;
    /**
     * Non-null while a send window is counting down; onDismiss uses this to decide whether a
     * pending gift still has to be sent.
     */
    private TimeCount mTimeCount;
    /**
     * Balance shown in tv_Recharge_num, filled by requestUserInfo and replaced by the coin value
     * returned from a successful send.
     */
    private double mUserCoin;


    /**
     * Arguments go into the fragment Bundle so onCreate can read them back, including after
     * recreation; this overload stores no "rid", so mRid reads as null.
     */
    public static GiftDialog newInstance(String uid, String liveId, String flag) {
        sDialog = new GiftDialog();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("flag", flag);
        bundle.putString("liveId", liveId);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    public static GiftDialog newInstance(String rid, String uid, String liveId, String flag) {
        sDialog = new GiftDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putString("uid", uid);
        bundle.putString("flag", flag);
        bundle.putString("liveId", liveId);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so GiftSelected receives selection events; the matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);
        mRid = getArguments().getString("rid");
        mUid = getArguments().getString("uid");
        mFlag = getArguments().getString("flag");
        mLiveId = getArguments().getString("liveId");
        // The cast requires the host activity to be a BaseActivity; the screen width is read once
        // and reused by onStart.
        mActivity = (BaseActivity) getActivity();
        mScreenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        HnUtil.log(TAG, "oncreate");
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        HnUtil.log(TAG, "onstart");
        //设置全屏宽度
        mDialog.getWindow().setGravity(Gravity.BOTTOM);/**设置底部弹出*/
        mDialog.getWindow().getAttributes().width = mScreenWidth;
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(mActivity, R.layout.dialog_gift, null);
        ButterKnife.bind(this, mView);
        // mDialog has to be assigned here because onStart dereferences it.
        mDialog = getDialog();
        //点击外部消失掉dialog
        mDialog.setCanceledOnTouchOutside(true);
        //获取用户基本信息
        requestUserInfo();
        HnUtil.log(TAG, "走到oncreateview");
        //打开礼物面板
        openGiftPan();
        return mView;
    }

    /**
     * 获取用户基本信息，用于获取充值金额进行显示
     */
    private void requestUserInfo() {
        UserControl.getProfile(new UserControl.OnLoginListener() {
            @Override
            public void onSuccess(String uid) {
                // The coin value is taken from the cached user bean after the profile call
                // succeeds; the text view may already be unbound, hence the null check.
                mUserCoin = UserControl.getUserBean().getCoin();
                if (mTvRechargeNum != null) {
                    mTvRechargeNum.setText(HnMyIncomeActivity.formatCoin(mUserCoin));
                }
            }

            @Override
            public void onError(String msg) {
            }
        }, null);
    }

    public void openGiftPan() {
        if (!isGiftPanViewInit) {
            isGiftPanViewInit = true;
        }
        if (!isGiftPanDataInit) {
            // Requests the category list; each GiftType becomes one tab, with its name as the
            // title at the same index.
            HnHttpUtils.getRequest(mActivity, "1/getGifts", null, TAG, new HnResponseHandler<GiftListModel>(mActivity, GiftListModel.class) {
                @Override
                public void hnSuccess(String response) {
                    if (model.getD() == null) {
                        return;
                    }
                    HnUtil.log(TAG, "礼物面板初始化请求结果：" + response);
                    mGiftTypes = model.getD();
                    if (mGiftTypes != null && mGiftTypes.size() > 0) {
                        titles = new String[mGiftTypes.size()];
                        for (int i = 0; i < mGiftTypes.size(); i++) {
                            String name = mGiftTypes.get(i).getName();
                            titles[i] = name;
                        }
                        // initTab runs only after titles is filled, because the adapter and the
                        // offscreen limit both depend on it.
                        initTab();
                        isGiftPanDataInit = true;
                    }

                }

                @Override
                public void hnErr(int errCode, String msg) {
                    // On error isGiftPanDataInit stays false, so a later openGiftPan call requests
                    // the list again.
                    return;
                }
            });
        }
    }

    private void initTab() {
        // The child fragment manager is used so the category pages belong to this dialog rather
        // than to the activity.
        mAdapter = new GiftStatePagerAdapter(getChildFragmentManager(), titles, mGiftTypes);
        if (mVpGift != null) {
            mVpGift.setAdapter(mAdapter);
            // Sets the offscreen limit to the number of categories, so every category page stays
            // alive while the user switches tabs.
            mVpGift.setOffscreenPageLimit(titles.length);
            if (mTabLayout != null) {
                mTabLayout.setupWithViewPager(mVpGift);
            }
        }
    }

    @OnClick(R.id.tv_to_recharge)
    void toCharge() {
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(mActivity);
        } else {
            HnMyAccountActivity.launcher(mActivity);
        }
    }

    /**
     * Runs when a gift page posts a GiftItemSelectedEvent; a null gift leaves currentGift null, so
     * onSend then asks the user to pick one.
     */
    @Subscribe
    public void GiftSelected(GiftItemSelectedEvent event) {
        //设置发送按钮选中效果
        mBtSend.setBackgroundResource(R.drawable.gift_selected_shape);
        currentGift = event.getGiftItem();
        if (currentGift == null) {
            return;
        }
        if (!currentGift.isBag()) {
            HnLogUtils.d(TAG, "选中礼物" + currentGift.getId() + "@" + currentGift.getName());
        } else {
            HnLogUtils.d(TAG, "选中包裹");
        }
    }

    @BindView(R.id.bt_send)
    TextView mBtSend;
    @BindView(R.id.iv_count_down)
    ImageView mIvCountDown;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.fl_count_down)
    FrameLayout mFlCountDown;
    @BindView(R.id.ll_gift_lay)
    LinearLayout mLlGiftLay;
    @BindView(R.id.ll_bal_con)
    LinearLayout mLlBalCon;
    @BindView(R.id.tv_to_recharge)
    TextView mTvToRecharge;

    /**
     * The checks run in order: login state, then whether a gift is selected, then the balance.
     */
    @OnClick(R.id.bt_send)
    void onSend() {
        //判断用户登录状态
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(mActivity);
        } else if (currentGift == null) {
            HnToast.showToastShort("请选择礼物后再赠送！");
        } else {
            // The balance is compared with one unit's consume value, which must parse as a long; a
            // non-numeric value throws NumberFormatException.
            if (mUserCoin < Long.parseLong(currentGift.getConsume())) {
                dialog("去充值", "取消",R.color.main_color, R.color.black_tran, "提示", "您的余额不足，充值后才可继续送礼，是否去充值？",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnMyAccountActivity.launcher(mActivity);
                    }
                });
            } else {
                // Swaps the send button for the countdown frame only on the first press, so a
                // repeated press keeps the current layout.
                if (mBtSend.getVisibility() == View.VISIBLE && mFlCountDown.getVisibility() == View.GONE) {
                    mBtSend.setVisibility(View.INVISIBLE);
                    mFlCountDown.setVisibility(View.VISIBLE);
                }
                if (mTimeCount == null) {
                    mTimeCount = new TimeCount(3000, 1000);
                }
                // CountDownTimer.start restarts a running timer, so pressing send again begins a
                // fresh 3-second window.
                mTimeCount.start();
                clickable = false;
                // Posts clickable=false so subscribers can block other gift interactions while the
                // send window is open.
                EventBus.getDefault().post(new com.hn.zan.gift.GiftClickEvent(clickable));
            }


        }
    }

    @OnClick(R.id.fl_count_down)
    void countDown() {
        count++;
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTimeCount = new TimeCount(3000, 1000);
        mTimeCount.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A non-null timer means a send window was still open, so the pending gift is sent now
        // rather than dropped; the quantity and clickable state are then reset for the next
        // opening.
        if (mTimeCount != null) {
            HnUtil.log(TAG, "走到ondismiss中的送礼物");
            mTimeCount.cancel();
            mTimeCount = null;
            sendGift();
            //重置数量为1
            count = 1;
            clickable = true;
        }
    }

    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvCountDown != null) {
                HnUtil.log(TAG, "timecount计时中：" + millisUntilFinished);
                // Integer division truncates, so 2500 ms left shows "2".
                mTvCountDown.setText(millisUntilFinished / 1000 + "");
                mTvCountDown.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            if (mTvCountDown != null) {
                // Restores the send button only if the countdown frame is the one showing,
                // mirroring the swap in onSend.
                if (mBtSend.getVisibility() == View.INVISIBLE && mFlCountDown.getVisibility() == View.VISIBLE) {
                    mBtSend.setVisibility(View.VISIBLE);
                    mFlCountDown.setVisibility(View.GONE);
                }
                if (mTimeCount != null) {
                    // Cleared before sendGift so a later onDismiss does not send the same gift a
                    // second time.
                    mTimeCount = null;
                }
                sendGift();
                //重置数量为1
                count = 1;
                clickable = true;
                EventBus.getDefault().post(new com.hn.zan.gift.GiftClickEvent(clickable));
            }


        }

    }

    /**
     * 赠送礼物
     */
    private void sendGift() {
        //判断是直播还是录播
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mRid);
        param.put("uid", mUid);
        param.put("gid", currentGift.getId());
        param.put("num", count + "");
        param.put("live_id", mLiveId);
        // gift_type is set only for "live", "back" or "radio"; any other flag leaves the parameter
        // out.
        if ("live".equals(mFlag)) {
            param.put("gift_type", "live");
        } else if ("back".equals(mFlag)) {
            param.put("gift_type", "back");
        } else if ("radio".equals(mFlag)) {
            param.put("gift_type", "radio");
        }
        HnHttpUtils.getRequest(mActivity, "1/sendGift", param, TAG, new HnResponseHandler<SendGiftModel>(mActivity, SendGiftModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnUtil.log(TAG, "赠送成功");
                if (mActivity != null) {
                    Toast.makeText(mActivity, "赠送成功!", Toast.LENGTH_SHORT).show();
                }
                if (currentGift != null) {
                    // Posts the gift on the bus with its num set from count.
                    currentGift.setNum(String.valueOf(count));
                    EventBus.getDefault().post(currentGift);
                }
                // Code 1 replaces the shown balance with the coin value returned by the server;
                // code 20000 means the balance was too low and offers the recharge page.
                if (model.getC() == 1) {
                    String coin = model.d.getCoin();
                    mUserCoin = Double.valueOf(coin);
                    if ( mTvRechargeNum != null) {
                        mTvRechargeNum.setText(HnMyIncomeActivity.formatCoin(mUserCoin));
                    }
                } else if (model.getC() == 20000) {
                    dialog("去充值", "取消", R.color.main_color,R.color.black_tran,"提示", "您的余额不足，充值后才可继续送礼，是否去充值？",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HnMyAccountActivity.launcher(mActivity);
                        }
                    });
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Only error codes 5 and 6 give the user feedback: 5 shows a generic retry message
                // and 6 shows the server's own message.
                if (errCode == 5) {
                    HnToast.showToastShort("请求失败，请稍后重试！");
                }
                if (errCode == 6) {
                    HnToast.showToastShort(msg);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
