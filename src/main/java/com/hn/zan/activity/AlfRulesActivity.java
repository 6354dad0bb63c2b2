/*
 * Shows the posting rules page by loading a bundled HTML file into a WebView under a fixed title.
 */
package com.hn.zan.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;

public class AlfRulesActivity extends HnBaseActivity {

    @BindView(R.id.web_view_rules)
    WebView webViewRules;

    @Override
    protected void initView() {
        setTitleString("发帖规则");

        webViewRules.loadUrl("file:///android_asset/rules.html");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_rules;
    }
}
