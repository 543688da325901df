package cn.garrotro.miao.appmain.tab.mall

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import cn.garrotro.data.entity.FixedTitleBean
import com.google.gson.Gson

/**
 * The object the mall page calls as "JavaScriptInterface": it hands the page's floating title
 * (a FixedTitleBean as JSON) to the mall screen on the main thread.
 */
class JsCallJavaInterface(private val mall: MallInterface, private val context: Context) {

    @JavascriptInterface
    fun suspensionTitle(json: String?) {
        val data = Gson().fromJson(json ?: return, FixedTitleBean::class.java) ?: return
        Handler(Looper.getMainLooper()).post { mall.suspensionTitle(data) }
    }
}
