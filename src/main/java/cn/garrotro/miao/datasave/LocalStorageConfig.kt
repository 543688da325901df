/*
 * Holds one shared map of pairs to write into a WebView's localStorage. setNeedSaveData stores the
 * map and clears the reload flag; saveData then writes each pair, reloads the page, sets the flag
 * and empties the map.
 */
package cn.garrotro.miao.datasave

import android.os.Build
import android.webkit.WebView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.json.JSONObject

class LocalStorageConfig private constructor() {
    private var reload = false
     var mData: HashMap<String, String> = HashMap()

    companion object {
        val instance: LocalStorageConfig = StorageHolder.holder
    }

    fun isReload(): Boolean {
        return reload
    }

    fun setReload(reload: Boolean) {
        this.reload = reload
    }

    private object StorageHolder {
        val holder = LocalStorageConfig()
    }

     fun saveData(webView:WebView) {
        for ((key, value) in mData) {
            // Keys and values are quoted as JS string literals
            val quotedKey = JSONObject.quote(key)
            // quote yields escaped, double-quoted JSON strings, so quotes or backslashes cannot
            // break the generated script.
            val quotedValue = JSONObject.quote(value)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                webView!!.evaluateJavascript("window.localStorage.setItem($quotedKey,$quotedValue);", null)
            }
            else {
               // Before KitKat there is no evaluateJavascript, so the script runs as a javascript:
               // URL.
               val url = "javascript:localStorage.setItem($quotedKey,$quotedValue);"
                webView.loadUrl(url)
                SensorsDataAutoTrackHelper.loadUrl2(webView,url)
            }
        }
        webView.reload()
        reload = true
        // mData is the caller's map, not a copy, so this empties the caller's map too.
        mData.clear()
    }

     fun setNeedSaveData(mDatas: HashMap<String, String>) {
        reload = false
        mData = mDatas
    }

}
