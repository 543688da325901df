// Stand-in for Permissions4M (com.github.jokermonn:permissions4m, served only by JitPack): the members the app calls.
package com.joker.api.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionsPageManager {
    /** The app's own page in the system settings. */
    public static Intent getSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
