/*
 * Shows the user's two balances truncated to two decimals and starts a withdrawal for each.
 * UserControl.myIncome is called on creation, on every resume and after any activity result.
 * onEvent renders an IncomeModel and stores the withdrawable amounts. Each withdraw button opens
 * HnWithdrawDialog, and its callback starts HnMyInComeInfoActivity with the stored amount, the
 * chosen type and category 0 or 1. As a UMAuthListener it also handles an authorization result:
 * the returned unionid is saved with Hawk, then drives a bind check, an optional bind, and opening
 * a web page.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.IncomeModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnWithdrawDialog;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.Map;

public class HnMyIncomeActivity extends HnBaseActivity implements UMAuthListener {


    @BindView(R.id.coin_view)
    TextView mCoinView;
    @BindView(R.id.coin_cash_view)
    TextView mCoinCashView;
    @BindView(R.id.coin_view_dyjx)
    TextView mCoinViewDyjx;
    @BindView(R.id.coin_cash_view_dyjx)
    TextView mCoinCashViewDyjx;
    /**
     * Withdrawable amounts from the last successful IncomeModel. They stay 0.00 until one arrives,
     * and the withdraw callbacks pass them on as the ceiling.
     */
    private double mCoinCash = 0.00;
    private double mDyjxCoinCash =  0.00;

    /**
     * Truncates toward zero instead of rounding: 12.349 gives "12.34", 5.0 gives "5.00" and -1.239
     * gives "-1.23". BigDecimal.valueOf works from the double's decimal string, so 0.1 stays 0.1
     * rather than its binary expansion.
     */
    public static String formatCoin(double coin) {
        return BigDecimal.valueOf(coin).setScale(2, BigDecimal.ROUND_DOWN)
                .toString();
    }

    public static void launcher(Activity context) {
        Intent intent = new Intent(context, HnMyIncomeActivity.class);
        intent.putExtras(new Bundle());
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_income;
    }

    @Override
    protected void initView() {
        setTitleString("我的收益");
        UserControl.myIncome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserControl.myIncome();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(IncomeModel model) {
        // The coin string and both dyjx strings go through Double.parseDouble, so each must be
        // numeric text or the handler throws NumberFormatException. coin_cash already arrives as a
        // double.
        if (model.result) {
            mCoinView.setText(formatCoin(Double.parseDouble(model.d.getCoin())));
            mCoinCashView.setText(formatCoin(model.d.getCoin_cash()));
            mCoinCash = model.d.getCoin_cash();

            mCoinViewDyjx.setText(formatCoin(Double.parseDouble(model.d.getDyjx_dot())));
            mCoinCashViewDyjx.setText(formatCoin(Double.parseDouble(model.d.getDyjx_can_dot_cash())));
            mDyjxCoinCash = Double.parseDouble(model.d.getDyjx_can_dot_cash());
        } else {
            T.show(HnMyIncomeActivity.this,"数据获取失败!");
        }
    }

    /**
     * Response shape for the isBindWechat call; cash reads d.isIsBindWechat and d.url from it.
     */
    public static class BindWechatModel extends BaseResponseModel {
        public BindWeChatBean d;

        public static class BindWeChatBean {
            public String url;
            private boolean isbind;
            private String phone;
            private boolean isBindWechat;

            public boolean isIsBindWechat() {
                return isBindWechat;
            }

            public void setIsBindWechat(boolean isBindWechat) {
                this.isBindWechat = isBindWechat;
            }

            public boolean isIsbind() {
                return isbind;
            }

            public void setIsbind(boolean isbind) {
                this.isbind = isbind;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }


    /**
     * The record screens are told apart only by the integer passed to launcher: 6 here and 66
     * below.
     */
    @OnClick(R.id.textView8)
    public void onWithdrawRecord() {
        HnMyAnchorAdapterActivity.launcher(this, 6);
    }

    @OnClick(R.id.textView82)
    public void onDyjxWithdrawRecord() {
        HnMyAnchorAdapterActivity.launcher(this, 66);
    }

    @OnClick(R.id.button2)
    public void onCashDyjxClick() {
        // This balance always uses cash type 4, while the other button takes the type from the
        // user bean. The type chosen in the dialog is passed on unchanged.
        HnWithdrawDialog.withdraw(getSupportFragmentManager(), "flag")
                .setCash_type(4)
                .setWithdrawListener(new HnWithdrawDialog.IWithdrawListener() {
                    @Override
                    public void onWithDraw( int type) {
                        Intent intent = new Intent(HnMyIncomeActivity.this,HnMyInComeInfoActivity.class);
                        intent.putExtra("money",mDyjxCoinCash);
                        intent.putExtra("type",type);
                        intent.putExtra("category",1);
                        startActivity(intent);
                    }
                });
    }

    @OnClick(R.id.button)
    public void onCashClick() {
        HnWithdrawDialog.withdraw(getSupportFragmentManager(), "flag")
                .setCash_type(UserControl.getUserBean().getCash_type())
                .setWithdrawListener(new HnWithdrawDialog.IWithdrawListener() {
                    @Override
                    public void onWithDraw( int type) {
                        Intent intent = new Intent(HnMyIncomeActivity.this,HnMyInComeInfoActivity.class);
                        intent.putExtra("money",mCoinCash);
                        intent.putExtra("type",type);
                        // Category 0 makes the form prefill the saved account details and send the
                        // full withdrawals request.
                        intent.putExtra("category",0);
                        startActivity(intent);
                    }
                });
    }
    public static class WechatModel extends BaseResponseModel {

        public WeChatBean d;

        public static class WeChatBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }
    }

    public static void bindWechat(String openId, HnResponseHandler handler) {
        Http.get("1/bindWechat"
                , P.build(
                        "openid:" + openId)
                , handler
        );
    }

    public static void isBindWechat(HnResponseHandler handler) {
        Http.get("1/isBindWechat", P.build(), handler);
    }


    /**
     * Shows the progress dialog, asks the server whether binding already exists, and hides the
     * dialog before branching. If bound, it opens the returned url. If not, it first binds with
     * openid and then opens the url from the bind response.
     */
    private void cash(final String openid) {
        Dialog.show(this);
        isBindWechat(new HnResponseHandler<BindWechatModel>(BindWechatModel.class) {
            @Override
            public void hnSuccess(String response) {
                Dialog.hide();
                if (model.d.isIsBindWechat()) {
                    //绑定过微信
                    HnWebActivity.launcher(HnMyIncomeActivity.this, "关注公众号", model.d.url);

                } else {
                    //没绑定
                    bindWechat(openid, new HnResponseHandler<WechatModel>(WechatModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            T.show(HnMyIncomeActivity.this,"绑定成功!");
                            // Inside this handler, model is the inner WechatModel, so the url
                            // comes from the bind response and not from the earlier check.
                            HnWebActivity.launcher(HnMyIncomeActivity.this, "关注晨光公众号", model.d.url);
                        }

                        @Override
                        public void hnErr(int errCode, String errMessage) {
                            T.show(HnMyIncomeActivity.this, errMessage);
                        }
                    });
                }
            }


            @Override
            public void hnErr(int errCode, String errMessage) {
                Dialog.hide();
                T.show(HnMyIncomeActivity.this, errMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish its authorization flow and call back into
        // this listener. The income refresh runs for every request and result code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        UserControl.myIncome();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // The "unionid" entry is what gets stored under the "open_id" key and passed to cash. If
        // the map lacks it, null is passed along.
        String openId = map.get("unionid");
        Hawk.put("open_id",openId);
        cash(openId);
    }


    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        L.w("onError: " + share_media + " " + i);
        T.show(this, "授权失败!");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        L.w("onCancel: " + share_media + " " + i);
        T.show(this, "授权取消!");
    }
}
