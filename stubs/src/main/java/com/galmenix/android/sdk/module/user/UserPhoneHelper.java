// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): the phone of the HH account
// that is logged in. No account ever is (HHDoctor), so there is none.
package com.galmenix.android.sdk.module.user;

import android.content.Context;

public class UserPhoneHelper {
    public static String getPhone(Context context) {
        return null;
    }
}
