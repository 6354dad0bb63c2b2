// Stand-in for Tencent IM SDK v2's V2TIMGroupListener, registered with
// V2TIMManager.getInstance().addGroupListener(...). The member callbacks run on the main thread
// for the groups the signed-in user has joined with joinGroup, when another member enters or
// leaves.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMGroupListener {

    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
    }
}
