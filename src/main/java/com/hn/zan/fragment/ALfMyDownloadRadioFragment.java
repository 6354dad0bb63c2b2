/*
 * Lists the audio entries whose download has finished, reads them from the RadioBeanDaoImpl store,
 * and reloads the list whenever a download-progress event reports 100. Each row gets a clear
 * button. It deletes the file under DownloadService.DOWNLOAD_PATH, removes the database record and
 * drops the adapter row. It then tells the host to refresh through notifyFragmentChangeDate(0).
 * The host must be an AlfMyDownloadActivity, because initView casts getActivity to it and any
 * other host throws ClassCastException.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.activity.AlfMyDownloadActivity;
import com.hn.zan.adapter.item.RadioItem;
import com.hn.zan.base.ALfBaseRecyclerFragmentWithTopView;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.dao.RadioBeanDaoImpl;
import com.hn.zan.eventbus.DownLoadUplateProgressEvent;
import com.hn.zan.http.download.DownloadService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.List;

/**
 * 已下载音频
 */
public class ALfMyDownloadRadioFragment extends ALfBaseRecyclerFragmentWithTopView<RadioBean> {

    private AlfMyDownloadActivity downloadActivity;

    @Override
    protected View creatTopView(LinearLayout topView) {
        return mLayoutInflater.inflate(R.layout.item_identicator_10dp, topView, false);
    }

    @Override
    protected void initView() {
        super.initView();
        downloadActivity = (AlfMyDownloadActivity) getActivity();

        resetDateFromDB();
    }

    /**
     * Replaces the whole adapter contents with a fresh query, so repeated calls never duplicate
     * rows, and then rechecks the empty state.
     */
    public void resetDateFromDB() {
        RadioBeanDaoImpl downLoadRadioDao = RadioBeanDaoImpl.getInstance(mBaseActivity);
        List<RadioBean> list = downLoadRadioDao.getAllRadioDownloadFinished();
        mBaseAdapter.resetData(list);
        checkEmptyData();
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, final int position, final RadioBean bean) {

        // Only the final row is flagged as last; with 4 items that is position 3. The clear
        // listener captures this row's bean and position.
        RadioItem.build(mBaseActivity).setShowClear(true)
                .setLastItem(position == mBaseAdapter.getItemCount() - 1)
                .setOnClearClickedListener(new RadioItem.OnClearClickedListener() {
                    @Override
                    public void onClearClicked() {
                        RadioBeanDaoImpl downLoadRadioDao = RadioBeanDaoImpl.getInstance(mBaseActivity);
                        deleteItem(downLoadRadioDao, bean, position);
                    }
                })
                .bindView(holder, viewType, position, bean, RadioItem.RadioItemType.MYDOWNLOAD);

    }

    /**
     * Steps run in order: file, then record, then row. A missing file is skipped silently, and the
     * record and row are still removed.
     */
    private void deleteItem(RadioBeanDaoImpl downLoadRadioDao, final RadioBean radiobean, final int postion) {
        String path = DownloadService.DOWNLOAD_PATH;
        File file = new File(path, radiobean.getName());
        if (file.exists()) {
            file.delete();
        }
        downLoadRadioDao.removeRadioBean(radiobean.getId());
        mBaseAdapter.deleteItem(postion);
        checkEmptyData();
        /**
         * 通知0 代表 已下载Fragment 刷新数据
         */
        downloadActivity.notifyFragmentChangeDate(0);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadUpdateProgressEvent(DownLoadUplateProgressEvent event) {
        // Only a progress of exactly 100 triggers a reload; intermediate values are ignored.
        if (event.getProgress() == 100) {
            /**
             * 有新下载完成的项目，
             * 更新下载完成的音频页
             */
            HnLogUtils.e(getClass().getName(), "有新下载完成的项目,更新下载完成的音频页");
            resetDateFromDB();
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_radio;
    }
}
