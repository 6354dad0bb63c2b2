/*
 * Shows the downloads that are not finished and lets the user start or pause them all from a
 * header checkbox, clear them all, or clear or restart a single row. Rows come from
 * RadioBeanDaoImpl, and each bound RadioItem is registered in a DownloadObservalbe, so progress
 * and status events from the event bus reach the matching row by radio id. Work goes to
 * DownloadService as ACTION_START, ACTION_STOP or ACTION_DELETE; start and delete requests run
 * inside a runnable passed to the SD-card permission check. A row leaves the list when its
 * progress reaches 100 or it is deleted, and the empty view is then rechecked. When the header is
 * created the fragment posts an ask event, and an answer event switches the checkbox to the
 * pause-all state without starting any downloads.
 */
package com.hn.zan.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.item.RadioItem;
import com.hn.zan.base.ALfBaseRecyclerFragmentWithTopView;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.dao.RadioBeanDaoImpl;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.DownLoadUplateProgressEvent;
import com.hn.zan.eventbus.DownloadStatusEvent;
import com.hn.zan.http.download.DownloadService;
import com.hn.zan.utils.PermissionUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class AlfMyDownloadDurringDowanloadFragment extends ALfBaseRecyclerFragmentWithTopView<RadioBean> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private CheckBox checkBox;
    /**
     * onCheckedChanged reads this guard. While it is false, checkbox changes made by code start or
     * stop nothing and do not set the label.
     */
    private boolean checkBoxWork = true;



    @Override
    protected View creatTopView(LinearLayout topView) {
        View topLl = mLayoutInflater.inflate(R.layout.item_top_duringdownload, topView, false);
        checkBox = (CheckBox) topLl.findViewById(R.id.stop_or_start_all);
        // The header starts unchecked with the start-all label. It becomes checked only through
        // onAnswerDownLoadServiceWorkStatusEvent.
        checkBox.setChecked(false);
        checkBox.setText("全部开始");
        checkBox.setOnCheckedChangeListener(this);
        // An AnswerDownLoadServiceWorkStatusEvent reply is handled by a method that dereferences
        // checkBox, so the field is assigned before this post.
        Bus.post(new AskDownLoadServiceWorkStatusEvent());
        topLl.findViewById(R.id.clear_all).setOnClickListener(this);
        return topLl;
    }

    @Override
    protected void initView() {
        super.initView();
        // The observer must exist before any row binds, because onBindView registers every row in
        // it.
        downloadObservalbe = new DownloadObservalbe();
        // Only records whose download is not finished are listed. The list is loaded once here and
        // is not queried again.
        mBaseAdapter.resetData(RadioBeanDaoImpl.getInstance(mBaseActivity).getAllRadioDownloadNotFinished());
        mRecyclerView.setItemAnim(false);
        checkEmptyData();


    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_radio;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, final RadioBean bean) {
        RadioItem radioItem = RadioItem.build(mBaseActivity)
                .setLastItem(position == mBaseAdapter.getItemCount() - 1)
                .setShowClear(true).setShowDownLoad(true).setOnClearClickedListener(new RadioItem.OnClearClickedListener() {
                    @Override
                    public void onClearClicked() {
                        // Clearing a single row goes through deleteItem, so the service delete and
                        // the row removal wait for the permission runnable.
                        deleteItem(RadioBeanDaoImpl.getInstance(mBaseActivity), bean, position);
                    }
                })
                .setOnDownLoadClickedListener(new RadioItem.OnDownLoadClickedListener() {
                    @Override
                    public void onDownloadClicked(int type, RadioBean bean, RBaseViewHolder holder) {
                        checkPermissionAndDownload(bean);
                    }
                });
        String id = bean.getId();
        // Subscribers with this id are dropped before the new item is bound, so binding the same
        // bean again leaves one subscriber for it instead of stacking copies.
        downloadObservalbe.remove(id);
        downloadObservalbe.bind(radioItem);
        radioItem.bindView(holder, viewType, position, bean, RadioItem.RadioItemType.MYDOWNLOAD_DURINGDOWNLOAD);


        // The stored status is pushed to the new item at bind time, so the row shows the right
        // state before any DownloadStatusEvent arrives.
        int downloadStatus = RadioBeanDaoImpl.getInstance(mBaseActivity.getApplicationContext()).getDownloadStatus(id);
        downloadObservalbe.notifyStatusChanged(bean.getId(), downloadStatus);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // When the flag is false, the method does nothing, including the label change.
        if (checkBoxWork) {

            buttonView.setText(isChecked ? "全部暂停" : "全部开始");
            List<RadioBean> allDatas = null;
            if (mBaseAdapter != null) {
                allDatas = mBaseAdapter.getAllDatas();
            }
            // With no rows, the label still toggles but no service call is made.
            if (allDatas == null || allDatas.size() == 0) {
                return;
            }
            // Checked sends every row through the permission check and then ACTION_START.
            // Unchecked sends ACTION_STOP directly, with no permission check.
            for (int i = 0; i < allDatas.size(); i++) {

                final RadioBean radiobean = allDatas.get(i);
                if (isChecked) {
                    checkPermissionAndDownload(radiobean);
                } else {
                    DownloadService.launch(mBaseActivity, radiobean, "ACTION_STOP");
                }
            }
        }

    }


    private void checkPermissionAndDownload(final RadioBean radiobean) {
        // requestPermissionFinishRunnable is one field shared with onClick and deleteItem, and
        // each call overwrites it. permissionCheck also receives the same runnable as its
        // argument.
        requestPermissionFinishRunnable = new Runnable() {
            @Override
            public void run() {
                DownloadService.launch(mBaseActivity, radiobean, "ACTION_START");
            }
        };
        permissionCheck(PermissionUtils.PERMISSION_SDCARD, 3, requestPermissionFinishRunnable);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.clear_all) {
            requestPermissionFinishRunnable = new Runnable() {
                @Override
                public void run() {
                    deleteAllItem();
                }
            };
            permissionCheck(PermissionUtils.PERMISSION_SDCARD, 3, requestPermissionFinishRunnable);

        }
    }

    private void deleteAllItem() {
        // Each pass takes the adapter's current list and requests deletion of every entry. The
        // actual removal happens in deleteItem's runnable, which finds each row by id.
        while (mBaseAdapter.getItemCount() != 0) {
            List<RadioBean> allDatas = mBaseAdapter.getAllDatas();
            RadioBeanDaoImpl beanDao = RadioBeanDaoImpl.getInstance(mBaseActivity);
            for (int i = 0; i < allDatas.size(); i++) {
                RadioBean radiobean = allDatas.get(i);
                deleteItem(beanDao, radiobean, i);
            }
        }
    }

    /**
     * The service delete, the row removal and the empty-view check happen only inside the
     * permission runnable. The position is looked up by id when the runnable runs.
     */
    private void deleteItem(RadioBeanDaoImpl downLoadRadioDao, final RadioBean radiobean, final int postion) {
        requestPermissionFinishRunnable = new Runnable() {
            @Override
            public void run() {
                DownloadService.launch(mBaseActivity, radiobean, "ACTION_DELETE");
                // The captured position can be stale once earlier deletions shift the list. For
                // example, with rows A, B, C, deleting A moves B from index 1 to 0, so index 1
                // would now hit C.
                int currentPosition = getItemPosition(radiobean.getId());
                // The result is -1 when the row is already gone, for example after a progress of
                // 100 removed it. Only the service delete and the empty check happen then.
                if (currentPosition != -1) {
                    mBaseAdapter.deleteItem(currentPosition);
                }
                checkEmptyData();
            }
        };
        permissionCheck(PermissionUtils.PERMISSION_SDCARD, 3, requestPermissionFinishRunnable);

    }

    /**
     * Linear search that returns the first index whose id equals radioId, or -1 when none does.
     */
    private int getItemPosition(String radioId) {
        List<RadioBean> allDatas = mBaseAdapter.getAllDatas();
        for (int i = 0; i < allDatas.size(); i++) {
            String id = allDatas.get(i).getId();
            if (id != null && id.equals(radioId)) {
                return i;
            }
            RadioBean radioBean = allDatas.get(i);
            // TextUtils.equals also treats two nulls as equal, so a null radioId matches the first
            // row whose id is null.
            boolean equals = TextUtils.equals(radioBean.getId(), radioId);
            if (equals) {
                return i;
            }
        }
        return -1;
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadUpdateProgressEvent(DownLoadUplateProgressEvent event) {
        HnLogUtils.e(getClass().getName(), "下载进度:  " + event.getProgress());
        // Events for ids that are not in the list are ignored entirely, including the DAO lookup.
        int itemPosition = getItemPosition(event.getRadioId());

        if (itemPosition != -1) {
            RadioBean radioBeanById = RadioBeanDaoImpl.getInstance(mBaseActivity).getRadioBeanById(event.getRadioId());
            if (radioBeanById != null) {
                // notify goes to every bound subscriber, not only those with this id. The bean
                // passed along carries the id.
                downloadObservalbe.notify(1, radioBeanById, event.getProgress());
            }
            // Only an exact 100 removes the row. Its subscriber is unregistered too, so later
            // status events for that id reach nothing.
            if (event.getProgress() == 100) {
                mBaseAdapter.deleteItem(itemPosition);
                downloadObservalbe.remove(event.getRadioId());
                checkEmptyData();


            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadStatusEvent(DownloadStatusEvent event) {
        // Only subscribers whose id matches receive the status.
        downloadObservalbe.notifyStatusChanged(event.radioId, event.status);
    }

    public class AskDownLoadServiceWorkStatusEvent {
    }

    public static class AnswerDownLoadServiceWorkStatusEvent {
    }


    /**
     * No threadMode is given, so EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onAnswerDownLoadServiceWorkStatusEvent(AnswerDownLoadServiceWorkStatusEvent answerDownLoadServiceWorkStatusEvent) {
        HnLogUtils.e("服务回答 : ", "开启了");
        // The guard is lowered around setChecked so the listener does not launch ACTION_START for
        // every row. The label is set here because the listener skips it.
        checkBoxWork = false;
        checkBox.setChecked(true);
        checkBox.setText("全部暂停");
        checkBoxWork = true;


    }


    public static class DownloadObservalbe {


        /**
         * bind does not check for duplicates, so each entry is removed by id in onBindView before
         * a new one is added.
         */
        List<Subcriber> subcribers = new ArrayList<>();

        public void bind(Subcriber subcriber) {
            subcribers.add(subcriber);
        }

        public void unBind(Subcriber subcriber) {
            if (subcribers != null) {
                if (subcribers.contains(subcriber)) {
                    subcribers.remove(subcriber);
                }
            }
        }

        public void notify(int type, RadioBean bean, int progress) {


            // A progress broadcast with no id filtering. Null entries are skipped.
            for (int i = 0; i < subcribers.size(); i++) {
                Subcriber subcriber = subcribers.get(i);
                if (subcriber != null) {
                    subcriber.changeProgress(type, bean, progress);
                }
            }
        }

        public void remove(String radioId) {
            for (int i = 0; i < subcribers.size(); i++) {
                Subcriber subcriber = subcribers.get(i);
                if (subcriber != null) {
                    if (TextUtils.equals(radioId, subcriber.getRadioId())) {
                        subcribers.remove(subcriber);
                        // Stepping back keeps the index on the element that shifted into the freed
                        // slot. For example, removing A from [A, A, B] first leaves [A, B], and i
                        // returns to 0 so the second A is checked too.
                        i--;
                    }

                }
            }
        }

        public void notifyStatusChanged(String radioId, int status) {


            for (int i = 0; i < subcribers.size(); i++) {
                Subcriber radioItem = subcribers.get(i);
                if (radioItem != null && TextUtils.equals(radioItem.getRadioId(), radioId)) {
                    radioItem.changStadus(radioId, status);
                }
            }

        }

        public void notifyPlayPositionChanged(int currenPlayPosition, int playPosition) {
            for (int i = 0; i < subcribers.size(); i++) {
                Subcriber radioItem = subcribers.get(i);
                // Forwards both positions to every subscriber. Unlike the other loops, it has no
                // null check.
                radioItem.changPlayingImg(currenPlayPosition,playPosition);

            }

        }


    }

    private DownloadObservalbe downloadObservalbe;

    /**
     * The contract a row must meet to receive progress, status and playing-indicator updates keyed
     * by getRadioId.
     */
    public interface Subcriber {
        void changeProgress(int type, RadioBean bean, int progress);

        void changStadus(String radioId, int status);


        String getRadioId();


        void changPlayingImg(int currenPlayPosition, int playPosition);
    }
}
