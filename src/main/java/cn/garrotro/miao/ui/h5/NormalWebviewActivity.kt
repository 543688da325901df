/*
 * Loads the page named by the "url" intent extra in a WebView with JavaScript, zoom controls and
 * no caching, and closes on title-bar action 1. The chrome client copies each page title into the
 * title bar, and the URL is also handed to the Sensors Data tracking helper after loading starts.
 */
package cn.garrotro.miao.ui.h5

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

import cn.garrotro.miao.R

import com.just.agentweb.WebChromeClient
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.normal_activity_webview.*

class NormalWebviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.normal_activity_webview)
        val url = intent.getStringExtra("url")

        val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                // Returns the still image shown for HTML video before playback, decoded from
                // map_black on each request.
                return BitmapFactory.decodeResource(this@NormalWebviewActivity.resources, R.drawable.map_black)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Each received title replaces the centre text, so the bar follows the page as it
                // navigates.
                titlebar.centerTextView.text = title
            }
        }
        titlebar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                // Only action 1 closes the screen; other title-bar actions are ignored.
                when (action) {
                    1 -> finish()
                }
            }
        })
        titlebar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                when (action) {
                    1 -> finish()
                }
            }
        })

        mWebView.webChromeClient = mWebChromeClient

        mWebView.settings.run {
            javaScriptEnabled = true
            // LOAD_NO_CACHE loads every page from the network rather than from the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportZoom(true)
            builtInZoomControls = true
        }
        mWebView.loadUrl(url)
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url)
    }
}
