// Stand-in for Tencent IM SDK v2's V2TIMAdvancedMsgListener, registered with
// V2TIMManager.getMessageManager().addAdvancedMsgListener(...). onRecvNewMessage runs on the main
// thread for each message delivered to the signed-in user.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {

    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
