/*
 * Stores values per user in a private SharedPreferences file named "UserPreference". Each key is
 * the given name with the current profile id from UserManager appended, so the same setting is
 * kept separately for each profile. The lazily created single instance holds both the prefs handle
 * and the UserManager. The profile id is read again on every call, so after a user switch the
 * helpers reach that user's entries.
 */
package cn.garrotro.miao.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.dataswap.BaseApplication;

/**
 * 用户相关的信息存储
 *
 */
public class UserPreference {
    private SharedPreferences prefs;
    private static UserPreference instance;
    private UserManager userManager;

    private UserPreference()
    {
        this.prefs = BaseApplication.getApplication().getSharedPreferences("UserPreference", Context.MODE_PRIVATE);
        // The manager is kept for the life of the instance. Only the profile id is fetched again
        // on each access.
        this.userManager = UserManager.getInstance(BaseApplication.getApplication());
    }

    private static int readUserInt(String name, int defValue) {
        if(instance == null)
            instance = new UserPreference();
        // With name "vip" and profile id 7, the stored key becomes "vip7". A profile with no entry
        // yet gets defValue.
        return instance.prefs.getInt(name+instance.userManager.getProfile_id(), defValue);
    }

    private static void writeUserInt(String name, int value) {
        if(instance == null)
            instance = new UserPreference();
        instance.prefs
                .edit()
                .putInt(name+instance.userManager.getProfile_id(), value)
                .apply();
    }


    private static boolean readUserBoolean(String name, boolean defValue)
    {
        if(instance == null)
            instance = new UserPreference();
        return instance.prefs.getBoolean(name+instance.userManager.getProfile_id(), defValue);
    }

    private static void writeUserBoolean(String name, boolean value)
    {
        if(instance == null)
            instance = new UserPreference();
        instance.prefs
                .edit()
                .putBoolean(name+instance.userManager.getProfile_id(), value)
                .apply();
    }
}
