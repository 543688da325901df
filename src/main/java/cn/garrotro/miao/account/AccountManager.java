/*
 * Process-wide singleton that answers login and profile questions by passing each call on to
 * UserManager, holding only the application context. getInstance keeps the first caller's
 * application context, so later context arguments have no effect. The character and its state
 * return fixed values, and the WeChat-login flag goes to the "account" AppPrefs store rather than
 * to UserManager.
 */
package cn.garrotro.miao.account;

import android.content.Context;

import cn.garrotro.data.entity.User;
import cn.garrotro.miao.storage.prefs.AppPrefs;

/**
 * 登录状态，交给 UserManager
 */
public class AccountManager {

    private static AccountManager instance;
    private final Context context;

    private AccountManager(Context context) {
        // Keeps the application context so the singleton never holds an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so two threads cannot each create an instance; once one exists, the context
     * argument is ignored.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    public boolean isLogin() {
        return UserManager.getInstance(context).isLogin();
    }

    /**
     * Gives the same answer as isLogin.
     */
    public boolean isLoggedIn() {
        return isLogin();
    }

    /** The signed-in user's id (0 when none). */
    public long getUserId() {
        return UserManager.getInstance(context).getProfile_id();
    }

    public String getProfileId() {
        // The same id as getUserId, as decimal text; 0, when no one is signed in, becomes "0".
        return String.valueOf(UserManager.getInstance(context).getProfile_id());
    }

    public String getHeadPic() {
        return UserManager.getInstance(context).getHeadpic();
    }

    public String getNickname() {
        return UserManager.getInstance(context).getNickname();
    }

    public int getSex() {
        return UserManager.getInstance(context).getSex();
    }

    public String getToken() {
        return UserManager.getInstance(context).getToken();
    }

    public String getPhone() {
        return UserManager.getInstance(context).getMobile();
    }

    public int getHeight() {
        return UserManager.getInstance(context).getHeight();
    }

    public double getWeight() {
        return UserManager.getInstance(context).getWeight();
    }

    /** 形象与其状态：账号（User）和服务器都不带它们，故为空、0（按没有形象的新用户走） */
    public String getCharactor() {
        return "";
    }

    public int getCharactorState() {
        return 0;
    }

    public User getUser() {
        return UserManager.getInstance(context).geMLoginInfo();
    }

    public void saveUser(User user) {
        UserManager.getInstance(context).saveLoginInfo(user);
    }

    public void setEnterpriseId(int enterpriseId) {
        UserManager.getInstance(context).setEnterprise_id(enterpriseId);
    }

    /** 本次登录是否经微信（微信授权后直接登录或一键绑定手机号为 true，其它登录为 false） */
    public void setWechatLogin(boolean wechatLogin) {
        // Stored under the key "wechat_login" in the "account" preferences.
        AppPrefs.getInstance(context, "account").putBoolean("wechat_login", wechatLogin);
    }
}
