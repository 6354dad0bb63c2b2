/*
 * Callback contract between a comment channel and whatever queues comments for it.
 */
package com.hn.zan.danmu;

import com.hn.zan.live.LiveMessage;

public interface DanmakuActionInter {
    void addDanmu(LiveMessage barrage);

    /**
     * 一条弹幕消失了，另一条才能进来
     */
    void pollDanmu();

}
