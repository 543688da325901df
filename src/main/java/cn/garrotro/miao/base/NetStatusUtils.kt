/*
 * Tracks connectivity for keyed listeners through one shared broadcast receiver.
 * setOnNetStateChangeListener registers that receiver on the caller's context for
 * CONNECTIVITY_ACTION and stores the listener and context under the key. removeObserve drops the
 * key and unregisters from a context once no key still uses it. On each broadcast the receiver
 * reads the current type from NetworkUtils and notifies every listener only when the connection
 * moves into or out of NONE, remembering the last type between broadcasts. isNetworkAvailable and
 * jumpSetting are standalone helpers.
 */
package cn.garrotro.miao.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings

import cn.garrotro.miao.utils.CommonLog

import com.blankj.utilcode.util.LogUtils

object NetStatusUtils {

    /**
     * Maps each key to the context it registered on; removeObserve uses it to tell whether a
     * context still has keys.
     */
    private val mKeyContexts = HashMap<String, Context>()

    private val mNetStatusReceiver = object : BroadcastReceiver() {
        var mObserve = HashMap<String, OnNewStateChangeListener>()
        // Starts at AUTO, so the first WIFI or mobile broadcast notifies nobody, while a first
        // NONE notifies false; for example AUTO then NONE gives false, then WIFI gives true, then
        // CMWAP gives nothing.
        var mLastStatus = NetType.AUTO
        override fun onReceive(context: Context?, intent: Intent?) {
            val type = NetworkUtils.getNetType(context)
            // A null type, and any type not matched below, leaves mLastStatus unchanged.
            if (null != type) {
                when (type) {
                    NetType.WIFI -> {
                        if (mLastStatus == NetType.NONE) {
                            for (key in mObserve.keys) {
                                CommonLog.e("NetStatusUtils", "hasNet")
                                mObserve[key]?.let { observer -> observer.onNetStatus(true) }
                            }
                        }
                        mLastStatus = NetType.WIFI
                    }
                    NetType.CMNET, NetType.CMWAP -> {
                        //不同的网络状态下的handing
                        if (mLastStatus == NetType.NONE) {
                            for (key in mObserve.keys) {
                                CommonLog.e("NetStatusUtils", "hasNet")
                                mObserve[key]?.let { observer -> observer.onNetStatus(true) }
                            }
                        }
                        // CMWAP is recorded as CMNET too; only the comparison with NONE matters
                        // here.
                        mLastStatus = NetType.CMNET
                    }
                    NetType.NONE -> {
                        if (mLastStatus != NetType.NONE) {
                            for (key in mObserve.keys) {
                                CommonLog.e("NetStatusUtils", "hasNoNet")
                                mObserve[key]?.let { observer -> observer.onNetStatus(false) }
                            }
                        }
                        mLastStatus = NetType.NONE
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 判断当前是否是网络连接
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // No active network, or one that is not connected, counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    fun jumpSetting(activity: Activity) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        activity.startActivity(intent)
    }

    /**
     * 移除所有的监听
     */
    fun removeAll() {
        mNetStatusReceiver.mObserve.clear()
        mKeyContexts.clear()
    }

    fun removeObserve(context: Context, key: String) {
        mNetStatusReceiver.mObserve.remove(key)
        mKeyContexts.remove(key)
        try {
            // Unregistering the shared receiver stops broadcasts for every key on this context,
            // so it is done only once no key on this context remains.
            if (!mKeyContexts.containsValue(context)) context.unregisterReceiver(mNetStatusReceiver)
        } catch (e: Exception) {
            LogUtils.e("removeObserve ex : " + e.message)
        }
    }

    /**
     * 注册网络状态广播, 并以 key 添加监听
     * @param onNewStateChangeListener 网络状态的监听
     */
    fun setOnNetStateChangeListener(
        context: Context,
        key: String, onNewStateChangeListener: OnNewStateChangeListener
    ) {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(mNetStatusReceiver, filter)
        // A repeated key replaces the earlier listener and context.
        mNetStatusReceiver.mObserve.put(key, onNewStateChangeListener)
        mKeyContexts.put(key, context)
    }

    interface OnNewStateChangeListener {
        fun onNetStatus(hasNet: Boolean)
    }
}
