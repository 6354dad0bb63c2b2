/*
 * Builds the signed-in user's profile screen and sends the user on to the screens linked from it.
 * Each time it is shown, it scrolls to the top, shows a loading dialog and calls
 * UserControl.getProfile(). The UserInfoModel subscriber hides that dialog and, on success, fills
 * the header, the order badges and the role-dependent sections from the returned bean. The login
 * state is read once in initData into mIsLogin, and nearly every click handler checks it before
 * acting. A scroll listener fades the title bar in as the page scrolls, and EventBus registration
 * in initView is paired with unregistration in onDestroyView.
 */
package com.hn.zan.fragment;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.AnimUtil;
import com.hn.commonlibrary.util.T;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.activity.AlfFriendListActivity;
import com.hn.zan.activity.AlfGiftListActivity;
import com.hn.zan.activity.AlfMyRecordActivity;
import com.hn.zan.activity.HnDyjxActivity;
import com.hn.zan.activity.HnEditInfoActivity;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMyAccountActivity;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.activity.HnMyCollectionActivity;
import com.hn.zan.activity.HnMyConsumeActivity;
import com.hn.zan.activity.HnMyIncomeActivity;
import com.hn.zan.activity.HnMyLevelActivity;
import com.hn.zan.activity.HnMyLoveShopActivity;
import com.hn.zan.activity.HnPhotoPagerActivity;
import com.hn.zan.activity.HnSettingActivity;
import com.hn.zan.activity.HnShareActivity;
import com.hn.zan.activity.HnStateDetailActivity;
import com.hn.zan.activity.HnWebActivity;
import com.hn.zan.application.AppInit;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.bean.model.NearbyUserModel;
import com.hn.zan.bean.model.UserInfoModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.UpdateUserInfoEvent;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HnUserFragment extends BaseFragment {

    @BindView(R.id.title_bar_layout)
    ViewGroup mStatusLayout;
    @BindView(R.id.title_view)
    TextView mTitleView;
    @BindView(R.id.user_ico_view)
    SimpleDraweeView mUserIcoView;
    @BindView(R.id.head_bg_image_view)
    SimpleDraweeView mHeadBgImageView;
    @BindView(R.id.user_level_view)
    TextView mUserLevelView;
    @BindView(R.id.user_sex_view)
    ImageView mUserSexView;
    @BindView(R.id.more_image_view)
    ImageView mMoreMessageView;
    @BindView(R.id.ll_logined_container)
    LinearLayout mLlLoginedContainer;

    @BindView(R.id.wait_receive_number_view)
    TextView mWaitReceiveNumberView;
    @BindView(R.id.wait_pay_number_view)
    TextView mWaitPayNumberView;
    @BindView(R.id.wait_send_number_view)
    TextView mWaitSendNumberView;
    @BindView(R.id.wait_comment_number_view)
    TextView mWaitCommentNumberView;
    @BindView(R.id.wait_refund_number_view)
    TextView mWaitRefundNumberView;

    @BindView(R.id.anchor_layout)
    View mAnchorLayout;
    @BindView(R.id.live_layout)
    View mLiveLayout;
    @BindView(R.id.my_record_layout)
    View mRecordLayout;
    @BindView(R.id.my_income_layout)
    View mIncomeLayout;

    @BindView(R.id.tv_immediately_login)
    TextView mTvImmediatelyLogin;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.club_layout)
    RelativeLayout mClubLayout;
    /**
     * Latest profile from a successful UserInfoModel event; it stays null until one arrives, so
     * handlers that read it return silently before then.
     */
    private UserInfoModel.UserInfoBean mUserInfoBean;

    /**
     * Created in initView(View) and used by the event handler to fill bound child views straight
     * from the bean.
     */
    RBaseViewHolder mViewHolder;

    public static HnUserFragment newInstance() {
        // The arguments bundle is always empty; the fragment takes no parameters.
        Bundle args = new Bundle();
        HnUserFragment fragment = new HnUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.framgnet_mine;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here must be matched by unregister in onDestroyView, or events would reach
        // a fragment whose views are gone.
        EventBus.getDefault().register(this);
        // Assumes the scroll view's first child is a ViewGroup; the cast fails otherwise.
        AnimUtil.applyLayoutAnimation((ViewGroup) mNestedScrollView.getChildAt(0), 100L);
    }

    @Override
    protected void initView(View contentView) {
        mViewHolder = new RBaseViewHolder(contentView);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fraction of the title bar height scrolled, scaled by 0.6. For example, with a
                // bar 200 px high and scrollY 100, ration = 100 * 0.6 / 200 = 0.3.
                float ration = scrollY * 6 * 0.1F / mStatusLayout.getMeasuredHeight();
                // Interpolates from 0 (fully transparent) toward the toolbar color; Math.min caps
                // the fraction at 1 so the color stops at full toolbar color once ration passes 1.
                mStatusLayout.setBackgroundColor((int) new ArgbEvaluator().evaluate(
                        Math.min(1, ration), 0, getResources().getColor(R.color.toolbar_color)));
                // The title appears only past 0.8; for a 200 px bar that needs scrollY of about
                // 267 px or more.
                mTitleView.setVisibility(ration > 0.8 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private boolean mIsLogin;

    @Override
    protected void initData() {
        // Login state is captured only here; the click handlers rely on this snapshot rather than
        // asking LoginUtil again.
        mIsLogin = LoginUtil.isLogin();
        if (mIsLogin) {
            mTvImmediatelyLogin.setVisibility(View.INVISIBLE);
            mLlLoginedContainer.setVisibility(View.VISIBLE);
        } else {
            mTvImmediatelyLogin.setVisibility(View.VISIBLE);
            mLlLoginedContainer.setVisibility(View.INVISIBLE);
        }
        HnLogUtils.i("个人中心数据初始化");
    }

    @Override
    protected void initEvent() {
        onShow();
    }

    @Override
    protected void onShow() {
        // Resets the page to the top, which also resets the title bar fade on the next scroll
        // callback.
        mNestedScrollView.scrollTo(0, 0);
        // The dialog stays up until the UserInfoModel handler or onHide hides it.
        Dialog.show(mActivity, false);
        UserControl.getProfile();
    }

    @Override
    protected void onHide() {
        // Closes the loading dialog if the fragment is hidden before the profile response arrives.
        Dialog.hide();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UpdateUserInfoEvent event) {
        // Any profile-change event reloads the profile through the same path as becoming visible,
        // including the scroll reset and dialog.
        onShow();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UserInfoModel event) {
        // The dialog is hidden on failure as well; a failed result leaves every view as it was.
        Dialog.hide();
        if (event.result) {
            mUserInfoBean = event.d;

            // The club entry shows only when getIs_android_audit() returns exactly 1; any other
            // value removes it from the layout.
            mClubLayout.setVisibility(mUserInfoBean.getIs_android_audit() == 1 ? View.VISIBLE : View.GONE);

            checkAnchor(mUserInfoBean.isIsanchor());
            mViewHolder.fillView(mUserInfoBean);
            mTitleView.setText(mUserInfoBean.getNick());
            // isMessage() returns a count here; any positive value switches to the icon_msg
            // drawable.
            if (mUserInfoBean.isMessage() > 0) {
                mMoreMessageView.setImageResource(R.drawable.icon_msg);
            } else {
                mMoreMessageView.setImageResource(R.drawable.icon_msg_default);
            }
            UserControl.setUserSex(mUserSexView, mUserInfoBean.getSex());
            UserControl.setUserLevel(mUserLevelView, mUserInfoBean.getRichlvl());
            // With an empty avatar nothing below runs, so the user icon keeps its current
            // visibility and the header image is left untouched.
            if (!TextUtils.isEmpty(mUserInfoBean.getAvatar())) {
                mUserIcoView.setVisibility(View.GONE);
                // Absolute http or https addresses load as given; any other value is treated as a
                // relative path and prefixed with AppInit.ossUri, so "a/b.jpg" loads from ossUri +
                // "a/b.jpg".
                if (mUserInfoBean.getAvatar().startsWith("http://") || mUserInfoBean.getAvatar().startsWith("https://")) {
                    mHeadBgImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    mHeadBgImageView.setBackgroundColor(Color.TRANSPARENT);
                    mHeadBgImageView.setImageURI(Uri.parse(mUserInfoBean.getAvatar()));
                } else {
                    mHeadBgImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    mHeadBgImageView.setBackgroundColor(Color.TRANSPARENT);
                    mHeadBgImageView.setImageURI(Uri.parse(AppInit.ossUri + mUserInfoBean.getAvatar()));
                }
            }

            // The five order badges are refreshed from the same bean on every successful load.
            setShowNum(mWaitCommentNumberView, event.d.getWait_comment());
            setShowNum(mWaitPayNumberView, event.d.getWait_pay());
            setShowNum(mWaitReceiveNumberView, event.d.getWait_receive());
            setShowNum(mWaitRefundNumberView, event.d.getRefund());
            setShowNum(mWaitSendNumberView, event.d.getWait_send());
        }
    }

    /**
     * Shows the count as a badge. For example, 0 or a negative count hides the view (its text is
     * still set), 7 shows "7", 99 shows "99", and 150 shows "99+".
     */
    public static void setShowNum(TextView textView, int num) {
        textView.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
        if (num > 99) {
            textView.setText("99+");
        } else {
            textView.setText(num + "");
        }
    }

    /**
     * Only hides the three views; a true value leaves their visibility as it was, and this method
     * never makes them visible.
     */
    private void checkAnchor(boolean isAnchor) {
        if (!isAnchor) {
            hideView(mAnchorLayout, mLiveLayout, mRecordLayout);
        }
    }

    private void hideView(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_immediately_login)
    public void onLoginClick(View view) {
        HnLoginActivity.launcher(mActivity);
    }

    @OnClick(R.id.user_ico_view)
    public void onUserIcoClick(View view) {
        // Logged-out users get LoginUtil's prompt instead; this guard recurs in almost every
        // handler below.
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        if (mUserInfoBean == null) {
            return;
        }
        // Opens the photo pager at index 0 with the raw avatar value, without the ossUri prefix
        // added for the header image.
        HnPhotoPagerActivity.launcher(mActivity, view, 0, mUserInfoBean.getAvatar());
    }

    /**
     * Requires the hosting activity to be an HnMainActivity; any other host makes the cast throw
     * ClassCastException.
     */
    @OnClick(R.id.more_image_view)
    public void onMoreClick() {
        ((HnMainActivity) mActivity).showMsgFragment();
    }

    @OnClick(R.id.user_edit_view)
    public void onEditClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        // Readiness is judged by UserControl.getUserBean() rather than mUserInfoBean, and a short
        // toast is shown while that is still null.
        if (UserControl.getUserBean() != null) {
            HnEditInfoActivity.launcher(mActivity);
        } else {
            T.show(mActivity, "请稍等...");
        }
    }

    @OnClick(R.id.my_friend_layout)
    public void onMyFriendClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        startActivity(new Intent(mActivity, AlfFriendListActivity.class));
    }

    @OnClick(R.id.my_record_layout)
    public void onMyRecordClick(View view) {//我的战绩
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        startActivity(new Intent(mActivity, AlfMyRecordActivity.class));
    }

    @OnClick(R.id.my_consume_layout)
    public void onMyConsumeClick(View view) {//我的消费
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        if (mUserInfoBean == null) {
            return;
        }
        Intent intent = new Intent(mActivity, HnMyConsumeActivity.class);
        // Passes the profile id under the "uid" extra, so this needs a loaded profile.
        intent.putExtra("uid", mUserInfoBean.getId());
        startActivity(intent);
    }

    @OnClick(R.id.my_yq_layout)
    public void onMyYqClick(View view) {//我的约球
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        if (mUserInfoBean == null) {
            return;
        }
        // Sends an int code to the launcher, as do the next few handlers. The receiving activity
        // interprets it, and these two also wait for a loaded profile.
        HnMyAnchorAdapterActivity.launcher(mActivity, 10);
    }

    @OnClick(R.id.my_fuck_me)
    public void onYqMeClick(View view) {//约我的
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        if (mUserInfoBean == null) {
            return;
        }
        HnMyAnchorAdapterActivity.launcher(mActivity, 101);
    }

    @OnClick(R.id.my_rest_order_layout)
    public void onMyRestOrder(View view) {//我的剩余订单
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        if (mUserInfoBean == null) {

        }
    }

    /*
     * 主播
     * */
    @OnClick(R.id.follower_layout)
    public void onFollowerClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        // Unlike the two handlers above, this one and the next three need no loaded profile, only
        // the login check.
        HnMyAnchorAdapterActivity.launcher(mActivity, 3);
    }

    @OnClick(R.id.live_layout)
    public void onLiveClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        HnMyAnchorAdapterActivity.launcher(mActivity, 11);
    }

    @OnClick(R.id.follow_layout)
    public void onFollowClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        HnMyAnchorAdapterActivity.launcher(mActivity, 2);
    }

    @OnClick(R.id.follower_list_layout)
    public void onFollowerListClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        HnMyAnchorAdapterActivity.launcher(mActivity, 4);
    }

    @OnClick(R.id.gift_left)
    public void onGiftListClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        startActivity(new Intent(mActivity, AlfGiftListActivity.class));
    }

    @OnClick(R.id.my_income_layout)
    public void onMyIncomeClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        HnMyIncomeActivity.launcher(mActivity);
    }

    @OnClick(R.id.my_account_layout)
    public void onMyAccountClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        HnMyAccountActivity.launcher(mActivity);
    }

    @OnClick(R.id.my_collection_layout)
    public void onCollectClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        startActivity(new Intent(mActivity, HnMyCollectionActivity.class));
    }

    @OnClick(R.id.my_level_layout)
    public void onMyLevelClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        if (mUserInfoBean == null) {
            return;
        }
        // The level screen is keyed by the profile id, so it waits for a loaded profile.
        HnMyLevelActivity.launcher(mActivity, mUserInfoBean.getId());
    }

    @OnClick(R.id.my_code_layout)
    public void onMyCodeClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        HnShareActivity.launcher(mActivity, true, "我的邀请码");
    }

    @OnClick(R.id.user_state_layout)
    public void onUserStateClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        if (mUserInfoBean == null) {
            return;
        }
        // Builds a NearbyUserBean from the current profile with Http.fill and opens the state
        // detail screen for it.
        NearbyUserModel.NearbyUserBean nearbyUserBean = new NearbyUserModel.NearbyUserBean();
        Http.fill(mUserInfoBean, nearbyUserBean);
        HnStateDetailActivity.launcher(mActivity, nearbyUserBean);
    }

    @OnClick(R.id.setting_view)
    public void onSettingClick(View view) {
        // Settings is the only entry here without a login check.
        HnSettingActivity.launcher(mActivity, HnSettingActivity.class);
    }

    @OnClick(R.id.my_love_shop)
    public void onMyLoveShop(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        // Any exception from reading the user id or launching is printed and swallowed, so the tap
        // then does nothing visible.
        try {
            HnMyLoveShopActivity.launcher(mActivity, UserControl.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.club_layout)
    public void onClubClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        // Opens a fixed web page in HnWebActivity with a fixed title; no user data is added to the
        // address.
        HnWebActivity.launcher(mActivity, "会员商城", "https://club.example/views/mobile/?uniacid=47#/");
    }

    @OnClick(R.id.my_order_layout)
    public void onMyOrderClick(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        // The order handlers below all open HnDyjxActivity with the user id and a fixed list
        // address; this one and onPay pass the same address.
        HnDyjxActivity.launcher(getContext(), UserControl.getUserId(), "http://mall.example/order/list/0");
    }

    @OnClick(R.id.pay)
    public void onPay(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        HnDyjxActivity.launcher(getContext(), UserControl.getUserId(), "http://mall.example/order/list/0");
    }

    @OnClick(R.id.send)
    public void onSend(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        // Differs from onPay only in the list index at the end of the address.
        HnDyjxActivity.launcher(getContext(), UserControl.getUserId(), "http://mall.example/order/list/1");
    }

    @OnClick(R.id.take)
    public void onTake(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        HnDyjxActivity.launcher(getContext(), UserControl.getUserId(), "http://mall.example/order/list/2");
    }

    @OnClick(R.id.assess)
    public void onAssess(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        HnDyjxActivity.launcher(getContext(), UserControl.getUserId(), "http://mall.example/order/list/3");
    }

    @OnClick(R.id.return1)
    public void onReturn(View view) {
        if (!mIsLogin) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        // Refunds use a separate list address instead of an indexed one.
        HnDyjxActivity.launcher(getContext(), UserControl.getUserId(), "http://mall.example/order/refund_list");
    }
}
