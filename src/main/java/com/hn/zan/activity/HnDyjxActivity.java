/*
 * Hosts a shop web page in a WebView after requesting a login token for the given uid, and lets
 * the user save or share base64 images from that page. onPostCreate calls the login endpoint. On
 * success it stores the returned token, builds bearer and Referer headers, sets up the WebView
 * through initWebView, and loads either the passed URL or the shop home with those headers. Later
 * navigations go through the client set in initWebView, which reads the token cookie again for
 * shop hosts. A long press on an image records its source in imgSrc and opens the select dialog,
 * whose save and share callbacks read that field.
 */
package com.hn.zan.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.dialog.DyjxSelectDialog;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.HnPhotoUtils;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.widget.SimpleProgressBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HnDyjxActivity extends HnBaseActivity implements DyjxSelectDialog.OnDyjxSelectClickedListener, UMShareListener {

    /**
     * Intent extra keys shared by the launcher overloads and initView; uid is set by every
     * overload, url and title only by the longer ones.
     */
    private static final String KEY_UID = "key_uid";
    private static final String KEY_URL = "key_url";
    private static final String KEY_TITLE = "key_title";

    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.progress_bar)
    public SimpleProgressBar mSimpleProgressBar;

    private DyjxSelectDialog selectDialog;
    /**
     * Source of the last long-pressed image, set by the long-click listener and read by
     * onSaveClicked and onShareClicked; it stays null until an image is long-pressed.
     */
    private String imgSrc;

    /**
     * Filled in initView from the intent; uid feeds the login request and detailUrl picks the
     * first page to load.
     */
    String uid;
    String detailUrl;

    /**
     * Each launcher overload starts this activity from any Context; extras left out read back as
     * null in initView, which then falls back to the default title and the shop home URL.
     */
    public static void launcher(Context activity, String uid) {
        Intent intent = new Intent(activity, HnDyjxActivity.class);
        intent.putExtra(KEY_UID, uid);
        activity.startActivity(intent);
    }

    public static void launcher(Context activity, String uid, String url) {
        Intent intent = new Intent(activity, HnDyjxActivity.class);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
    }

    public static void launcher(Context activity, String uid, String url, String title) {
        Intent intent = new Intent(activity, HnDyjxActivity.class);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView's own history first; only when there is no earlier page does the
        // key reach the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static and applied to whatever WebView is passed in, returning the same instance after
     * setting its settings and both clients; callers must run it before loading a URL for these
     * clients to see the navigation.
     */
    public static WebView initWebView(final WebView webView, WebChromeClient webChromeClient) {
        // Starts with gbk as the default encoding; shouldOverrideUrlLoading switches it to utf8 on
        // the first in-page navigation.
        webView.getSettings().setDefaultTextEncodingName("gbk");
        //设置支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //设置允许访问文件数据
        webView.getSettings().setAllowFileAccess(true);
        //设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Single-column layout with overview mode and a wide viewport fits pages to the screen
        // width, and with zoom turned off above the user cannot rescale them.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        //设置字体
        webView.getSettings().setTextZoom(100);
        // Third-party cookie and mixed-content settings exist only from Lollipop on, so older
        // devices keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(webChromeClient);

        webView.setWebViewClient(new WebViewClient() {

            //支付和地图链接交给外部应用，其余链接在当前webview里加载，商城页面带上token
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Payment and map schemes go to whichever app handles them; if none is installed
                // the exception is logged and the WebView stays on the current page, since the
                // method still returns true.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("qqmap://map")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        webView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.getSettings().setDefaultTextEncodingName("utf8");
                    CookieSyncManager.createInstance(webView.getContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    Map<String, String> extraHeaders = new HashMap<>();
                    // Only shop pages get the bearer headers, built from the token cookie stored
                    // for the target URL.
                    if (isShopHost(view, url)) {
                        String cookieToken = getCookieValue(cookieManager.getCookie(url), "token");
                        extraHeaders.put("Authori-zation", "Bearer " + cookieToken);
                        extraHeaders.put("Authorization", "Bearer " + cookieToken);
                    }
                    // Referer is the page being left, read before loadUrl replaces it.
                    extraHeaders.put("Referer", view.getUrl());

                    view.loadUrl(url, extraHeaders);
                }
                // Always true: every URL is either handed off or reloaded here with the extra
                // headers, so the WebView never loads it by itself.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            //页面加载完成的方法
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reads the shop cookie after each page load only to log whether it exists; the
                // value itself is not logged.
                CookieSyncManager.createInstance(webView.getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                String CookieStr = cookieManager.getCookie("http://shop.example/");
                Log.i("TAG", CookieStr != null ? "cookie present" : "no cookie");
            }

            //页面开始加载的方法
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });
        return webView;
    }

    /**
     * Parses a Cookie header string such as a=1; token=abc=def: each part is trimmed and split at
     * its first equals sign only, so token yields abc=def. Parts without an equals sign are
     * skipped; null input or a missing name gives null.
     */
    private static String getCookieValue(String cookies, String name) {
        if (cookies == null) {
            return null;
        }
        for (String part : cookies.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    /**
     * A URL counts as shop when its host equals the shop base host, ignoring case, or equals the
     * host of the first entry in this WebView's history, so pages on the same host as the first
     * page loaded also count. URLs with no host return false.
     */
    private static boolean isShopHost(WebView view, String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        if (host.equalsIgnoreCase(Uri.parse("http://shop.example/").getHost())) {
            return true;
        }
        WebBackForwardList history = view.copyBackForwardList();
        if (history != null && history.getSize() > 0 && history.getItemAtIndex(0) != null) {
            String firstHost = Uri.parse(history.getItemAtIndex(0).getUrl()).getHost();
            return host.equalsIgnoreCase(firstHost);
        }
        return false;
    }

    @Override
    protected void initView() {
        // A missing or empty title falls back to the default shop title.
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (title == null || title.isEmpty()) {
            setTitleString("好运商城");
        } else {
            setTitleString(title);
        }

        uid = getIntent().getStringExtra(KEY_UID);
        detailUrl = getIntent().getStringExtra(KEY_URL);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The loading dialog stays up until the login call answers, and the WebView is set up only
        // inside the callbacks, so on error it is never configured or loaded.
        Dialog.show(this);
        Http.get(Http.METHOD_LOGIN_DYJX, P.build("zan_id:" + uid), new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

            @Override
            public void hnErr(int errCode, String msg) {
                Dialog.hide();
                T.show(HnDyjxActivity.this, "加载失败!");
            }

            @Override
            public void hnSuccess(String response) {
                try {
                    Dialog.hide();
                    Map<String, String> extraHeaders = new HashMap<>();
                    JSONObject resultJson = new JSONObject(response);
                    // Token and headers are built only when field m is empty or absent and
                    // d.status is 200; any other answer still loads the page, just without extra
                    // headers.
                    if ("".equals(resultJson.optString("m"))) {
                        resultJson = resultJson.optJSONObject("d");
                        if (resultJson.optInt("status") == 200) {
                            JSONObject data = resultJson.optJSONObject("data");
                            String token = data.optString("token");
                            String expires_time = data.optString("expires_time");

                            //存下cookie
                            LoginUtil.saveDyjxCookie(HnDyjxActivity.this, token, expires_time);
                            CookieSyncManager.createInstance(HnDyjxActivity.this);
                            CookieManager cookieManager = CookieManager.getInstance();
                            extraHeaders.put("Authori-zation", "Bearer " + token);
                            extraHeaders.put("Authorization", "Bearer " + token);
                            extraHeaders.put("Referer", "http://shop.example/");

                        }
                    }
                    initWebView(mWebView, new WebChromeClient() {

                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // WebView progress runs 0 to 100 while the activity progress scale
                            // runs to 10000, so 45 becomes 4500; the custom bar takes the raw
                            // value.
                            setProgress(newProgress * 100);
                            try {
                                mSimpleProgressBar.setProgress(newProgress);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            // The hit test describes what lay under the last touch; only image and
                            // image-link types open the dialog and consume the long press,
                            // anything else returns false so default handling continues.
                            final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();

                            //如果是图片类型或者是带有图片链接的类型
                            if (hitTestResult == null) {
                                return false;
                            }
                            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                                    hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                // 弹出保存图片的对话框
                                String imgUrl = hitTestResult.getExtra();
                                // Kept for the dialog callbacks, which run later; for a data URL
                                // this is the whole data:image string.
                                imgSrc = imgUrl;
                                showSelectDialog();
                                return true;
                            }
                            return false;
                        }
                    });
                    // detailUrl wins when non-empty, otherwise the shop home loads; both use the
                    // headers built above, which may be empty.
                    if (detailUrl != null && !detailUrl.isEmpty()) {
                        mWebView.loadUrl(detailUrl, extraHeaders);
                    } else {
                        mWebView.loadUrl("http://shop.example/", extraHeaders);
                    }
                    mWebView.zoomOut();
                } catch (JSONException e) {
                    T.show(HnDyjxActivity.this, "加载失败!");
                }
            }
        });
    }

    /**
     * Creates the dialog once and reuses it, registering this activity as its listener;
     * selectDialog stays null until the first long press on an image.
     */
    protected void showSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new DyjxSelectDialog();
            selectDialog.setOnDyjxSelectClickedListener(this);
        }
        selectDialog.show(getSupportFragmentManager(), "请选择");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_dyjx;
    }

    @Override
    public void onSaveClicked() {
        //保存图片
        if (imgSrc != null) {
            // Only base64 jpeg or png data URLs are handled; for data:image/png;base64,AAAA the
            // segment after the first comma, AAAA, is decoded. Any other source does nothing.
            if (imgSrc.contains("image/jpeg;base64") || imgSrc.contains("image/png;base64")) {
                Bitmap bitmap = HnPhotoUtils.base64ToBitmap(imgSrc.split(",")[1]);
                if (bitmap != null) {
                    // insertImage returns null when the gallery write fails, which ends here with
                    // a failure toast and the dialog left open.
                    String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                    if (saved == null) {
                        T.show(this, "保存失败");
                        return;
                    }
                    // After a successful insert a media scan broadcast is sent, then the dialog
                    // closes if it is showing.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/namecard/")));
                    if (selectDialog.getShowsDialog()) {
                        selectDialog.dismiss();
                    }
                    T.show(this, "保存成功");
                } else {
                    T.show(this, "保存失败");
                }
            }
        }
    }

    @Override
    public void onShareClicked() {
        //分享图片
        if (imgSrc != null) {
            if (imgSrc.contains("image/jpeg;base64") || imgSrc.contains("image/png;base64")) {
                // Same data URL check and decoding as onSaveClicked; the bitmap goes to
                // HnShareDialog with the WEIXIN target and this activity as share listener, whose
                // callbacks report the outcome.
                String base64 = imgSrc.split(",")[1];
                Bitmap bitmap = HnPhotoUtils.base64ToBitmap(base64);
                if (bitmap != null) {
                    HnShareDialog.share(this, SHARE_MEDIA.WEIXIN, "好运商城分享", "发现一个好的商品", bitmap, this);
                } else {
                    T.show(this, "分享失败");
                }
            }
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        T.show(this, "分享失败");
    }

    /**
     * Cancel and success both toast and close the select dialog if it is showing; errors only
     * toast, leaving it open.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        T.show(this, "分享已取消");
        if (selectDialog.getShowsDialog()) {
            selectDialog.dismiss();
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        T.show(this, "分享成功");
        if (selectDialog.getShowsDialog()) {
            selectDialog.dismiss();
        }
    }

    private void syncCookie() {

    }
}
