package com.hn.zan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.SimpleProgressBar;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the activity's views by id, looked up under the window's decor view.
 * unbind clears the fields; a second unbind throws.
 */
public class HnWebActivity_ViewBinding implements Unbinder {
  private HnWebActivity target;

  @UiThread
  public HnWebActivity_ViewBinding(HnWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnWebActivity_ViewBinding(HnWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mSimpleProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mSimpleProgressBar'", SimpleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mSimpleProgressBar = null;
  }
}
