/*
 * Shows a paged grid of radio sets for one of two categories, chosen by the type extra that
 * laucher passes. initDataBefore reads the type before initView sets the title, layout and refresh
 * options and requests page 1. Results arrive as RadioSetMoreModel events on the main thread.
 * onRadioSetMoreEvent filters them by type and either replaces or appends the adapter's data.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IntDef;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.adapter.item.RadioSetItem;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.bean.model.RadioSetMoreModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.utils.SystemUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 功能描述：<br>
 * 精彩之声，推荐之声的次级页面
 */
public class AlfRadioSetMoreActivity extends HnBaseRecyclerActivity<RadioSetBeanNew> {

  public static final int WONDERFUL = 1;
  public static final int HOT = 2;
  int type;

  @IntDef({WONDERFUL, HOT})
  @Retention(RetentionPolicy.SOURCE)
  public @interface RadioSetType {
  }

  /**
   * 启动
   *
   * @param context
   * @param type    精彩之声/推荐之声
   */
  public static void laucher(Context context, @RadioSetType int type) {
    Intent intent = new Intent(context, AlfRadioSetMoreActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  @Override protected void initDataBefore() {
    // Defaults to -1 when the extra is missing; that value matches neither constant, so the title
    // takes the second branch and only events whose type is -1 are applied.
    type = getIntent().getIntExtra("type", -1);
  }

  @Override protected void initView() {
    super.initView();
    changeTitle();
    setTitleString(type == WONDERFUL ? "精彩之声" : "推荐之声");
    mTopLine.setVisibility(View.VISIBLE);
    mRecyclerView.setTag("GV3");
    mRecyclerView.setPadding(SystemUtils.dip2px(10), 0, SystemUtils.dip2px(10), 0);
    enableRefresh();
    mRefreshLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
    // The first load starts here with the spinner shown, and the spinner is cleared when an event
    // arrives.
    onLoadData(1);
    mRefreshLayout.setRefreshing(true);
  }

  @Override protected boolean showBottomController() {
    return true;
  }

  @Override protected void onBindView(RBaseViewHolder holder, int viewType, int position, RadioSetBeanNew radioSetInfo) {
    RadioSetItem.build(this).bindView(holder, viewType, position, radioSetInfo);
  }

  @Override protected int getItemLayoutId(int viewType) {
    return R.layout.item_loveline_radioset;
  }

  @Override public void onLoadData(Object page) {
    // Requests 20 items per page; page must be an Integer because it is cast directly.
    LovelineControl.requestRadioSetMore(20, (int) page, type);
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onRadioSetMoreEvent(RadioSetMoreModel model) {
    if (model.getType() == type) {
      if (model.getC() == 1) {
        List<RadioSetBeanNew> radioSetBeanNews = model.getD().getItems();
        if (null != radioSetBeanNews) {
          // Page 1 replaces the list, so a pull-to-refresh resets it, while later pages are
          // appended.
          if (model.getD().getPage() == 1) {
            mBaseAdapter.resetData(radioSetBeanNews);
          } else {
            mBaseAdapter.appendData(radioSetBeanNews);
          }
        }
        // The next-page value from the response is stored as the refresh layout's tag.
        mRefreshLayout.setTag(model.getD().getNext());
      } else {
        Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
      }
    }
    // Runs for every event, including failures and events for the other type.
    mRefreshLayout.setRefreshing(false);
  }

}
