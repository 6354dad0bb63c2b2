/*
 * Lists one anchor's radio programs a page at a time, with pull-down refresh and pull-up
 * load-more. A request goes out through LovelineControl, and the AnchorProgramAllModel result
 * arrives later as a main-thread event that either replaces or extends the adapter's data. The
 * refresh layout's tag holds the last page number the server reported, and onRefresh adds one to
 * it and checks it against totalPage. Each row is bound through a RadioItem registered in one
 * shared DownloadObservalbe, so download status and progress events reach the matching row.
 * Tapping download sends an add-download request, then starts DownloadService once the storage
 * permissions check passes.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.item.RadioItem;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.model.AnchorProgramAllModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.eventbus.DownLoadUplateProgressEvent;
import com.hn.zan.eventbus.DownloadStatusEvent;
import com.hn.zan.fragment.AlfMyDownloadDurringDowanloadFragment;
import com.hn.zan.http.download.DownloadService;
import com.hn.zan.utils.PermissionUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 更多主播声音
 */

public class AlfMoreRadioActivity extends HnBaseRecyclerActivity<RadioBean> implements HnSwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the intent in initDataBefore and passed to every program request; it is null if
     * the activity was started without the extra.
     */
    private String anchorId;
    private RadioItem.OnDownLoadClickedListener onDownLoadClickedListener;
    private AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe;
    /**
     * Taken from the last successful response; it stays 0 until the first page arrives, so a
     * pull-up before then only shows the "no more" toast.
     */
    private int totalPage;

    public static void laucher(Context context, String anchorId) {
        Intent intent = new Intent(context, AlfMoreRadioActivity.class);
        // The key must match the one read in initDataBefore.
        intent.putExtra("anchorId", anchorId);
        context.startActivity(intent);
    }

    @Override
    protected boolean showBottomController() {
        return true;
    }

    @Override
    protected void initDataBefore() {
        anchorId = getIntent().getStringExtra("anchorId");
    }

    @Override
    protected void initView() {
        super.initView();
        changeTitle();
        setTitleString("主播声音");
        mTopLine.setVisibility(View.VISIBLE);
        initRefreshLayout();
        // The first request asks for page 0; whether the list is reset or appended depends on the
        // page number in the response, not on this argument.
        onLoadData(0);
        onDownLoadClickedListener = new RadioItem.OnDownLoadClickedListener() {
            @Override
            public void onDownloadClicked(int position, RadioBean bean, RBaseViewHolder holder) {
                //添加下载
                LovelineControl.requestAddProgramDownload(bean.getId(),
                        bean.getRadioalbumid(),
                        Integer.parseInt(bean.getType()),
                        bean.getVoicepath(),
                        bean.getName());
                // The download starts right after the add request is sent, without waiting for its
                // result; Integer.parseInt throws if the bean's type is not numeric text.
                checkPermissionAndDownload(bean);
            }
        };

    }


    private void initRefreshLayout() {
        enableRefresh();
        mRefreshLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(this);
        // Tag 0 means no page has been loaded yet, so the first pull-up asks for page 1.
        mRefreshLayout.setTag(0);
    }


    @Override
    public void onLoadData(Object object) {
        // The argument must be an Integer or the cast throws; each page asks for up to 100
        // programs.
        LovelineControl.requestrAnchorProgramAll(anchorId, 100, (Integer) object);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_simple_radio;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestrAnchorProgramAllFinish(AnchorProgramAllModel model) {
        if (model.result) {
            if (model.getC() == 1) {
                List<RadioBean> radioBeanList = model.getD().getItems();
                if (radioBeanList != null) {
                    int page = model.getD().getPage();
                    totalPage = model.getD().getPagetotal();
                    // Only server page 1 replaces the list; for example, after tag 1 a pull-up
                    // requests page 2, and its items are appended.
                    if (page == 1) {
                        mBaseAdapter.resetData(radioBeanList);
                    } else {
                        mBaseAdapter.appendData(radioBeanList);
                    }
                }
                // The tag is updated even when items is null, so the next pull-up moves past this
                // page anyway.
                mRefreshLayout.setTag(model.getD().getPage());
            } else {
                Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            HnLogUtils.e(getLocalClassName() + " onRequestrAnchorProgramAllFinish-->" + model.getM());
        }
        // Runs on every branch, so the spinner stops after both success and failure.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, RadioBean bean) {
        //实例化播放/下载观察者器
        RadioItem radioItem = RadioItem.build(this).setOnDownLoadClickedListener(onDownLoadClickedListener);
        //清除旧的关联item
        if(downloadObservalbe==null){
            // Created lazily on the first bind and then shared by every row and by both download
            // event handlers below.
            downloadObservalbe=new AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe();
        }
        // Drops any item already bound for this id, so that only the newest view holder for a
        // recycled row receives updates.
        downloadObservalbe.remove(bean.getId());
        //关联最新的item
        downloadObservalbe.bind(radioItem);
        radioItem.bindView(holder, viewType, position, bean, RadioItem.RadioItemType.RADIO_lIST_ANCHOR_DETAIL);
    }


    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        if (direction == SwipeRefreshLayoutDirection.TOP) {
            onLoadData(0);
        } else {
            // Example: with tag 2 and totalPage 3, nextPage is 3 and loads; with tag 3, nextPage 4
            // exceeds 3, so the toast shows and the spinner stops.
            int nextPage = (int) mRefreshLayout.getTag() + 1;
            if (nextPage <= totalPage) {
                onLoadData(nextPage);
            } else {
                Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void checkPermissionAndDownload(final RadioBean bean) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AlfMoreRadioActivity.this, "下载中", Toast.LENGTH_SHORT).show();
                DownloadService.launch(AlfMoreRadioActivity.this, bean, "ACTION_START");
            }
        };
        // When a permission is missing the runnable is only passed to the request and not kept, so
        // this call does not start the download.
        permissionCheck(this, PermissionUtils.PERMISSION_SDCARD, 3, run);
    }
    @Override
    protected boolean permissionCheck(Activity host, String[] permission, int request, Runnable run) {
        boolean allAllow = true;
        // Checks every permission; a single denial is enough to block the runnable on API 23 and
        // above.
        for (String perm : permission) {
            if (PermissionChecker.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                allAllow = false;
            }
        }
        // Below API 23 the runnable runs even if a check failed, because runtime permission
        // requests do not exist there.
        if (Build.VERSION.SDK_INT >= 23 && !allAllow) {
            host.requestPermissions(permission, request);
            return false;
        }
        if (run != null) run.run();

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadStatusEvent(DownloadStatusEvent event) {
        if (downloadObservalbe != null) {
            downloadObservalbe.notifyStatusChanged(event.radioId, event.status);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadUpdateProgressEvent(DownLoadUplateProgressEvent event) {
        //下载完成的物料
        if (event.getProgress() == 100 && downloadObservalbe != null) {
            downloadObservalbe.notifyStatusChanged(event.getRadioId(), 3);
            //清除旧的关联item
            downloadObservalbe.remove(event.getRadioId());
        }
    }
}
