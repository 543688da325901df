package com.tencent;

import android.app.Application;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.business.usercenter.utils.MyUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.IMConstant;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * Starts the IM kit once, then signs the logged-in user in to IM: MyUtils fetches the user's IM
 * account from the server, logs it in and adds the unread watcher. Called at start and on the
 * screens that follow a login, so a user not yet logged in to IM is logged in there.
 */
public class ImInit {

    public static void init(Application application) {
        if (TUIKit.getAppContext() == null) {
            int sdkAppId = AppConfig.getInstance().isReal() ? IMConstant.IMSDKAPPID_RELEASE : IMConstant.IMSDKAPPID_TEST;
            TUIKit.init(application, sdkAppId, TUIKit.getConfigs());
        }
        UserManager userManager = UserManager.getInstance(application);
        if (userManager.isLogin() && V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            MyUtils.getImUserInfo(userManager.geMLoginInfo());
        }
    }
}
