// Stand-in for the Tencent IM SDK's older TIM API (com.tencent.imsdk:imsdk): see v2/V2TIMManager.
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** The profile known on this machine, or null when the user never set one. */
    public TIMUserProfile queryUserProfile(String identifier) {
        final TIMUserProfile[] found = new TIMUserProfile[1];
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(identifier), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                if (!list.isEmpty()) {
                    found[0] = new TIMUserProfile(identifier, list.get(0).getNickName(), list.get(0).getFaceUrl());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return found[0];
    }
}
