// Stand-in for the profile holder of Tencent's calling/live demo module (not published): the user
// model of whoever is logged in to the IM stand-in (com.tencent.imsdk.v2.V2TIMManager).
package com.tencent.liteav.login;

import com.tencent.imsdk.v2.V2TIMManager;

public class ProfileManager {
    private static final ProfileManager instance = new ProfileManager();

    public static ProfileManager getInstance() {
        return instance;
    }

    public UserModel getUserModel() {
        UserModel model = new UserModel();
        model.userId = V2TIMManager.getInstance().getLoginUser();
        return model;
    }

    public static class UserModel {
        public String userId;
    }
}
