/*
 * Callback contract used by BigGiftChannel: pollDanmu is called once a finished animation's views
 * are removed, and addDanmu accepts a ReceivedSockedBean.DataBean entry.
 */
package com.hn.zan.biggift;

public interface BigGiftActionInter {

    public void pollDanmu();

    public void addDanmu(ReceivedSockedBean.DataBean entity);

}
