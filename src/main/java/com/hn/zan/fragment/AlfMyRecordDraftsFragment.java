/*
 * Lists the recording drafts saved on the device and lets the user upload, preview or delete each
 * one. loadData reads every draft from RadioDraftDaoImpl and replaces the adapter contents, and
 * pull-to-refresh is allowed only from the top. A SaveRadioDraftEvent triggers the same full
 * reload. Each row shows the cover, name, formatted duration and age. Tapping a row opens the
 * audition screen only when the audio file still exists. The clear button, after a confirm dialog,
 * removes the draft record, its audio file and the row.
 */
package com.hn.zan.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.github.common.FileUtils;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.hn.zan.activity.AlfCreateRadioAndAlbumActivity;
import com.hn.zan.activity.AlfRecordAuditionActivity;
import com.hn.zan.base.ALfBaseRecyclerFragmentWithTopView;
import com.hn.zan.bean.bean.RadioDraftBean;
import com.hn.zan.dao.RadioDraftDaoImpl;
import com.hn.zan.eventbus.SaveRadioDraftEvent;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.TimeUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class AlfMyRecordDraftsFragment extends ALfBaseRecyclerFragmentWithTopView<RadioDraftBean> {

    @Override
    protected View creatTopView(LinearLayout topView) {
        return mLayoutInflater.inflate(R.layout.item_identicator_10dp, topView, false);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void loadData(Object object) {
        super.loadData(object);
        // The DAO read is synchronous, so loadFinish can end the refresh state at once.
        List<RadioDraftBean> allRadioDraftBean = RadioDraftDaoImpl.getInstance(mBaseActivity).getAllRadioDraftBean();
        mBaseAdapter.resetData(allRadioDraftBean);
        loadFinish();
    }

    @Override
    protected SwipeRefreshLayoutDirection setRefreshDirection() {
        return SwipeRefreshLayoutDirection.TOP;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_radio;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, final int position, final RadioDraftBean bean) {
        // A null bean returns before any view is touched, so a recycled row keeps whatever it
        // showed before.
        if (bean == null) {
            return;
        }
        String imgPath = bean.getImgPath();
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.v(R.id.radio_anchorimg);
        if (!TextUtils.isEmpty(imgPath)) {
            simpleDraweeView.setImageURI(OssUtil.handleUrl(imgPath));
        } else {
            // Clearing the image stops a recycled row from showing the previous draft's cover.
            simpleDraweeView.setImageURI((Uri) null);
        }


        String radioName = bean.getRadioName();
        if (!TextUtils.isEmpty(radioName)) {
            TextView textView = holder.tv(R.id.radio_anchorname);
            textView.setText(radioName);
        } else {
            TextView textView = holder.tv(R.id.radio_anchorname);
            // The text is emptied explicitly for the same recycled-row reason.
            textView.setText("");
        }

        String radioDuration = bean.getRadioDuration();
        if (!TextUtils.isEmpty(radioDuration)) {
            // The duration is stored as a decimal long in string form. Long.parseLong throws
            // NumberFormatException for anything else.
            String dateToString = TimeUtil.getDateToString(Long.parseLong(radioDuration));
            TextView textView = holder.tv(R.id.radio_anchor_flowers);
            textView.setText(dateToString);
        } else {
            TextView textView = holder.tv(R.id.radio_anchor_flowers);
            textView.setText("");
        }
        long createTime = bean.getCreateTime();
        TextView tv = holder.tv(R.id.radio_createtime);
        tv.setVisibility(View.VISIBLE);
        // The age is measured against the clock at bind time, so it changes only when the row is
        // bound again.
        String timeDifferenceString = TimeUtil.getTimeDifferenceString(createTime, System.currentTimeMillis());
        tv.setText(timeDifferenceString);


        TextView tvupload = (TextView) holder.v(R.id.radio_upload);
        // The upload and clear views are null-checked because the shared item_radio layout may not
        // contain them.
        if (tvupload != null) {

            tvupload.setVisibility(View.VISIBLE);
            tvupload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlfCreateRadioAndAlbumActivity.launcher(mBaseActivity, bean);


                }
            });
        }

        //设置"清除"
        ImageView downloadClear = (ImageView) holder.v(R.id.radio_clear);
        if (downloadClear != null) {
            downloadClear.setVisibility(View.VISIBLE);
            downloadClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Nothing is deleted until the confirm button of this dialog is pressed.
                    HnUtil.dialog(mBaseActivity, "确认", "取消", R.color.lite_blue, R.color.color_999999, "温馨提示", "删除这条声音?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {


                                String radioPath = bean.getRadioPath();
                                // The draft record is cleared by path first. The file is deleted
                                // only when the path is not empty.
                                RadioDraftDaoImpl.getInstance(mBaseActivity).clearRadioDraft(radioPath);
                                if (!TextUtils.isEmpty(radioPath)) {
                                    FileUtils.deleteFile(radioPath);
                                }

                                mBaseAdapter.deleteItem(position);


                        }
                    }).show();

                }


            });
        }
        View downloadindicator = holder.v(R.id.radio_download_indicator);
        // Drafts are local recordings, so the download indicator is always hidden.
        downloadindicator.setVisibility(View.GONE);

        View view = holder.v(R.id.radio_indicator_small);
        // The small separator is hidden on the last row only.
        if (position == getItemCount() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String radioPath = bean.getRadioPath();
                // Both the path and the file's existence are checked at tap time, since the file
                // can vanish after the draft was saved.
                if (TextUtils.isEmpty(radioPath) || !FileUtils.isFileExist(radioPath)) {
                    Toast.makeText(mBaseActivity, "没有找到音频文件,可能已经被被误删", Toast.LENGTH_SHORT).show();
                } else {
                    AlfRecordAuditionActivity.launcher(mBaseActivity, bean);
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSaveRadioDraftEvent(SaveRadioDraftEvent model){

        // Reloads the whole list from the DAO, the same way loadData does, but does not call
        // loadFinish.
        List<RadioDraftBean> allRadioDraftBean = RadioDraftDaoImpl.getInstance(mBaseActivity).getAllRadioDraftBean();
        mBaseAdapter.resetData(allRadioDraftBean);
    }
}
