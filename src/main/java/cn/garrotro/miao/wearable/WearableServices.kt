/*
 * Receives data-layer messages as a WearableListenerService and hands each non-null one to
 * onUserMessage. Its callback forwards the given path to notifiyUserDataChange together with the
 * user's profile_id, the cookie gid, the values "1" and 1, the stored token and the application
 * context. A null message is only logged.
 */
package cn.garrotro.miao.wearable

import android.util.Log
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.dataswap.BaseApplication
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil
import cn.jalvovio.wearable.datalayer.notifiyUserDataChange
import cn.jalvovio.wearable.datalayer.onUserMessage
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService

class WearableServices : WearableListenerService() {

    /**
     * Opened from the application object when the service is constructed; the token is read from
     * it inside each callback.
     */
    private val preferences: SharedPreferencesUtil =
            SharedPreferencesUtil.getSharedPreferencesUtil(BaseApplication.getApplication(), "common")

    override fun onMessageReceived(messageEvent: MessageEvent?) {
        Log.d("onMessageReceived","onMessageReceived: $messageEvent")
        super.onMessageReceived(messageEvent)
        if (messageEvent != null) onUserMessage(messageEvent) { path ->
            val instance = UserManager.getInstance(applicationContext)
            // Both the logged-in and logged-out branches pass the same values, with profile_id
            // taken from UserManager either way.
            if (instance.isLogin) {
                notifiyUserDataChange(path,instance.profile_id,
                        CommonCookieUtil.getCookieUtil().gid,
                        "1",
                        1,
                        preferences.read("token", ""),
                        applicationContext
                )
            } else {
                notifiyUserDataChange(path,instance.profile_id,
                        CommonCookieUtil.getCookieUtil().gid,
                        "1",
                        1,
                        preferences.read("token", ""),
                        applicationContext)
            }
        }
    }
}
