// Stand-in for TUIConversation's TUIConversationUtils.startChatActivity: marks the conversation
// read in the in-memory IM and opens the chat screen through TUICore ("TUIGroupChatActivity" or
// "TUIC2CChatActivity", with extras chatId, chatName and isGroup) when the app has one.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.util;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

public class TUIConversationUtils {

    public static void startChatActivity(ConversationInfo conversationInfo) {
        if (conversationInfo == null) {
            return;
        }
        if (conversationInfo.isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(conversationInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(conversationInfo.getId(), null);
        }
        Bundle param = new Bundle();
        param.putString("chatId", conversationInfo.getId());
        param.putString("chatName", conversationInfo.getTitle());
        param.putBoolean("isGroup", conversationInfo.isGroup());
        TUICore.startActivity(conversationInfo.isGroup() ? "TUIGroupChatActivity" : "TUIC2CChatActivity", param);
    }
}
