package cn.garrotro.miao.account;

import android.content.Context;

/**
 * 登录状态，交给 UserManager
 */
public class AccountManager {

    private static AccountManager instance;
    private final Context context;

    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    public boolean isLogin() {
        return UserManager.getInstance(context).isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public String getProfileId() {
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

    public String getPhone() {
        return UserManager.getInstance(context).getMobile();
    }

    public String getToken() {
        return UserManager.getInstance(context).getToken();
    }
}
