/*
 * Shows the server's background-music catalogue, minus tracks already downloaded, and lets the
 * user start a download for each row. initView requests the first page of up to 50 items once;
 * entries that BackgroundMusicDownloadService reports as finished are marked and left out. A
 * download click starts that service with one-element url and name lists. When a
 * DownloadUrlProgressEvent reaches 100, the row whose rtroute equals the event's URL is removed.
 * The host must be an AlfAddBackgroundMusicActivity because of the cast in initView.
 */
package com.hn.zan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.R;
import com.hn.zan.activity.AlfAddBackgroundMusicActivity;
import com.hn.zan.base.ALfBaseRecyclerFragmentWithTopView;
import com.hn.zan.bean.model.BaseMusicModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.eventbus.DownloadUrlProgressEvent;
import com.hn.zan.service.BackgroundMusicDownloadService;
import com.hn.zan.utils.TimeUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlfAddBackgroudOnlineMusicFragment extends ALfBaseRecyclerFragmentWithTopView<BaseMusicModel.BackMusicBean> {

    private AlfAddBackgroundMusicActivity backgroundMusicActivity;


    @Override
    protected View creatTopView(LinearLayout topView) {
        return mLayoutInflater.inflate(R.layout.item_identicator_10dp, topView, false);
    }

    @Override
    protected void initView() {
        super.initView();
        backgroundMusicActivity = (AlfAddBackgroundMusicActivity) getActivity();
        loadBackGrounMusic(1);
    }

    /**
     * Requests a page of 50 items; only a response whose getC is 1 replaces the adapter data, and
     * hnErr leaves the current list unchanged.
     */
    private void loadBackGrounMusic(int page) {
        LovelineControl.getBackgroundMusicList(50, page, new HnResponseHandler<BaseMusicModel>(BaseMusicModel.class) {

            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 1) {
                    List<BaseMusicModel.BackMusicBean> items = model.d.getItems();
                    List<BaseMusicModel.BackMusicBean> newItems = new ArrayList<>();

                    for (BaseMusicModel.BackMusicBean item : items) {
                        // Items already on disk for this route and title get their download flag
                        // set and are skipped, so 50 fetched with 3 downloaded shows 47 rows.
                        if (BackgroundMusicDownloadService.checkDownloadfinish(backgroundMusicActivity, item.getRtroute(), item.getTitle())) {
                            item.setDownload(true);
                            continue;
                        }

                        newItems.add(item);
                    }
                    mBaseAdapter.resetData(newItems);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, final BaseMusicModel.BackMusicBean bean) {
        holder.tv(R.id.radio_anchorname).setText(bean.getTitle());
        // Playtime arrives as a numeric string that is parsed as a float and truncated to long
        // before formatting, so "183.6" becomes 183.
        holder.tv(R.id.radio_anchor_flowers).setText(TimeUtil.formatTime((long) Float.parseFloat(bean.getPlaytime())));

        // Rows marked downloaded show the add control and hide the download control; all other
        // rows do the reverse.
        if (bean.isDownload()) {

            holder.v(R.id.radio_add).setVisibility(View.VISIBLE);
            holder.v(R.id.radio_download).setVisibility(View.GONE);
            backgroundMusicActivity.selectMusicList.contains(bean);
        } else {
            holder.v(R.id.radio_add).setVisibility(View.GONE);
            holder.v(R.id.radio_download).setVisibility(View.VISIBLE);
        }

        // The single route and title are wrapped in ArrayLists, which are Serializable, so the
        // service receives them as list extras under "url" and "name".
        holder.v(R.id.radio_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(backgroundMusicActivity, "正在下载···", Toast.LENGTH_SHORT).show();
                List<String> dUrl = new ArrayList<>();
                dUrl.add(bean.getRtroute());
                List<String> name = new ArrayList<>();
                name.add(bean.getTitle());
                Intent intent = new Intent(backgroundMusicActivity, BackgroundMusicDownloadService.class);
                intent.putExtra("url", (Serializable) dUrl);
                intent.putExtra("name", (Serializable) name);
                backgroundMusicActivity.startService(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadUpdateProgressEvent(DownloadUrlProgressEvent event) {
        if (event.getProgress() == 100) {
            BaseMusicModel.BackMusicBean bean = null;
            int j = 0;
            // A linear scan finds the first row whose route equals the finished URL; if none
            // matches, nothing is removed.
            for (int i = 0; i < mBaseAdapter.getAllDatas().size(); i++) {
                BaseMusicModel.BackMusicBean item = mBaseAdapter.getAllDatas().get(i);
                if (item.getRtroute().equals(event.getUrl())) {
                    // 只在找到对应下载地址时记录
                    bean = item;
                    j = i;
                    break;
                }
            }
            if (bean != null) {
                mBaseAdapter.deleteItem(j);
            }
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_online_music;
    }
}
