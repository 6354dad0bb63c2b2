package com.hn.zan.biggift;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Plays big gifts one after another on the full-screen channel(s): a gift waits until a channel is
 * free, and each channel calls pollDanmu when its animation has finished.
 */
public class BigGiftActionManager implements BigGiftActionInter {

    private final List<BigGiftChannel> mChannels = new ArrayList<>();
    private final Queue<ReceivedSockedBean.DataBean> mQueue = new LinkedList<>();

    public void addChannel(BigGiftChannel channel) {
        if (channel != null && !mChannels.contains(channel)) {
            mChannels.add(channel);
        }
    }

    @Override
    public void addDanmu(ReceivedSockedBean.DataBean entity) {
        if (entity == null) {
            return;
        }
        mQueue.add(entity);
        dispatch();
    }

    @Override
    public void pollDanmu() {
        dispatch();
    }

    private void dispatch() {
        for (BigGiftChannel channel : mChannels) {
            if (mQueue.isEmpty()) {
                return;
            }
            if (!channel.getIsRunning()) {
                channel.mStartAnimation(mQueue.poll());
            }
        }
    }
}
