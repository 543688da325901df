package cn.garrotro.miao.account;

import android.content.Context;
import android.content.Intent;

/**
 * 登录管理器
 */
public class LoginManager {

    /**
     * Lazily created without locking, so it is meant to be reached from one thread.
     */
    private static LoginManager instance;

    private boolean hasLaunch = false;
    private boolean hasLaunchSecondFloor = false;
    private boolean merrging = false;

    private LoginManager() {
    }

    public static LoginManager getINSTANCE() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Replaces the shared instance. Passing null makes the next getINSTANCE build a fresh one with
     * all flags false.
     */
    public static void setINSTANCE(LoginManager INSTANCE) {
        instance = INSTANCE;
    }

    public boolean isHasLaunch() {
        return hasLaunch;
    }

    public boolean isHasLaunchSecondFloor() {
        return hasLaunchSecondFloor;
    }

    public boolean isMerrging() {
        return merrging;
    }

    /**
     * Starts the login screen only while hasLaunch is false. This method never sets the flag, so
     * callers must call setHasLaunch themselves, or repeated calls will launch again.
     */
    public void launchLoginView(Context ctx, Intent intent) {
        if (!hasLaunch) {
            ctx.startActivity(intent);
        }
    }

    public void setHasLaunch(boolean hasLaunch) {
        this.hasLaunch = hasLaunch;
    }

    public void setHasLaunchSecondFloor(boolean hasLaunchSecondFloor) {
        this.hasLaunchSecondFloor = hasLaunchSecondFloor;
    }

    public void setMerrging(boolean merrging) {
        this.merrging = merrging;
    }
}
