// Stand-in for the watch protocol SDK (com.evmero.protocol, not served): keeps what the watch reported in the
// SDK's preferences (the custom settings as JSON, under "device_function_b8").
package com.evmero.protocol.shareprence;

import android.content.Context;

import com.evmero.protocol.model.settings.CustomSettingData;
import com.google.gson.Gson;

public class VpSpSaveUtil {
    private static VpSpSaveUtil instance;
    private final Context context;

    private VpSpSaveUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VpSpSaveUtil getVpSpVariInstance(Context context) {
        if (instance == null) {
            instance = new VpSpSaveUtil(context);
        }
        return instance;
    }

    public void saveDeviceFuctionB8(CustomSettingData data) {
        context.getSharedPreferences("vp_sdk", Context.MODE_PRIVATE).edit()
                .putString("device_function_b8", new Gson().toJson(data)).apply();
    }
}
