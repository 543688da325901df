/*
 * Handles connectivity broadcasts: when the network in the intent is connected and available over
 * Wi-Fi or mobile, its state text from ConnectUtil goes to the MiaoPrivaRoManager singleton's
 * connectChange; a lost connection is only logged.
 */
package com.gallevio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.rensavio.utils.ConnectUtil;
import com.gallevio.manager.MiaoPrivaRoManager;

public class NetWorkChangReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {


        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        // The network comes from the broadcast extra; when it is absent, nothing further happens.
        NetworkInfo activeNetwork =  intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

        if (activeNetwork == null) {
            return;
        }

        if (activeNetwork.getState() == NetworkInfo.State.CONNECTED
                && activeNetwork.isAvailable()) {
            // 1 and 0 are Android's TYPE_WIFI and TYPE_MOBILE, so other connected types are
            // dropped silently.
            if (activeNetwork.getType() == 1 || activeNetwork.getType() == 0) {
                isNetworkConnected(context);
            }
        } else {
            //没有网络
            Log.i("TAG", ConnectUtil.getNetworkStateStr(context)+"断开");

        }
    }

    /**
     * Returns nothing; it reads the state text from the context, not from the broadcast.
     */
    private void isNetworkConnected(final Context context) {
        String netClass =  ConnectUtil.getNetworkStateStr(context);
        MiaoPrivaRoManager.getInstance().connectChange(netClass);
    }
}
