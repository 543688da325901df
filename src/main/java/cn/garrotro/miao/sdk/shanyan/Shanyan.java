/*
 * Wraps the Shanyan one-key login SDK: init starts it and records a preference flag, and finish
 * posts a close event on the LiveEventBus.
 */
package cn.garrotro.miao.sdk.shanyan;

import android.content.Context;
import android.util.Log;

import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.preference.SysPreference;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

public class Shanyan {

    public static final String TAG = "Shanyan";

    public static void finish(){
        LiveEventBus.get().with("chuang_lan_finish").post(new SimpleEvent("", ""));
    }

    public static void init(Context context) {
        // Only result code 1022 sets the preference flag to true; any other code stores false.
        OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID", (code, result) -> {
            Log.w(TAG, result);
            SysPreference.setShanyanInted(code==1022);
        });
    }

}
