/*
 * Lists music files for picking as background music, up to five at a time, with a search box that
 * filters the list by file name. Once storage permissions are granted, at startup or in the
 * permission callback, findMusic loads files from MusicScanUtils.getAppMusic into mLocalMusicDatas
 * and the adapter. Text changes are debounced by 700 ms and matched against mLocalMusicDatas, and
 * an empty query restores the full list. Selections live in the host activity's selectMusicList,
 * which row clicks edit; the clicks also write the count into the activity's view_right label. A
 * DownloadUrlProgressEvent at 100 appends a row.
 */
package com.hn.zan.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.utils.HnToast;
import com.hn.zan.R;
import com.hn.zan.activity.AlfAddBackgroundMusicActivity;
import com.hn.zan.base.ALfBaseRecyclerFragmentWithTopView;
import com.hn.zan.eventbus.DownloadUrlProgressEvent;
import com.hn.zan.record.scanmusic.Music;
import com.hn.zan.record.scanmusic.MusicScanUtils;
import com.hn.zan.utils.TimeUtil;
import com.hn.zan.widget.EmptyLayout;
import com.jakewharton.rxbinding.widget.RxTextView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlfAddBackgroudLocalMusicFragment extends ALfBaseRecyclerFragmentWithTopView<Music> {
    List<Music> mLocalMusicDatas = new ArrayList<>(); //本地音频数据
    List<Music> mOtherMusicDatas = new ArrayList<>(); //后台扫描获取的音频数据

    /**
     * Host activity, cast in initView; it owns the selectMusicList and curMusic that the row click
     * handlers read and change.
     */
    private AlfAddBackgroundMusicActivity backgroundMusicActivity;

    private EditText music_edit_search; //音乐搜索栏
    private EmptyLayout layout_empty; //无数据布局

    @Override
    protected View creatTopView(LinearLayout topView) {
        View view = mLayoutInflater.inflate(R.layout.item_background_music_top, topView, false);
        music_edit_search = (EditText) view.findViewById(R.id.music_edit_search);
        layout_empty = (EmptyLayout) view.findViewById(R.id.layout_empty);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        backgroundMusicActivity = (AlfAddBackgroundMusicActivity) getActivity();
        // Music loads here only when both permissions are already granted. Otherwise the list
        // stays empty, and on API 23 and above it fills later when onRequestPermissionsResult sees
        // a grant.
        if (permissionCheck()) {
            findMusic();
        }

        // The 700 ms debounce matches a query only after typing pauses; typing "ab" quickly runs
        // one search for "ab", not two.
        RxTextView.textChanges(music_edit_search).debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CharSequence, ArrayList<Music>>() {
                    @Override
                    public ArrayList<Music> call(CharSequence charSequence) {
                        ArrayList<Music> searchMusicList = new ArrayList<>();
                        // An empty query yields an empty list; the subscriber then finds the field
                        // empty and shows the full list instead.
                        if (charSequence.length() == 0) {
                            return searchMusicList;
                        }
                        // Searches the full local music list on the main thread.
                        List<Music> lmd = mLocalMusicDatas;
                        for (int i = 0; i < lmd.size(); i++) {
                            Music dats = lmd.get(i);
                            String name = dats.getFileName();
                            // String.contains is case-sensitive, so "ab" matches "cab.mp3" but not
                            // "AB.mp3".
                            if (name.contains(charSequence)) {
                                searchMusicList.add(dats);

                            }
                        }
                        return searchMusicList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Music>>() {
                    @Override
                    public void call(ArrayList<Music> friendList) {
                        // Reads the field again on the main thread because the text may have
                        // changed during the debounce.
                        if (music_edit_search.getText().length() > 0) {
                            // When there is text and at least one hit, only the hits are shown;
                            // when there is text but no hit, the list is hidden.
                            if (friendList.size() > 0) {
                                mBaseAdapter.resetData(friendList);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                layout_empty.setVisibility(View.GONE);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            mBaseAdapter.resetData(mLocalMusicDatas);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            layout_empty.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void initViewData() {
        super.initViewData();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_local_music;
    }


    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, final Music bean) {
        // Finds the activity's view_right label on every bind; the click handler below rewrites it
        // with the selection count.
        final TextView right = (TextView) backgroundMusicActivity.getRootView().findViewById(R.id.view_right);
        holder.tv(R.id.radio_anchorname).setText(bean.getFileName());
        // Duration is divided by 1000 before formatting, so 183600 becomes 183.
        holder.tv(R.id.radio_anchor_flowers).setText(TimeUtil.formatTime(bean.getDuration() / 1000L));

        // The icon reflects membership in selectMusicList, which is tested with Music's equals, so
        // a row rebound after scrolling shows the right state.
        if (backgroundMusicActivity.selectMusicList.contains(bean)) {
            holder.imgV(R.id.icon_music_score).setImageResource(R.drawable.select_selected);
        } else {
            holder.imgV(R.id.icon_music_score).setImageResource(R.mipmap.icon_addmusic);
        }
        //判断图片是否已选择
        holder.imgV(R.id.icon_music_score).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //选择时判断音乐是否存在列表中
                if (backgroundMusicActivity.selectMusicList.contains(bean)) {

                    // The music in use (curMusic) cannot be deselected; a toast is shown and the
                    // selection stays unchanged.
                    if (backgroundMusicActivity.curMusic.equals(bean)) {
                        Toast.makeText(backgroundMusicActivity, "当前音乐在使用中～", Toast.LENGTH_SHORT).show();
                    } else {
                        //存在，移除
                        backgroundMusicActivity.selectMusicList.remove(bean);
                        holder.imgV(R.id.icon_music_score).setImageResource(R.mipmap.icon_addmusic);
                        // While anything is selected the label shows the count in parentheses,
                        // e.g. 确定(2), and plain 确定 at zero.
                        if (backgroundMusicActivity.selectMusicList.size() > 0) {
                            right.setText("确定(" + backgroundMusicActivity.selectMusicList.size() + ")");
                        } else
                            right.setText("确定");
                    }
                } else {
                    // With five already chosen, a sixth click only shows a toast, so this handler
                    // never grows the list past 5.
                    if (backgroundMusicActivity.selectMusicList.size() < 5) {
                        //不存在，添加
                        backgroundMusicActivity.selectMusicList.add(bean);
                        holder.imgV(R.id.icon_music_score).setImageResource(R.drawable.select_selected);

                        right.setText("确定(" + backgroundMusicActivity.selectMusicList.size() + ")");
                    } else
                        Toast.makeText(getContext(), "最多只能选择5个", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadUpdateProgressEvent(DownloadUrlProgressEvent event) {
        // Only a finished download (progress exactly 100) adds a row; the row is marked downloaded
        // and takes its name and path from the event.
        if (event.getProgress() == 100) {
            Music music = new Music();
            music.setDownload(true);
            music.setFileName(event.getName());
            music.setPath(event.getPath());
            int duration = event.getDuration();
            // A zero duration is not copied, so Music keeps its own default.
            if (duration != 0) {
                music.setDuration(duration);
            }
            mBaseAdapter.addLastItem(music);
        }
    }

    private void updateView() {

    }

    /**
     * Runs from initView or the permission callback once permissions are confirmed; the search
     * filter reads mLocalMusicDatas, so it sees this new list from here on.
     */
    private void findMusic() {
        // Assigns a new list object rather than filling the old one, then resets the adapter
        // with it.
        mLocalMusicDatas = MusicScanUtils.getAppMusic(backgroundMusicActivity);
        mBaseAdapter.resetData(mLocalMusicDatas);
    }

    private List<Music> findLocalMusic() {
        new AsyncTask<Void, Void, Void>() {   //后台扫描手机音乐耗时操作
            @Override
            protected Void doInBackground(Void... voids) {
                MusicScanUtils.scanMusic(backgroundMusicActivity, mOtherMusicDatas);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mLocalMusicDatas.addAll(mOtherMusicDatas);
                mBaseAdapter.resetData(mLocalMusicDatas);
            }
        }.execute();
        return mOtherMusicDatas;
    }

    /**
     * 检查存储权限，未全部授予时申请
     */
    private boolean permissionCheck() {
        // result starts at 0, the value of PackageManager.PERMISSION_GRANTED, and becomes -1 if
        // any permission in permissionManifest is missing, so one missing permission fails the
        // whole check.
        int result = 0;
        for (String permission : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(backgroundMusicActivity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                result = -1;
            }
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            //判断是否6.0以上的手机
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 3 links this request to the check in onRequestPermissionsResult.
                requestPermissions(permissionManifest, 3);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 权限回调处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {

            // Only the first grant result is checked, which matches the first entry of
            // permissionManifest. An empty array, as on a cancelled request, falls to the failure
            // toast.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findMusic();
            } else {
                HnToast.showToastShort("获取权限失败,请在权限管理中打开");
            }
        }

    }

    /**
     * Both storage permissions are checked and requested together, and their order decides which
     * result the permission callback inspects.
     */
    private static final String[] permissionManifest = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

}
