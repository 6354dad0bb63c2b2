/*
 * Lists the user's subscribed albums a page at a time, using the base class's paging state with
 * refresh in both directions. Each request asks for 100 items, and the MySubscribeModel result
 * arrives as a main-thread event that resets the list on page 1 and appends on later pages, then
 * always calls loadFinish. Rows are bound through RadioALbumItem with activity type 2. When a
 * CancleSubscriptModel event reports success, the first row with the same id and type is removed
 * from the adapter.
 */
package com.hn.zan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.adapter.item.RadioALbumItem;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.bean.model.CancleSubscriptModel;
import com.hn.zan.bean.model.MySubscribeModel;
import com.hn.zan.control.LovelineControl;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的订阅
 */

public class AlfMySubscribeActivity extends HnBaseRecyclerActivity<RadioSetBeanNew> {


    List<RadioSetBeanNew> albumBeanList;

    public static void launcher(BaseActivity context) {
        Intent intent = new Intent(context, AlfMySubscribeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        changeTitle();
        mTitleView.setText("我的订阅");
        mTopLine.setVisibility(View.VISIBLE);
        // Paging here starts at page 1.
        loadData(1);
    }

    @Override
    public void loadData(Object pageNumber) {
        super.loadData(pageNumber);
        // pageNumber must be an Integer or the cast throws.
        LovelineControl.requestMySubsctrict(100, (Integer) pageNumber);
    }

    @Override
    protected SwipeRefreshLayoutDirection setRefreshDirection() {
        return SwipeRefreshLayoutDirection.BOTH;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestMySubsctrictFinish(MySubscribeModel model) {
        if (model.result) {
            if (model.getC() == 1) {
                MySubscribeModel.D d = model.getD();
                if (d != null) {
                    List<RadioSetBeanNew> radioBeanList = d.getItems();
                    // An empty or null item list changes nothing, including nextPage, but
                    // loadFinish still runs below.
                    if (radioBeanList != null && radioBeanList.size() != 0) {
                        // nextPage comes from the server's next value, while checkHasNextPage
                        // decides from the page and pagetotal values.
                        nextPage = d.getNext();
                        int pagetotal = d.getPagetotal();
                        int page = d.getPage();
                        checkHasNextPage(page, pagetotal);
                        // Page 1 replaces all rows, so a pull-down refresh drops stale entries.
                        if (page == 1) {
                            mBaseAdapter.resetData(radioBeanList);
                        } else {
                            mBaseAdapter.appendData(radioBeanList);
                        }
                    }
                }
            } else {
                Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
        }
        // Runs on every path, so the base class's loading state is always cleared.
        loadFinish();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_loveline_radioalbum;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, RadioSetBeanNew bean) {
        RadioALbumItem.build(this)
                .setActivityType(2)
                .bindView(holder, viewType, position, bean);
    }

    @Override
    protected boolean showBottomController() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCancleSubscript(CancleSubscriptModel model) {
        synchronized (AlfMySubscribeActivity.this){
            if (model.getC() == 1) {
                // Observable.just evaluates its argument at once on the calling thread, so the
                // search runs here and not on the io scheduler; the index is then delivered on the
                // main thread for deleteItem.
                Observable
                        .just(getRadioAlbumBeanPositionToRemove(model.id, model.type))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {

                                // -1 means no row matched, which happens when the list is empty or
                                // the album is not shown.
                                if (integer != -1) {
                                    mBaseAdapter.deleteItem(integer);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Returns the index of the first row that matches, or -1; it searches the adapter's current
     * data, so the result is only valid until the list changes.
     */
    private int getRadioAlbumBeanPositionToRemove(String id, int type) {
        synchronized (AlfMySubscribeActivity.this){
            List<RadioSetBeanNew> datas = getAllData();
            if (datas == null || datas.size() == 0) {
                return -1;
            }
            for (int i = 0; i < datas.size(); i++) {
                RadioSetBeanNew radioSetBeanNew = datas.get(i);
                // Both id and type must match, and type is compared as text; for example, type 2
                // matches a bean whose type is "2". TextUtils.equals treats two nulls as equal.
                if (TextUtils.equals(id, radioSetBeanNew.getId()) && TextUtils.equals(String.valueOf(type), radioSetBeanNew.getType())) {
                    return i;
                }
            }
            return -1;
        }
    }
}
