/*
 * Shows the user's coin balance and a list of recharge packages, and starts an Alipay or WeChat
 * payment when a package's price is tapped. initView installs the list adapter, fills the balance
 * from the cached user bean and asks UserControl for the coin list. Results come back as event-bus
 * events handled on the main thread: CoinListModel fills the list, CoinModel updates the balance,
 * UpdateCoinEvent triggers a reload and PayEvent reports a payment. Both the Alipay callback and
 * PayEvent end in onPayResult, which shows a toast and refreshes the balance. When the user bean's
 * audit flag is 1, the Alipay option is hidden and WeChat is preselected.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.CoinListModel;
import com.hn.zan.bean.model.CoinModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.PayEvent;
import com.hn.zan.eventbus.UpdateCoinEvent;
import com.hn.zan.global.PayControl;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import rx.functions.Action1;

public class HnMyAccountActivity extends HnBaseActivity {
    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;

    @BindView(R.id.weixin_view)
    RadioButton weixiButton;

    @BindView(R.id.zhifubao_view)
    RadioButton zhifubaoButton;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    public static void launcher(Activity activity) {
        activity.startActivity(new Intent(activity, HnMyAccountActivity.class));
    }

    @Override
    protected void initView() {
        setTitleString("我的账户");
        // Only the price text handles taps, not the whole row, so a tap on the coin text does
        // nothing. The row's money value is what gets charged.
        mRecyclerView.setAdapter(new RBaseAdapter<CoinListModel.CoinBean>(this) {
            @Override
            protected void onBindView(RBaseViewHolder holder, int position, final CoinListModel.CoinBean bean) {
                holder.tv(R.id.coin_view).setText(bean.getCoin() + "情感值");
                holder.tv(R.id.money_view).setText(bean.getMoney() + "元");
                holder.tv(R.id.money_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pay(bean.getMoney(),bean.getProduct_id());
                    }
                });
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_coin_layout;
            }
        });
        // Shows the cached balance at once, before the coin-list request answers.
        updateCoinSum();
        UserControl.coinList();
        // With audit flag 1, Alipay is hidden and WeChat is checked, so pay() can only take its
        // WeChat branch because the Alipay button is never checked.
        if(UserControl.getUserBean() != null && UserControl.getUserBean().getIs_android_audit()==1){
            radioGroup.check(R.id.weixin_view);
            zhifubaoButton.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CoinListModel event) {
        // A failed response is ignored, so the list keeps whatever rows it already had.
        if (event.result) {
            updateCoinSum();
            mRecyclerView.getAdapterRaw().resetData(event.d);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CoinModel event) {
        if (event.result) {
            CoinModel.D d = event.getD();
            if (d != null) {
                // Shows the server's coin string as it comes back, without the formatCoin step
                // that updateCoinSum applies.
                mViewHolder.tV(R.id.coin_sum_view).setText(d.getCoin());
            }
        }
    }

    private void updateCoinSum() {
        // A null user bean shows "0". Otherwise the bean's coin value is formatted by
        // HnMyIncomeActivity.formatCoin.
        mViewHolder.tV(R.id.coin_sum_view).setText(UserControl.getUserBean() == null ? "0" : "" + HnMyIncomeActivity.formatCoin(UserControl.getUserBean().getCoin()));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_account;
    }
    private void pay(final int money,String product_id) {
        // The method is chosen only by whether the Alipay button is checked. Any other state,
        // including no button checked, goes to WeChat.
        if(((RadioButton)mViewHolder.v(R.id.zhifubao_view)).isChecked()){

            if(!checkAliPayInstalled(this)){
                com.hn.commonlibrary.util.T.show(this,"请安装支付宝！");
                return;
            }
            // First asks the server for a "recharge" order of this amount. On success the returned
            // model.d string is handed to the Alipay wrapper, and its boolean result goes to
            // onPayResult. On error, the server's message is shown as a toast.
            PayControl.alipayMobile("recharge", money, "", new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    PayControl.payZhiFuBao(HnMyAccountActivity.this, model.d, new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            onPayResult(aBoolean);
                        }
                    });
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    com.hn.commonlibrary.util.T.show(HnMyAccountActivity.this,msg);
                }
            });
        }else{
            if(!isWXAppInstalled(this)){
                com.hn.commonlibrary.util.T.show(this,"请安装微信！");
                return;
            }
            // No result callback is passed here, so in this class the only path to onPayResult for
            // a WeChat payment is the PayEvent handler.
            PayControl.wxPay(money);
        }
    }
    /**
     * Detects Alipay by whether any activity resolves the alipays scheme URI, not by package name.
     */
    public static boolean checkAliPayInstalled(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
    /**
     * Scans every installed package for the WeChat package name. It returns false when the list is
     * null or has no match.
     */
    public static boolean isWXAppInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UpdateCoinEvent event){
        UserControl.getProfile();
        UserControl.coinList();
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PayEvent event) {
        onPayResult(event.result);
    }
    /**
     * On success the balance is redrawn from the cached user bean first, and then
     * UserControl.getCoin is called for the current amount. On failure only a toast is shown.
     */
    void onPayResult(boolean success){
        if (success == true) {
            com.hn.commonlibrary.util.T.show(HnMyAccountActivity.this,"支付成功");
            updateCoinSum();
            UserControl.getCoin();

        } else {
            com.hn.commonlibrary.util.T.show(HnMyAccountActivity.this,"支付失败");
        }
    }

}
