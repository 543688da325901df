package cn.garrotro.miao.account;

import android.content.Context;

import cn.garrotro.data.Constant;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.entity.UserEnterpriseBean;
import cn.garrotro.data.entity.net.AesBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.GetSecretBeanAuto;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.encrypt.MD5;
import cn.garrotro.data.repository.net.encrypt.RSAUtil;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.browser.MWebViewMgr;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaro.manager.TaskClientManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds the logged-in User in memory, backed by the "common" preferences file. Getters load it
 * lazily from there.
 */
public class UserManager {
    public static String LOGOUT = "LOGOUT";

    public interface OnUserChangeListener {
        void onUserLogout();

        void onChange();

        void onAfterChange(User user);
    }

    private String tag = UserManager.class.getSimpleName();
    private static UserManager instance;
    private static Context appContext;
    private SharedPreferencesUtil preferences;
    /**
     * Static, and set only when the instance is first created. fetchAesSecret depends on it being
     * set.
     */
    private static SharedPreferencesUtil aesSecretPrefs;
    private User user;
    private List<UserEnterpriseBean> userEnterprises;
    private OnUserChangeListener userChangeListener;
    /**
     * Kept in memory only. It is neither persisted nor reset by Logout.
     */
    private String yzOpenId = "";

    private UserManager(Context context) {
        appContext = context.getApplicationContext();
        // Reading the stored login runs during construction. With no stored profile id above 0,
        // Logout runs at once and clears stored data.
        iniMLoginInfo();
    }

    private SharedPreferencesUtil getPreferences() {
        if (preferences == null) {
            preferences = SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "common");
        }
        return preferences;
    }

    public static UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context);
            aesSecretPrefs = SharedPreferencesUtil.getSharedPreferencesUtil(context, "aes_secret_value");
        }
        return instance;
    }

    /**
     * 注销时清除数据
     */
    public void Logout() {
        // The profile_id and login writes are followed by a full clear of the same "common" file.
        // After that, isLogin reads its default false and stored fields are gone.
        getPreferences();
        if (preferences == null) {
            return;
        }
        preferences.save("profile_id", 0L);
        preferences.save("login", false);
        user = null;
        userEnterprises = null;
        removeCookies(appContext);
        SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "synchronizedData").clear();
        SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "common").clear();
        if (userChangeListener != null) userChangeListener.onUserLogout();
        // Posted last, after data is cleared, so LOGOUT subscribers observe the logged-out state.
        // The payload is an empty string.
        LiveEventBus.get().with(LOGOUT).post("");
    }

    /**
     * Never returns null. When nothing is stored, it returns a User filled from empty preferences,
     * which is why callers test the profile id rather than null.
     */
    public User geMLoginInfo() {
        if (user == null) {
            if (preferences == null) {
                preferences = getPreferences();
            }
            user = new User();
            if (preferences != null) user.readUser(preferences);
        }
        return user;
    }

    public String getBirth() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getBirth();
    }

    public List<User.ClubEnterpiseListBean> getClub_enterpise_list() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getClub_enterpise_list();
    }

    public String getHeadpic() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getHeadpic();
    }

    public int getHeight() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getHeight();
    }

    public String getMobile() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getMobile();
    }

    public String getNickname() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getNickname();
    }

    public long getProfile_id() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getProfile_id();
    }

    public long getReg_time() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getReg_time();
    }

    public int getSex() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getSex();
    }

    public String getToken() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getToken();
    }

    public List<UserEnterpriseBean> getUserEnterpriseBean() {
        if (userEnterprises == null) {
            Gson gson = new Gson();
            // Gson returns null for an empty string, so with no stored list this returns null and
            // retries on the next call. Logout resets this cached field.
            userEnterprises = gson.fromJson(getPreferences().read("user_enterprises", ""), new TypeToken<List<UserEnterpriseBean>>() {
            }.getType());
        }
        return userEnterprises;
    }

    public double getWeight() {
        if (user == null) {
            user = geMLoginInfo();
        }
        return user.getWeight();
    }

    public boolean hasAgreePolicy() {
        if (user == null) {
            user = geMLoginInfo();
        }
        // An agree status of exactly 1 means the policy was accepted. Any other value counts as
        // not accepted.
        return user.getAgree_status() == 1;
    }

    public void iniMLoginInfo() {
        user = geMLoginInfo();
        // A profile id of 0 or below is treated as "not logged in".
        if (user == null || user.getProfile_id() <= 0) {
            Logout();
        }
    }

    /**
     * Reads only the stored flag, not the in-memory user.
     */
    public boolean isLogin() {
        if (preferences == null) {
            preferences = getPreferences();
        }
        return preferences.read("login", false);
    }

    public void removeCookies(Context context) {
        MWebViewMgr.getInstance().removeCookies(context);
    }

    /**
     * 登录时更新数据
     *
     * @param user
     */
    public void saveLoginInfo(User user) {
        // user must be non-null, because it is used below without a check. On a re-login of the
        // same profile, the in-memory is_new_user value overrides the incoming one. The
        // statistics and crash-report ids are set on every login.
        if (this.user != null && user != null && user.getProfile_id() == this.user.getProfile_id()) {
            user.setIs_new_user(this.user.getIs_new_user());
        }
        //更新埋点实体用户的id
        StatisticsUtil.setUserIdentify(appContext, user.getProfile_id() + "");
        CrashReport.setUserId(user.getProfile_id() + "");
        if (preferences == null) {
            preferences = getPreferences();
        }
        if (preferences != null) {
            user.saveUser(preferences);
            preferences.save("login", true);
            // Records the new-registration flag once per profile. For example, profile 42 writes
            // is_new_register_user_42 = 1, but only if the key is absent (-1) and is_new_user is
            // 1. Logout does not clear this file.
            if (SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "is_new_register_user").read("is_new_register_user_" + user.getProfile_id(), -1) == -1) {
                if (user.getIs_new_user() == 1) {
                    SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "is_new_register_user").save("is_new_register_user_" + user.getProfile_id(), 1);
                }
            }
        }
        // These values come from the incoming user, since this.user is only replaced further down.
        String token = user.getToken();
        String headpic = user.getHeadpic();
        TaskClientManager.getInstance().setProfileId(user.getProfile_id() + "", token, headpic);
        // This branch runs on a first login or when the profile id changed. Only then is a new
        // secret fetched and onChange called.
        if (this.user == null || (user != null && user.getProfile_id() != this.user.getProfile_id())) {
            fetchAesSecret(user);
            if (userChangeListener != null) {
                userChangeListener.onChange();
            }
        }
        // The in-memory user is replaced last, and onAfterChange receives the new object.
        this.user = user;
        if (userChangeListener != null) {
            userChangeListener.onAfterChange(user);
        }
    }

    public void setAgreePolicy() {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setAgree_status(1);
        // Goes through saveLoginInfo, so the login flag is set to true and the listeners fire.
        saveLoginInfo(user);
    }

    public void setBirth(String birth) {
        if (user == null) {
            user = geMLoginInfo();
        }
        // Each setter changes one field in memory and one preference key. No listener is notified.
        user.setBirth(birth);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("birth", birth);
        }
    }

    public void setClub_enterpise_list(List<User.ClubEnterpiseListBean> club_enterpise_list) {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setClub_enterpise_list(club_enterpise_list);
        preferences = getPreferences();
        if (preferences != null) {
            Gson gson = new Gson();
            preferences.save("club_enterpise_list", gson.toJson(club_enterpise_list));
        }
    }

    public void setEnterprise_id(int enterprise_id) {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setEnterprise_id(enterprise_id);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("enterprise_id", enterprise_id);
        }
    }

    public void setHeadpic(String headpic) {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setHeadpic(headpic);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("headpic", headpic);
        }
    }

    public void setHeight(int height) {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setHeight(height);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("height", height);
        }
    }

    public void setMobile(String mobile) {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setMobile(mobile);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("mobile", mobile);
        }
    }

    public void setNickname(String nickname) {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setNickname(nickname);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("nickname", nickname);
        }
    }

    public void setOnUserChangeListener(OnUserChangeListener userChangeListener) {
        this.userChangeListener = userChangeListener;
    }

    public void setProfile_id(long profile_id) {
        if (user == null) {
            user = geMLoginInfo();
        }
        // Changes the id without fetching a secret or notifying listeners, unlike saveLoginInfo.
        user.setProfile_id(profile_id);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("profile_id", profile_id);
        }
    }

    public void setReg_time(long reg_time) {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setReg_time(reg_time);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("reg_time", reg_time);
        }
    }

    public void setSex(int sex) {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setSex(sex);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("sex", sex);
        }
    }

    public void setToken(String token) {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setToken(token);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("token", token);
        }
    }

    public void setUserEnterpriseBean(List<UserEnterpriseBean> userEnterprises) {
        this.userEnterprises = userEnterprises;
        preferences = getPreferences();
        if (user == null) {
            user = geMLoginInfo();
        }
        if (preferences != null) {
            Gson gson = new Gson();
            // Stored as JSON under "user_enterprises", which getUserEnterpriseBean parses back.
            preferences.save("user_enterprises", gson.toJson(userEnterprises));
        }
    }

    public void setWeight(double weight) {
        if (user == null) {
            user = geMLoginInfo();
        }
        user.setWeight(weight);
        preferences = getPreferences();
        if (preferences != null) {
            preferences.save("weight", weight);
        }
    }

    public String getYz_open_id() {
        return yzOpenId;
    }

    public void setYz_open_id(String yz_open_id) {
        this.yzOpenId = yz_open_id;
    }

    /**
     * 获取对称加密密码
     */
    private void fetchAesSecret(User user) {
        // A stored server time defaults to 0 and a stored zone defaults to "Asia/Shanghai". Both
        // come from the aes_secret_value file.
        long millis = aesSecretPrefs.read("service_time", 0L);
        String zone = aesSecretPrefs.read("service_time_zone", "Asia/Shanghai");
        Long convertedMillis = millis + getZoneTimeMillis(zone);
        // Only hour and minute (24-hour) enter the sign, so the sign changes every minute.
        String time = formatTime(convertedMillis, "HH:mm", zone);
        // MD5(mjk=encryptPrivateKey=私钥=当前服务器时间(HH:mm))
        String tempKey = "mjk=encryptPrivateKey=" + Constant.getinstance().getRSA_SECRET() + "=" + time;
        String sign = MD5.myMD5(tempKey);
        GetSecretBeanAuto getSecretBeanAuto = new GetSecretBeanAuto("true", sign, "" + user.getProfile_id(), user.getToken());
        // Only onNext is overridden. On failure nothing is written here, and previously stored
        // secret values stay.
        ReClient.call(ApiFactory.getMiaoNewApi().getAesSecretAuto(getSecretBeanAuto), new ProgressSuscriber<AesBean>() {
            @Override
            public void onNext(AesBean entity) {
                super.onNext(entity);
                CommonLog.e(UserManager.this.tag, "aes_secret_value received");
                // The app key and the H5 key are both RSA-decrypted with the same configured value
                // before being stored.
                aesSecretPrefs.save("aes_secret_value", RSAUtil.decrypt(entity.getSecretKey(), Constant.getinstance().getRSA_SECRET()));
                aesSecretPrefs.save("is_support_symmetry_encrypt", entity.isSupportSymmetryEncrypt());
                aesSecretPrefs.save("aes_secret_value_h5", RSAUtil.decrypt(entity.getH5SecretKey(), Constant.getinstance().getRSA_SECRET()));
            }
        });
    }

    private Long getZoneTimeMillis(String serviceTimeZone) {
        //获取本地时间
        Date localTime = Calendar.getInstance().getTime();
        Date conv = convertToZone(localTime, serviceTimeZone);
        //得到服务器时区的毫秒数
        return conv.getTime();
    }

    private Date convertTimeZone(Date date, TimeZone sourceTimeZone, TimeZone targetTimeZone) {
        // Raw offsets ignore daylight saving. Example: source UTC+1 (3 600 000) and target UTC+8
        // (28 800 000) give timeDiff -25 200 000, which moves the date 7 hours later.
        long timeDiff = sourceTimeZone.getRawOffset() - targetTimeZone.getRawOffset();
        return new Date(date.getTime() - timeDiff);
    }

    private Date convertToZone(Date date, String zoneId) {
        TimeZone deviceTimeZone = TimeZone.getDefault();
        TimeZone targetTimeZone = TimeZone.getTimeZone(zoneId);
        return convertTimeZone(date, deviceTimeZone, targetTimeZone);
    }

    private String formatTime(Long convertedMillis, String pattern, String zoneId) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // The pattern is formatted in the given zone, not the device zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone(zoneId));
        return dateFormat.format(convertedMillis);
    }
}
