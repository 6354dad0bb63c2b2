/*
 * Shows a web page inside the app with the smtt SDK WebView. launcher rejects bad URLs and passes
 * the title and URL as Intent extras. inflaterLayout reads them back, and initView sets the title
 * and loads the URL. initWebView configures the view and keeps followed links in the same view.
 * The back key walks the page history before leaving the screen. When the title is the
 * help-and-feedback one, a right-side button opens the feedback screen after a login check.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.widget.SimpleProgressBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class HnWebActivity extends HnBaseActivity {

    /**
     * Extra keys shared by launcher, which writes them, and inflaterLayout, which reads them back.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.progress_bar)
    public SimpleProgressBar mSimpleProgressBar;

    private String mTitle;
    private boolean mIsLogin;
    private String mUrl;

    public static void launcher(Activity activity, String title, String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            T.show(activity, "不是一个有效的地址!");
            return;
        }
        final Intent intent = new Intent(activity, HnWebActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_web;
    }

    /**
     * Static so other screens can reuse the same setup. The caller supplies the chrome client that
     * receives progress, and the same view is returned for chaining.
     */
    public static WebView initWebView(WebView webView, WebChromeClient chromeClient) {
        // 启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // A text zoom of 100 keeps page fonts at the page's own size whatever the system font
        // scale is.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 禁止缩放
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        // 显示放大缩小controler
        webView.getSettings().setDisplayZoomControls(true);
        // 适应屏幕宽度
        webView.getSettings().setLoadWithOverviewMode(true);
        // Together with overview mode, the wide viewport makes the page fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(chromeClient);
        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.getSettings().setDefaultTextEncodingName("utf8");
                webView.loadUrl(s);
                // Every URL reaching this callback is loaded here, and returning true tells the
                // WebView it was handled, so clicked links stay in this view instead of going to
                // another app.
                return true;
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        return webView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the page has history, so the activity closes only from the first
        // page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void initView() {
        setTitleString(mTitle);
        // Initial value; the feedback button reads it again on each tap.
        mIsLogin = LoginUtil.isLogin();
        initWebView(mWebView, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Activity.setProgress takes 0 to 10000 while newProgress is 0 to 100, so 57
                // becomes 5700. The custom bar below takes the raw 0 to 100 value.
                setProgress(newProgress * 100);
                // The bar may be absent from a layout, so it is updated only when bound.
                if (null != mSimpleProgressBar) {
                    mSimpleProgressBar.setProgress(newProgress);
                }
            }
        });
        // 加载URL
        mWebView.loadUrl(mUrl);
        mWebView.zoomOut();
    }

    @Override
    protected void inflaterLayout() {
        // With no extras at all, mTitle and mUrl stay null. When extras exist but a key is
        // missing, that value defaults to an empty string.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mTitle = bundle.getString(KEY_TITLE, "");
            mUrl = bundle.getString(KEY_URL, "");
        }
        super.inflaterLayout();
    }

    @Override
    protected View createRightView() {
        // A null mTitle simply fails the match. Only this exact title gets the feedback button;
        // any other title gets whatever the base class supplies.
        if ("帮助与反馈".equalsIgnoreCase(mTitle)) {
            return createTextView("反馈", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mIsLogin is read again on each tap, so a login made while this page is
                    // open is seen here.
                    mIsLogin = LoginUtil.isLogin();
                    if (!mIsLogin) {
                        LoginUtil.loginTip(HnWebActivity.this);
                        return;
                    }
                    HnFeedBackActivity.launcher(HnWebActivity.this);
                }
            });
        }
        return super.createRightView();
    }

    private void goUrl(String url, final String title) {
        Dialog.show(this);
        Http.get(url, P
                .build("uid:" + UserControl.getUserId()), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String message) {
                Dialog.hide();
                HnWebActivity.launcher(HnWebActivity.this, title, model.d);
            }

            @Override
            public void hnErr(int errCode, String message) {
                Dialog.hide();
                T.show(HnWebActivity.this, message);
            }
        });
    }
}
