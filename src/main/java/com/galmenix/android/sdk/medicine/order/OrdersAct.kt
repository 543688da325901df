/*
 * Shows an order, order list or account page in a WebView and turns its links into native actions.
 * onCreate inflates the layout, initView wires the WebView clients, and loadUrl then reads the URL
 * and order id extras and loads the page with common parameters added. A load error stores the
 * failing URL and shows an error view, and its retry button reloads that URL. Links that are not
 * valid URLs are either the payment success signal or intents for other apps. The success signal
 * notifies OrderObserver with the stored order id and closes the screen.
 */
package com.galmenix.android.sdk.medicine.order

import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.galmenix.android.sdk.medicine.uikit.HHPublicAct
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.android.sdk.medicine.uikit.widget.HHStatusLayout
import com.galmenix.android.sdk.medicine.utils.UrlUtils
import com.galmenix.sdk.hhmedicinesdk.R
import com.orhanobut.logger.Logger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class OrdersAct : HHPublicAct() {
    private var hhWebView: WebView? = null
    private var hhStatus: HHStatusLayout? = null
    private var hhWbProgressbar: ProgressBar? = null
    private var toolbar: Toolbar? = null
    /**
     * Set only by onReceivedError. reLoad does nothing while it is null or empty.
     */
    private var mFailUrl: String? = null
    /**
     * Comes from the intent extra and is passed unchanged to the listener, so it can be null.
     */
    private var mOrderId :String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hh_activity_web_layout)
        initView()
        loadUrl()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.hh_menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Home first steps back through WebView history and closes the screen only from the first
        // page, the same as onBackPressed.
        if (id == android.R.id.home) {
            if (hhWebView != null && hhWebView!!.canGoBack())
                hhWebView!!.goBack()
            else
                finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        } else if (id == R.id.close) {
            finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        }
        // Unhandled items return false so default handling runs. Every branch records the tap
        // before it returns.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (hhWebView != null) {
            hhWebView!!.destroy()
        }
        // After this, callSuccess reaches no listener until a new one is set.
        OrderObserver.clear()
    }

    private fun initView() {
        title = getString(R.string.hh_content_load)
        hhWebView = findViewById(R.id.hh_webView)
        toolbar = findViewById(R.id.toolbar)
        hhStatus = findViewById(R.id.hh_status)
        hhWbProgressbar = findViewById(R.id.hh_wb_progressbar)
        UIHelper.configWeb(hhWebView)
        initActionBar(toolbar)
        if (hhWebView != null) {
            hhWebView!!.webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // While the full-screen loading view is up, only progress 100 matters, and it
                    // swaps in the content. Otherwise the thin bar tracks progress: at 40 it shows
                    // 40, and at 100 it hides.
                    if (hhStatus != null && hhStatus!!.isLoading()) {
                        if (newProgress == 100 && hhStatus != null) {
                            hhStatus!!.showContent()
                        }
                    } else {
                        if (hhWbProgressbar != null) {
                            hhWbProgressbar!!.progress = newProgress
                        }
                        if (hhWbProgressbar != null) {
                            hhWbProgressbar!!.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                        }
                    }
                }

                override fun onReceivedTitle(view: WebView?, wtitle: String?) {
                    // Empty titles keep the current one, which starts as the loading text set in
                    // initView.
                    if (!TextUtils.isEmpty(wtitle)) {
                        title = wtitle
                    }
                }
            }
        }
        if (hhWebView != null) {
            hhWebView!!.webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    mFailUrl = failingUrl
                    loadError()
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    handler.cancel()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Valid URLs return false so the WebView loads them itself. Anything else is
                    // handled here and returns true so the WebView skips it.
                    if (URLUtil.isValidUrl(url)) {
                        return false
                    }
                    // The payment page signals completion through this custom scheme
                    if (TextUtils.equals(url?.toLowerCase(), "hhsdkpay://SUCCESS".toLowerCase())) {
                        doSuccess()
                    } else {
                        startThirdActivity(url)
                    }
                    return true
                }
            }
        }
    }

    private fun doSuccess() {
        OrderObserver.callSuccess(mOrderId)
        finish()
    }

    private fun doLoadUrl(url: String?) {
        hhStatus?.showLoading()
        if (!TextUtils.isEmpty(url)) {
            hhWebView?.let {
                // Common parameters are added on every load, including retries of mFailUrl.
                val loadUrl = UrlUtils.addCommonParams(url)
                it.loadUrl(loadUrl)
                SensorsDataAutoTrackHelper.loadUrl2(it, loadUrl)
            }
        }
    }

    override fun onBackPressed() {
        if (hhWebView != null && (hhWebView!!.canGoBack())) {
            hhWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun loadError() {
        if (hhStatus != null) {
            // The retry callback reloads the last failing URL and records the click.
            hhStatus!!.showError(R.drawable.hh_status_loading_error,
                    getString(R.string.hh_load_error)) { view ->
                reLoad()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    private fun loadUrl() {
        // ORoute sets these extras. The order id is absent for list and account pages.
        val url = intent.getStringExtra(OKeys.url)
        mOrderId = intent.getStringExtra(OKeys.orderId)
        Logger.e("url------>$url")
        doLoadUrl(url)
    }

    private fun reLoad() {
        if (!TextUtils.isEmpty(mFailUrl)) {
            doLoadUrl(mFailUrl)
        }
    }

    private fun startThirdActivity(url: String?) {
        if (TextUtils.isEmpty(url)) return
        try {
            // Parses the link, including intent: URIs, into an Intent. Any parse or launch
            // failure, such as no app handling it, is logged and ignored.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // The browsable category is required, and any component or selector named in the URI
            // is cleared. The launch therefore resolves only to activities that accept browsable
            // links.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            startActivity(intent)
        } catch (e: Exception) {
            Log.e("HH webError", e.message ?: "")
        }

    }
}
