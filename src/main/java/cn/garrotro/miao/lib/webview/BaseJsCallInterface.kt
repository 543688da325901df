/*
 * Bridges calls from page JavaScript into the app. Each method takes a JSON string, logs it,
 * parses it and either jumps to a module route or hands the parsed JsData to the H5InterfaceNew it
 * was built with. A parse error or any other exception is caught and logged, so a bad payload
 * never reaches the page as an error.
 */
package cn.garrotro.miao.lib.webview

import android.webkit.JavascriptInterface
import cn.garrotro.data.entity.webview.JsData
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.utils.CommonLog
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import org.json.JSONObject

class BaseJsCallInterface(var h5: H5InterfaceNew) {

    val TAG = BaseJsCallInterface::class.java.simpleName

    @JavascriptInterface
    fun openUrl(data: String) {
        CommonLog.d(TAG, "JsToJava openUrl : data = $data")
        try {
            val url = JSONObject(data).optString("url")
            ModuleJumpUtil_New.toJump(Utils.getApp(), url)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Gson maps the JSON fields onto JsData. The result is passed to h5.show on the same non-main
     * thread.
     */
    @JavascriptInterface
    fun show(data: String) {
        CommonLog.d(TAG, "JsToJava show : data = $data")
        try {
            val jsData = Gson().fromJson(data, JsData::class.java)
            h5.show(jsData)
        } catch (e: Throwable) {
            e.printStackTrace()
            CommonLog.e("show e : " + e.message)
        }
    }

}
