package com.hn.zan.danmu;

import com.hn.zan.live.LiveMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Hands queued danmaku messages to the channels (rows). A message waits until a row is free; a row
 * calls pollDanmu when its message has flown across, and the next one starts.
 */
public class DanmakuActionManager implements DanmakuActionInter {

    public List<DanmakuChannel> channels = new ArrayList<>();
    private final Queue<LiveMessage> mQueue = new LinkedList<>();

    public void addChannel(DanmakuChannel channel) {
        if (channel != null && !channels.contains(channel)) {
            channels.add(channel);
        }
    }

    @Override
    public void addDanmu(LiveMessage barrage) {
        if (barrage == null) {
            return;
        }
        mQueue.add(barrage);
        dispatch();
    }

    @Override
    public void pollDanmu() {
        dispatch();
    }

    private void dispatch() {
        Iterator<DanmakuChannel> iterator = channels.iterator();
        while (iterator.hasNext() && !mQueue.isEmpty()) {
            DanmakuChannel channel = iterator.next();
            // A row taken off the screen can no longer show anything.
            if (channel.getParent() == null && !channel.isRunning) {
                iterator.remove();
                continue;
            }
            if (!channel.isRunning) {
                channel.mStartAnimation(mQueue.poll());
            }
        }
    }
}
