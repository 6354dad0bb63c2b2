/*
 * Floating mini-player at the bottom centre of an activity's root FrameLayout, showing a round
 * rotating cover and a play icon. PlayListContainer keeps the playlist and current position in
 * preferences; this control reads them to decide whether to show itself and which RadioBean's logo
 * to load, and a tap opens ALfRadioPlayActivity for that item. Play events from AudioPlayService
 * drive the spin through a Handler: message 1 starts an endless rotation of one turn per 5
 * seconds, and message 0 freezes it and shows the play icon. PlayListContainer.onRadioDeleted
 * sends RadioBottomOperateEvent to hide the bar or swap its list and position.
 */
package com.hn.zan.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hn.commonlibrary.github.common.FileUtils;
import com.hn.library.image.GlideCircleTransform;
import com.hn.library.utils.PrefUtils;
import com.hn.zan.R;
import com.hn.zan.activity.ALfRadioPlayActivity;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.dao.RadioBeanDaoImpl;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.download.DownloadService;
import com.hn.zan.service.AudioPlayService;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频底部 播放按钮显示控制器
 */
public class RadioBottomControl {
    private View view;
    private ImageView rotingImg;//正在旋转头像
    private ImageView playImg;//播放按钮
    private final int ROTING_DURATION = 5000;
    /**
     * Single-element array used as a mutable flag that records whether the cover is meant to be
     * spinning.
     */
    private boolean[] isRotating = new boolean[1];
    /**
     * Static, so a list loaded by one activity's control is also seen by the controls of other
     * activities.
     */
    private static List<RadioBean> playList;
    private int playPosition = -1;
    private static int oldAngle;
    /**
     * what 0 pauses and what 1 starts the rotation; other values are ignored. Returning false lets
     * Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    pauseAnimation();
                    break;
                }
                case 1: {
                    startAnimator();
                    break;
                }
            }
            return false;
        }
    });

    public RadioBottomControl(final HnBaseActivity activity) {
        // Inflated without a parent; layout params are supplied when the view is added to the root
        // below.
        view = LayoutInflater.from(activity).inflate(R.layout.view_controller, null, false);
        view.setVisibility(View.GONE);
        rotingImg = view.findViewById(R.id.img);
        playImg = view.findViewById(R.id.icon_play);
        // Round placeholder cover shown until a logo is loaded.
        Glide.with(rotingImg.getContext())
                .load(R.drawable.load_failed)
                .apply(new RequestOptions().transform(new GlideCircleTransform(rotingImg.getContext())))
                .into(rotingImg);
        // setVisible first loads the stored position, then setPlayPosition works with that value.
        setVisible();
        setPlayPosition(playPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps when no list is loaded or the position lies past the end of the
                // list.
                if (playList == null || playList.size() <= playPosition) return;
                RadioBean radioBean = playList.get(playPosition);
                if(radioBean==null)return;
                ALfRadioPlayActivity.launcher(activity,radioBean, 1);
            }
        });
        // Precondition: the activity's root view must be a FrameLayout, or this cast throws.
        FrameLayout root = (FrameLayout) activity.getRootView();
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER));
    }


    /**
     * Acts only while the view is not shown. It reloads list and position from storage and shows
     * the bar with the current item's logo when the position is valid, otherwise hides it.
     */
    private void setVisible() {
        if (!view.isShown()) {
            initPlayList();
            if (playPosition != -1 && playList != null && playList.size() > playPosition) {
                setRotingImgUrl(playList.get(playPosition));
                view.setVisibility(View.VISIBLE);
            } else view.setVisibility(View.GONE);
        }

    }

    /**
     * 设置旋转的头像
     */
    public void setRotingImgUrl(RadioBean radioBeanList) {
        // The logo URL passes through OssUtil.handleUrl, with load_failed as the placeholder while
        // loading.
        Glide.with(rotingImg.getContext())
                .load(OssUtil.handleUrl(radioBeanList.getLogo()))
                .apply(new RequestOptions().placeholder(R.drawable.load_failed).transform(new GlideCircleTransform(rotingImg.getContext())))
                .into(rotingImg);
    }

    /**
     * 暂停旋转
     */
    private void pauseAnimation() {
        // Animating to the current angle with zero duration replaces the running rotation, so the
        // cover stops where it is. Pending handler messages are then dropped.
        isRotating[0] = false;
        ViewCompat.animate(rotingImg).rotation(rotingImg.getRotation()).setDuration(0L).start();
        playImg.setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
    }

    private void startAnimator() {

        // Each turn targets the current angle plus 360, cut to an int; for example, 90.5 becomes
        // 450 over 5000 ms at a linear rate. The end action starts the next turn, so the loop runs
        // until another animation on the view replaces it.
        int i = (int) (rotingImg.getRotation() + 360f);
        ViewCompat.animate(rotingImg).rotation(i).setDuration(ROTING_DURATION).setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                startAnimator();
            }
        }).start();
        playImg.setVisibility(View.GONE);
        isRotating[0] = true;
    }

    /**
     * A position other than -1 first reloads storage and visibility. The position is only recorded
     * when the item has a non-empty logo, and if the cover is spinning, the rotation restarts
     * through message 1.
     */
    private void setPlayPosition(int play_position) {
        if (play_position != -1) {
            initPlayList();
            setVisible();
        }
        if (play_position != -1 && playList != null && playList.size() > play_position) {
            RadioBean radioBeanList = playList.get(play_position);
            if (radioBeanList != null && !TextUtils.isEmpty(radioBeanList.getLogo())) {
                String img = radioBeanList.getLogo();
                if (rotingImg != null) {
                    playPosition = play_position;

                    if (isRotating[0] && handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(1);
                    }
                }

            }
        }
    }


    /**
     * 初始化播放列表
     */
    private void initPlayList() {

        // The position is always read from storage, but the list is only replaced when the
        // position is not -1, so the previous static list stays when nothing is selected.
        PlayListContainer playListContainer = PlayListContainer.getInstance();
        playPosition = playListContainer.getPlayPosition();
        if (playPosition != -1) {
            playList = playListContainer.getRadioBeanList();
        }
    }

    /**
     * RESET_LIST_AND_POSITION expects a non-empty list and a valid index, which onRadioDeleted
     * guarantees before sending it.
     */
    public void onOperateEvent(RadioBottomOperateEvent operateEvent) {
        switch (operateEvent.type) {
            case RadioBottomOperateEvent.HIDE://隐藏
                view.setVisibility(View.GONE);
                break;
            case RadioBottomOperateEvent.RESET_LIST_AND_POSITION://重置列表
                playList = operateEvent.list;
                playPosition = operateEvent.position;
                setRotingImgUrl(playList.get(playPosition));
                break;
        }
    }


    /**
     * Drops queued start and pause messages; it does not stop a rotation that is already running.
     */
    public void removeHandle() {
        if (handler == null) return;
        handler.removeCallbacksAndMessages(null);
    }

    public void setPlayEvent(AudioPlayService.PlayEvent playEvent) {
        setVisible();
        // Refreshes the position before the play-state check, so the comparison below uses the new
        // track.
        if (playEvent.playStatus == AudioPlayService.PlayEvent.PLAY_STATUS_PREPARE_START) {//说明切换了新的音乐
            setPlayPosition(playEvent.position);
        }
        if (playEvent.isPlay) {
            isRotating[0] = true;
            // isRotating is already true here, so setPlayPosition restarts the spin for the new
            // position. For the same position, the handler is used to restart the spin directly.
            if (playEvent.position != playPosition) {
                setPlayPosition(playEvent.position);
            } else if (handler != null) {//保持同步
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(1);
            }
        } else {
            isRotating[0] = false;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Starts spinning directly, bypassing the handler, only when playback is on but the flag says
     * the cover is still.
     */
    public void checkIsRoting(boolean isPlaying) {
        if (isPlaying && !isRotating[0]) startAnimator();
    }


    /**
     * Singleton with no fields of its own. All state lives in preferences under "playlist" (read
     * and written through SharedPreferencesUtils) and "playposition" (through PrefUtils, default
     * -1).
     */
    public static class PlayListContainer {
        public static String SP_KEY_PLAY_LIST = "playlist";
        public static String SP_KEY_PLAY_POSITION = "playposition";

        private PlayListContainer() {
        }

        private static PlayListContainer instance;

        /**
         * Creates the single instance lazily while holding the class lock.
         */
        public static PlayListContainer getInstance() {
            synchronized (PlayListContainer.class) {
                if (instance == null) {
                    synchronized (PlayListContainer.class) {
                        if (instance == null) {
                            instance = new PlayListContainer();

                        }
                    }
                }
            }
            return instance;
        }

        /**
         * 拿到列表
         */
        public List<RadioBean> getRadioBeanList() {
            // Each call reads storage again, so changes to the returned list persist only through
            // setPlayList.
            return SharedPreferencesUtils.getDataList(SP_KEY_PLAY_LIST, RadioBean.class);
        }

        /**
         * 拿到当前位置
         */
        public int getPlayPosition() {
            return PrefUtils.getInt(SP_KEY_PLAY_POSITION, -1);
        }

        public void setPlayList(List<RadioBean> list) {
            // A null list is ignored and the stored list is kept.
            if (list != null) SharedPreferencesUtils.setDataList(SP_KEY_PLAY_LIST, list);
        }

        public void setPlayPosition(int position) {
            PrefUtils.setInt(SP_KEY_PLAY_POSITION, position);
        }

        /**
         * 拿到当前的RadioBean
         */
        public RadioBean getRadioBean(int position) {
            // Returns null when the position lies past the end of the stored list.
            if (getRadioBeanList().size() > position)
                return getRadioBeanList().get(position);
            return null;
        }

        /**
         * 判斷是否相同專輯相同id
         */
        public boolean checkIsSame(RadioBean radioBean) {
            // True only when the stored current item matches both id and album id. Any exception
            // thrown during the comparison, such as one from a null argument, is caught and gives
            // false.
            List<RadioBean> list = getRadioBeanList();
            if (list == null || list.size() == 0) return false;
            int position = getPlayPosition();
            if (position < 0 || list.size() <= position) return false;
            RadioBean bean = list.get(position);
            try {
                if (TextUtils.equals(bean.getId(), radioBean.getId()) && TextUtils.equals(bean.getAlbumid(), radioBean.getAlbumid()))
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 删除收听后更新列表，或者设置空并且停止播放
         */
        public void onRadioDeleted(RadioBean bean) {
            // Removes the first stored entry whose id matches bean's id. If that entry is playing,
            // it sends OperateEvent(8), then moves the position onto the item that slides into the
            // same index, or the previous item if the last one was removed, or to -1 with HIDE if
            // the list is empty. Otherwise it keeps the playing item, records its new index, and
            // sends OperateEvent(9) with the voice paths plus a reset event.
            if (bean == null) return;
            String id = bean.getId();

            if (id == null) return;
            List<RadioBean> list = getRadioBeanList();
            if (list == null) return;
            int oldPlayPosition = getPlayPosition();
            RadioBean curPlayRadioBean = null;
            //正在播放的收听
            if (oldPlayPosition >= 0 && list.size() > oldPlayPosition)
                curPlayRadioBean = list.get(oldPlayPosition);


            boolean isContain = false;//列表包含已删除的收听
            boolean isInPlayPosition = false;//是否处于正在播放的收听的位置
            int deletedRadioPositnio = -1;//已删除收听的位置

            // Stops at the first match, so later entries with the same id stay in the list.
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getId(), id)) {
                    isContain = true;
                    deletedRadioPositnio = i;
                    isInPlayPosition = i == oldPlayPosition;
                    break;
                }
            }

            if (isContain) {//删除了当前收听

                list.remove(deletedRadioPositnio);
                if (isInPlayPosition) {//处于正在播放的位置

                    Bus.post(new AudioPlayService.OperateEvent(8));
                    if (list.size() > 0) {
                        int index = deletedRadioPositnio;
                        // Example: list [A, B, C] playing C at 2; removing C leaves size 2, equal
                        // to the index, so playback moves to index 1 (B).
                        if (list.size() == deletedRadioPositnio) index--;
                        setPlayList(list);
                        setPlayPosition(index);
                        RadioBottomOperateEvent bottomOperateEvent = new RadioBottomOperateEvent(RadioBottomOperateEvent.RESET_LIST_AND_POSITION);
                        bottomOperateEvent.setList(list);
                        bottomOperateEvent.position = index;
                        Bus.post(bottomOperateEvent);
                    } else {
                        setPlayList(list);
                        setPlayPosition(-1);
                        Bus.post(new RadioBottomOperateEvent(RadioBottomOperateEvent.HIDE));
                    }

                } else {//不处于正在播放的位置
                    // Entries with an empty voicepath are left out of voicepathList. position
                    // falls back to 0 when no current item was found.
                    List<String> voicepathList = new ArrayList<>();
                    int position = 0;
                    for (int i = 0; i < list.size(); i++) {
                        RadioBean bean1 = list.get(i);
                        if (bean1 == null) continue;
                        String voicepath = bean1.getVoicepath();
                        if (!TextUtils.isEmpty(voicepath)) voicepathList.add(voicepath);
                        // Example: list [A, B, C] playing C; deleting A makes the match at i = 1,
                        // so the stored position becomes 1.
                        if (curPlayRadioBean != null && TextUtils.equals(bean1.getId(), curPlayRadioBean.getId())) position = i;
                    }
                    setPlayList(list);
                    setPlayPosition(position);
                    AudioPlayService.OperateEvent operateEvent = new AudioPlayService.OperateEvent(9);
                    operateEvent.list = voicepathList;
                    operateEvent.position = position;
                    Bus.post(operateEvent);

                    RadioBottomOperateEvent bottomOperateEvent = new RadioBottomOperateEvent(RadioBottomOperateEvent.RESET_LIST_AND_POSITION);
                    bottomOperateEvent.setList(list);
                    bottomOperateEvent.position = position;
                    Bus.post(bottomOperateEvent);
                }
            }
        }

        /**
         * 从本地文件中获取数据
         */
        public String getLocalPath(Context mContext, int mPosition) {
            RadioBean radioBean = getRadioBean(mPosition);
            String fileUrl = null;
            // Returns a local file path only when the DAO reports the download finished and the
            // file still exists at DOWNLOAD_PATH plus the item's name; otherwise it returns null.
            if (radioBean != null && RadioBeanDaoImpl.getInstance(mContext).isDownloadFinish(radioBean.getId())) {
                fileUrl = DownloadService.DOWNLOAD_PATH + radioBean.getName();
                //防止文件被删
                if (!FileUtils.isFileExist(fileUrl)) {
                    fileUrl = null;
                }
            }
            return fileUrl;
        }

    }


    /**
     * Carries either HIDE (1) or RESET_LIST_AND_POSITION (2). setList copies the given list, so
     * later changes to the caller's list do not reach the event.
     */
    public static class RadioBottomOperateEvent {
        public static final int HIDE = 1;
        public static final int RESET_LIST_AND_POSITION = 2;
        int type;
        List<RadioBean> list;

        public RadioBottomOperateEvent(int type) {
            this.type = type;
        }

        public void setList(List<RadioBean> list) {
            this.list = new ArrayList<>();
            this.list.addAll(list);
        }

        /**
         * Only read for RESET_LIST_AND_POSITION.
         */
        int position;

    }
}
