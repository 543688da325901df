package cn.garrotro.miao.business.usercenter.utils;

import android.content.Context;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.entity.im.ImUserInfo;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.utils.CommonLog;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.IMConstant;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import ly.count.android.sdk.Countly;

public class MyUtils {
    /**
     * Holds only the most recently registered watcher, and each addUnreadWatcher call replaces
     * this reference.
     */
    public static ConversationManagerKit.MessageUnreadWatcher messageUnreadWatcher;
    public static void addUnreadWatcher() {
        messageUnreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
            @Override
            public void updateUnread(int unreadCount) {
               // Every unread change is posted on the "im_unread" bus channel for any observer.
               LiveEventBus.get().with("im_unread").post(unreadCount);

            }
        };
        ConversationManagerKit.getInstance().addUnreadWatcher(messageUnreadWatcher);
    }


    //获取IM账号信息并登录
    public static void getImUserInfo(User user) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appId", AppConfig.getInstance().getIM_APP_ID());
        jsonObject.addProperty("profileId", user.getProfile_id());
        ReClient.call(ApiFactory.getImApi().getIMUserInfo(jsonObject), new ProgressSuscriber<ImUserInfo>() {

            @Override
            public void onNext(ImUserInfo imUserInfo) {
                super.onNext(imUserInfo);
                // The IM user id is stored globally before login is tried, so it is set even when
                // login is skipped.
                IMConstant.IM_USER_ID = imUserInfo.getUserId();
                loginIM(imUserInfo.getUserId(), imUserInfo.getUserSig());
            }


        });

    }

    public static void loginIM(String imUserInfo, String usersig) {
        // Login runs only from the logged-out state. Otherwise nothing happens and no unread
        // watcher is added.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            TUIKit.login(imUserInfo, usersig, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The unread watcher is registered only after a successful login, and a failed
                    // login is silently ignored.
                    addUnreadWatcher();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
        }

    }

    public static void loginSuccessnit(Context c,User user) {


        BrisaVanManager.getInstance().updateUserInfo();

        // Countly takes the profile id as a string.
        Countly.sharedInstance().setUserId(user.getProfile_id() + "");

    }

    //退出登录IM
    public static void logoutIm(){
        // Logout is attempted only while logged in, and its result is only logged.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED){
            TUIKit.logout(new IUIKitCallBack() {
                @Override
                public void onError(String s, int i, String s1) {
                    CommonLog.d("imsdk", "im logout fail : " + s + i + s1);
                }

                @Override
                public void onSuccess(Object o) {
                    CommonLog.d("imsdk", "im logout success");
                }
            });
        }
    }
}
