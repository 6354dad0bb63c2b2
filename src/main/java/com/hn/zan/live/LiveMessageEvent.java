/*
 * Event holding a public list of V2TIMMessage chat messages.
 */
package com.hn.zan.live;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;

/**
 * 当前类注释:  直播发送聊天消息Event
 */

public class LiveMessageEvent {

    public ArrayList<V2TIMMessage> mEMMessageArrayList;
}
