// Stand-in for Walle's com.meituan.android.walle.WalleChannelReader (com.meituan.android.walle:library, not served):
// the channel is written into a signed APK; this build has none, so there is no channel and callers use their default.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
