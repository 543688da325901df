// Stand-in for Tencent's IM UI kit (TUIKit, not published): registration with the phone makers' push services,
// which can't be had here: nothing is registered and no offline push arrives.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

public class IMPushUtils {
    public static void initImPush(Context context) {
        TUIKitLog.i("IMPushUtils", "no offline push on this machine");
    }
}
