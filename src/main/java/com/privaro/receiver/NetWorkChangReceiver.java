/*
 * Reacts to connectivity broadcasts and, when the network they describe is connected, available,
 * and either Wi-Fi or mobile, passes ConnectUtil's network-state string to the manager's
 * connectChange. Disconnects and other network types produce no call.
 */
package com.privaro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privaro.manager.MiaoPrivaRoManager;
import com.rensavio.utils.ConnectUtil;

/**
 * 网络连上（移动或 WiFi）时把连接类型交给 MiaoPrivaRoManager
 */
public class NetWorkChangReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // Uses the NetworkInfo carried in the broadcast, not a fresh query of the active network.
        NetworkInfo activeNetwork = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (activeNetwork == null) {
            return;
        }
        if (activeNetwork.getState() == NetworkInfo.State.CONNECTED && activeNetwork.isAvailable()
                && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
            MiaoPrivaRoManager.getInstance().connectChange(ConnectUtil.getNetworkStateStr(context));
        }
    }
}
