/*
 * A process-wide singleton that binds the push alias to the logged-in user's profile id, so that
 * pushes can reach that user.
 */
package cn.garrotro.miao.dataswap.push;

import android.content.Context;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.getuipush.GeTuiPushManager;

/**
 * 推送：把登录用户绑定为推送别名，邀请等消息才能推给他
 */
public class PushManager {

    private static PushManager instance;
    private final Context context;

    private PushManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void bind(Context context) {
        AccountManager account = AccountManager.getInstance(context);
        // With nobody logged in, bind does nothing, and no alias is set until it is called again
        // while logged in.
        if (account.isLogin()) {
            GeTuiPushManager.getInstance().bindAlias(this.context, account.getProfileId());
        }
    }
}
