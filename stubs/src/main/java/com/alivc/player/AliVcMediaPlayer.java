// Stand-in for the AliVcMediaPlayer SDK (a player engine with native code, not served): nothing to
// set up.
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {
    public static void init(Context context) {
    }
}
