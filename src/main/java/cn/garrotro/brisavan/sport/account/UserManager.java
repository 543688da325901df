/*
 * Keeps the signed-in member for the whole process. A lazily created singleton holds one User in
 * memory and mirrors it into the "common" preference store. Construction calls iniMLoginInfo,
 * which loads the User through geMLoginInfo and calls Logout when its profile_id is not positive.
 * Getters load the User on first use, and each profile setter changes the cached User and then
 * writes that one key. saveLoginInfo writes the whole User and sets the "login" flag, while Logout
 * clears the stores. The login and SSO flags live only in preferences, never in User.
 */
package cn.garrotro.brisavan.sport.account;

import android.content.Context;

import cn.garrotro.brisavan.sport.cache.SharedPreferencesUtil;

public class UserManager {
    private static UserManager instance = null;
    private User loginUser;
    private SharedPreferencesUtil prefs;
    /**
     * Static and set to the application context rather than the Context passed in. Every later
     * preference lookup goes through this field.
     */
    private static Context appContext;

    private UserManager(Context context) {
        appContext = context.getApplicationContext();
        // Runs the load-and-check before getInstance returns, so a stored profile_id of 0 or below
        // triggers Logout on first access.
        iniMLoginInfo();
    }

    /**
     * Fetches the "common" store once and caches it in prefs. Most methods call this method
     * instead of the factory, so they share one object.
     */
    private SharedPreferencesUtil getPrefs() {
        if (prefs == null) {
            prefs = SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "common");
        }
        return prefs;
    }

    /**
     * Only the first call's Context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context);
        }
        return instance;
    }

    /**
     * 退出登录，清空用户数据
     */
    public void Logout() {
        // Setting loginUser to null makes the next getter call rebuild a User from whatever the
        // stores hold at that point.
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("profile_id", 0L);
            prefs.save("login", false);
            loginUser = null;
            //清除cookie及session
            removeCookies(appContext);

            // Calls clear on the "synchronizedData" store and then on "common", the same store
            // getPrefs returns. The is_new_register_user store is left untouched.
            SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "synchronizedData").clear();
            //清除公共属性
            SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "common").clear();

        }
    }

    /**
     * 获取当前登录用户信息
     */
    public User geMLoginInfo() {
        // Builds the cached User only once: a new User is filled by readUser, and later calls
        // return that same object until Logout or saveLoginInfo replaces it. The result is never
        // null.
        if (loginUser == null) {
            if (prefs == null) {
                prefs = getPrefs();
            }
            loginUser = new User();
            if (prefs != null) {
                loginUser.readUser(prefs);
            }
        }
        return loginUser;
    }

    /**
     * 获取会员生日
     */
    public String getBirth() {
        // Every getter below follows this pattern: fill loginUser through geMLoginInfo when it is
        // null, then return the field from the cached User rather than from preferences.
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        return loginUser.getBirth();
    }

    /**
     * 获取会员头像
     */
    public String getHeadpic() {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        return loginUser.getHeadpic();
    }

    /**
     * 获取会员身高
     */
    public int getHeight() {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        return loginUser.getHeight();
    }

    /**
     * 获取会员手机号码
     */
    public String getMobile() {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        return loginUser.getMobile();
    }


    /**
     * 获取会员名称（昵称）
     */
    public String getNickname() {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        return loginUser.getNickname();
    }

    /**
     * 获取会员的Profile_id
     */
    public long getProfile_id() {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        return loginUser.getProfile_id();
    }

    /**
     * 获取会员注册时间（戳）
     */
    public long getReg_time() {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        return loginUser.getReg_time();
    }

    /**
     * 获取会员性别
     */
    public int getSex() {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        return loginUser.getSex();
    }

    /**
     * 获取会员的token
     */
    public String getToken() {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        return loginUser.getToken();
    }

    /**
     * 获取会员体重
     */
    public double getWeight() {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        return loginUser.getWeight();
    }

    /**
     * 初始化用户登录信息
     */
    public void iniMLoginInfo() {
        loginUser = geMLoginInfo();
        // Because geMLoginInfo never returns null, the profile_id test is what decides here. A
        // profile_id of 0 or below, such as the 0L that Logout writes, leads to Logout.
        if (loginUser == null || loginUser.getProfile_id() <= 0) {
            Logout();
        }
    }

    /**
     * 判断用户是否已登录，
     *
     * @return true：已登录
     */
    public boolean isLogin() {
        // Reads only the "login" key, which saveLoginInfo sets to true and Logout sets to false.
        // It does not look at profile_id or the cached User.
        if (prefs == null) {
            prefs = getPrefs();
        }
        return prefs.read("login", false);
    }

    /**
     * 是否为SSO登录
     */
    public boolean isSso_login() {
        // Only setSso_login writes this flag. saveLoginInfo and the User fields do not include it.
        prefs = getPrefs();
        if (prefs != null) {
            return prefs.read("is_sso_login", false);
        }
        return false;
    }

    /**
     * 保存登录用户的所有信息，用户登录成功标识
     *
     * @param loginUser
     */
    public void saveLoginInfo(User loginUser) {
        // If the incoming User has the same profile_id as the cached one, it takes over the cached
        // is_new_user value before being stored. For a different account, the incoming value is
        // kept.
        if (this.loginUser != null) {
            if (loginUser != null && loginUser.getProfile_id() == this.loginUser.getProfile_id()) {
                loginUser.setIs_new_user(this.loginUser.getIs_new_user());
            }
        }
        // loginUser must not be null from here on, since saveUser and getProfile_id are called on
        // it without a check.
        this.loginUser = loginUser;
        if(prefs==null){
            prefs = getPrefs();
        }
        if (prefs != null) {
            loginUser.saveUser(prefs);
            prefs.save("login", true);
            //新注册用户且尚未记录时，记录新注册标识
            if (SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "is_new_register_user").read("is_new_register_user" + "_" + loginUser.getProfile_id(), -1) == -1) {
                if (loginUser.getIs_new_user() == 1) {
                    SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "is_new_register_user").save("is_new_register_user" + "_" + loginUser.getProfile_id(), 1);
                }
            }
        }
    }

    /**
     * 设置会员生日
     */
    public void setBirth(String birth) {
        // Every setter below loads the cached User if needed, changes its one field, then writes
        // only that key, leaving the other stored keys as they were.
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setBirth(birth);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("birth", birth);
        }
    }

    /**
     * 设置所属单位ID
     */
    public void setEnterprise_id(int enterprise_id) {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setEnterprise_id(enterprise_id);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("enterprise_id", enterprise_id);
        }
    }

    /**
     * 设置会员头像
     */
    public void setHeadpic(String headpic) {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setHeadpic(headpic);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("headpic", headpic);
        }
    }

    /**
     * 设置会员身高
     */
    public void setHeight(int height) {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setHeight(height);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("height", height);
        }
    }

    /**
     * 设置会员手机号
     */
    public void setMobile(String mobile) {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setMobile(mobile);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("mobile", mobile);
        }
    }

    /**
     * 设置会员名称（昵称）
     */
    public void setNickname(String nickname) {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setNickname(nickname);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("nickname", nickname);
        }
    }

    /**
     * 设置会员的Profile_id
     */
    public void setProfile_id(long profile_id) {
        // Storing 0 or below here means the next iniMLoginInfo call will run Logout.
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setProfile_id(profile_id);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("profile_id", profile_id);
        }
    }

    /**
     * 设置会员注册时间（戳）
     */
    public void setReg_time(long reg_time) {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setReg_time(reg_time);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("reg_time", reg_time);
        }
    }

    public void removeCookies(Context context) {
    }

    /**
     * 设置会员性别
     */
    public void setSex(int sex) {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setSex(sex);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("sex", sex);
        }
    }

    /**
     * 设置是否为SSO登录
     *
     * @param is_sso_login true：SSO登录
     */
    public void setSso_login(boolean is_sso_login) {
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("is_sso_login", is_sso_login);
        }

    }

    /**
     * 设置会员的token
     */
    public void setToken(String token) {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setToken(token);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("token", token);
        }
    }

    /**
     * 设置会员体重
     */
    public void setWeight(double weight) {
        if (loginUser == null) {
            loginUser = geMLoginInfo();
        }
        loginUser.setWeight(weight);
        prefs = getPrefs();
        if (prefs != null) {
            prefs.save("weight", weight);
        }
    }
}
