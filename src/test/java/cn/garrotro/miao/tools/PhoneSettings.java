package cn.garrotro.miao.tools;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host phone's settings for every test and the start command: a phone has an ANDROID_ID (readable from
 * Settings.System too, where the app reads it for its device cookie); Robolectric's settings start without one.
 */
public class PhoneSettings implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e0c3d9b7f2468");
        Settings.System.putString(null, Settings.Secure.ANDROID_ID, "5a1e0c3d9b7f2468");
    }
}
