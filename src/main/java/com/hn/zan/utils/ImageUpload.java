package com.hn.zan.utils;

import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.UploadImgSucEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.UUID;

/**
 * Uploads one picture of a chat to OSS (through OssUtil) and tells the listener the stored key, or
 * that it failed. Each upload carries its own tag, so only its own result reaches the listener.
 */
public class ImageUpload {

    public interface OnUploadListener {
        void onUploadFinish(String url);

        void onUploadFailed();
    }

    private final String mPath;
    private final String mTag = "ImageUpload-" + UUID.randomUUID();
    private OnUploadListener mListener;

    public ImageUpload(String path) {
        mPath = path;
    }

    public void upload(OnUploadListener listener) {
        mListener = listener;
        EventBus.getDefault().register(this);
        OssUtil.initUploadImg(UserControl.getUserId(), mPath, mTag);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event) {
        if (!mTag.equals(event.getTag())) {
            return;
        }
        EventBus.getDefault().unregister(this);
        OnUploadListener listener = mListener;
        mListener = null;
        if (listener == null) {
            return;
        }
        if (event.isResult() && event.getFilePath() != null) {
            listener.onUploadFinish(event.getFilePath());
        } else {
            listener.onUploadFailed();
        }
    }
}
