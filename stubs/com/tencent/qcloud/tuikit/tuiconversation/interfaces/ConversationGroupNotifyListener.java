// Stand-in for TUIConversation's ConversationGroupNotifyListener. The app only declares a field of
// this type, so the stand-in has no members.
package com.tencent.qcloud.tuikit.tuiconversation.interfaces;

public interface ConversationGroupNotifyListener {
}
