/*
 * Loads a screen by registering on the default EventBus, binding its title view to either a given
 * layout or the activity, setting the title and logging each lifecycle step. onLoad must run
 * before onUnLoad, since onUnLoad unregisters what onLoad registered.
 */
package com.hn.zan.viewmode;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hn.commonlibrary.viewmode.BaseViewMode;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.eventbus.HoneyLoveEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HoneyLoveModel extends BaseViewMode {
    @BindView(R.id.title)
    TextView mTitleView;
    private AppCompatActivity mActivity = null;
    private View mRootView = null;

    @Override
    public void onLoad(AppCompatActivity activity, View layout) {
        // The registration is undone in onUnLoad; until then onHoneyLoveEvent receives posted
        // events.
        EventBus.getDefault().register(this);
        mActivity = activity;
        if (layout != null) {
            mRootView = layout;
            // With a layout, views bind to this object. Otherwise views are looked up in the activity.
            ButterKnife.bind(this, layout);
        } else {
            ButterKnife.bind(this, activity);
        }

        // initView runs after binding because it writes to mTitleView, which is null until bound.
        initView();
        // Loading starts at page 1; for now loadData only logs the page number.
        loadData(1);
    }

    @Override
    public void onUnLoad() {
        HnLogUtils.e(getClass().getName() + "  |  onUnLoad");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShow() {
        HnLogUtils.e(getClass().getName() + "  |  onShow");

    }

    @Override
    public void onHide() {
        HnLogUtils.e(getClass().getName() + "  |  onHide");
    }

    private void initView() {
        HnLogUtils.e(getClass().getName() + "  |  initView");
        mTitleView.setText("蜜爱");
    }

    private void loadData(int nextPage){
        HnLogUtils.e(getClass().getName()+"  |  loadData-->"+nextPage);
    }

    /**
     * Runs on the main thread for each HoneyLoveEvent posted while this object is registered.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHoneyLoveEvent(HoneyLoveEvent honeyLoveEvent){
    }
}
