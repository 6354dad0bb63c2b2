// Stand-in for Tencent IM SDK v2's V2TIMConversationListFilter: 0 (the default) matches every
// conversation, V2TIMConversation.V2TIM_C2C or V2TIM_GROUP only that type.
package com.tencent.imsdk.v2;

public class V2TIMConversationListFilter {

    private int conversationType;

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getConversationType() {
        return conversationType;
    }
}
