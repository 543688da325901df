// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    /** All members in one page (nextSeq 0); the filter is not applied here. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        Set<String> members = manager.groupMembers.get(groupID);
        if (manager.getLoginUser() == null || members == null) {
            callback.onError(manager.getLoginUser() == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : V2TIMManager.ERR_NOT_FOUND,
                    "no group " + groupID);
            return;
        }
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (String member : members) {
            V2TIMUserFullInfo profile = manager.profiles.get(member);
            list.add(new V2TIMGroupMemberFullInfo(member, profile == null ? null : profile.getNickName(),
                    profile == null ? null : profile.getFaceUrl()));
        }
        // The nextSeq argument is ignored, so every call returns all members. The SDK instead
        // resumes from the nextSeq it is given.
        callback.onSuccess(new V2TIMGroupMemberInfoResult(list, 0));
    }
}
