/*
 * Lists the finished downloaded albums read from RadioBeanDaoImpl, and each item has a clear
 * button that deletes the album's records and track files. The list is reloaded from the database
 * on start, after a delete, and when a download progress event reports 100. A delete also calls
 * notifyFragmentChangeDate(1) on the host, which initView casts to AlfMyDownloadActivity.
 */
package com.hn.zan.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.activity.AlfMyDownloadActivity;
import com.hn.zan.adapter.item.RadioALbumItem;
import com.hn.zan.base.ALfBaseRecyclerFragmentWithTopView;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.dao.RadioBeanDaoImpl;
import com.hn.zan.eventbus.DownLoadUplateProgressEvent;
import com.hn.zan.http.download.DownloadService;
import com.hn.zan.utils.PermissionUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.List;

/**
 * 功能作用：下载界面专辑Fragment
 */
public class AlfMyDownloadAlbumFragment extends ALfBaseRecyclerFragmentWithTopView<RadioSetBeanNew> {
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_loveline_radioalbum;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, final RadioSetBeanNew bean) {
        // RadioALbumItem builds and binds the whole row. Activity type 3 and the clear item set it
        // up for this download list.
        RadioALbumItem.build(mBaseActivity)
                .setShowClearItem(true)
                .setActivityType(3)
                .setOnClearClickedLisenter(new RadioALbumItem.OnClearClickedLisenter() {
                    @Override
                    public void onClearClicked() {
                        // deleteItem is reached through this storage permission check and then
                        // runs its own work through a second check.
                        requestPermissionFinishRunnable = new Runnable() {
                            @Override
                            public void run() {
                                deleteItem(RadioBeanDaoImpl.getInstance(mBaseActivity), bean, position);
                            }
                        };
                        permissionCheck(PermissionUtils.PERMISSION_SDCARD, 3, requestPermissionFinishRunnable);
                    }
                }).bindView(holder, viewType, position, bean);
    }

    /**
     * Removes the album's records from the database, then deletes each track file named by the
     * returned beans under DOWNLOAD_PATH. Beans that are null or have an empty name, and files
     * already gone, are skipped. The list is then reloaded from the database.
     */
    private void deleteItem(final RadioBeanDaoImpl downLoadRadioDao, final RadioSetBeanNew albumBean, final int position) {
        // This runnable replaces the clear click's runnable in the shared
        // requestPermissionFinishRunnable field.
        requestPermissionFinishRunnable = new Runnable() {
            @Override
            public void run() {
                String id = albumBean.getId();
                // The returned beans supply the file names, so the files are deleted only after
                // the album records are removed.
                List<RadioBean> radioBeans = downLoadRadioDao.removeDownLoadAlbum(id);
                for (int i = 0; i < radioBeans.size(); i++) {
                    RadioBean radioBean = radioBeans.get(i);
                    if (radioBean != null && !TextUtils.isEmpty(radioBean.getName())) {
                        File file = new File(DownloadService.DOWNLOAD_PATH, radioBean.getName());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                // The list is refreshed from the database before the activity is told about the
                // change with 1.
                resetDateFromDB();
                checkEmptyData();
                downloadActivity.notifyFragmentChangeDate(1);
            }
        };
        permissionCheck(PermissionUtils.PERMISSION_SDCARD, 3, requestPermissionFinishRunnable);
    }

    /**
     * 下载进度更新
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadUpdateProgressEvent(DownLoadUplateProgressEvent downLoadUplateProgressEvent) {
        // Only a progress of 100 triggers a reload. Partial progress events do nothing here.
        if (downLoadUplateProgressEvent.getProgress() == 100) {
            HnLogUtils.e(getClass().getName(), "有新下载完成的项目,更新已下载专辑界面");
            resetDateFromDB();
        }
    }

    @Override
    protected View creatTopView(LinearLayout topView) {
        return mLayoutInflater.inflate(R.layout.item_identicator_10dp, topView, false);
    }

    private AlfMyDownloadActivity downloadActivity;

    @Override
    protected void initView() {
        super.initView();
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        downloadActivity = (AlfMyDownloadActivity) getActivity();
        resetDateFromDB();
    }

    public void resetDateFromDB() {
        // Only the albums the DAO reports as finished are shown, and the adapter data is replaced
        // rather than merged.
        mBaseAdapter.resetData(RadioBeanDaoImpl.getInstance(mBaseActivity).getAllAlbumDownloadFinished());
        checkEmptyData();
    }

}
