/*
 * Shows a web page whose address comes from the "hh.url" intent extra, after
 * UrlUtils.addCommonParams has added its parameters. HHStatusLayout covers the page while it loads
 * and shows content once progress reaches 100. After that, the thin progress bar tracks later
 * navigations. A load error saves the failing URL and shows an error view, and tapping it reloads
 * that URL. Back and the toolbar home button step back through web history before finishing, and
 * destroying the screen destroys the WebView and clears OrderObserver.
 */
package com.galmenix.android.sdk.medicine.addressweb

import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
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

import com.galmenix.android.sdk.medicine.order.OrderObserver
import com.galmenix.android.sdk.medicine.uikit.HHPublicAct
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.android.sdk.medicine.uikit.widget.HHStatusLayout
import com.galmenix.android.sdk.medicine.utils.UrlUtils
import com.galmenix.sdk.hhmedicinesdk.R
import com.orhanobut.logger.Logger

class AddressAct : HHPublicAct() {
    private var toolbar: Toolbar? = null
    private var hhStatus: HHStatusLayout? = null
    private var hhWebView: WebView? = null
    private var hhWbProgressbar: ProgressBar? = null
    /**
     * Written by onReceivedError and read by reLoad, so it stays null until a load fails.
     */
    private var mFailUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        initView()
        loadUrl()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.hh_menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Same rule as onBackPressed: go back in web history while there is any, and finish
            // only when none is left.
            if (hhWebView != null && hhWebView!!.canGoBack()) {
                hhWebView?.goBack()
            } else {
                finish()
            }

            true
        } else if (item.itemId == R.id.close) {
            finish()
            true
        } else {
            false
        }
    }

    override fun onBackPressed() {
        if (hhWebView != null && hhWebView!!.canGoBack()) {
            hhWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed here, and OrderObserver is cleared each time this screen is
        // destroyed.
        hhWebView?.destroy()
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
        hhWebView?.run {
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // While the status layout is still loading, only progress 100 matters, and it
                    // reveals the content. Otherwise the bar shows the percentage: 40 keeps it
                    // visible at 40, and 100 hides it.
                    if (hhStatus?.isLoading == true) {
                        if (newProgress == 100) {
                            hhStatus?.showContent()
                        }
                    } else {
                        hhWbProgressbar?.progress = newProgress
                        hhWbProgressbar?.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                    }
                }

                override fun onReceivedTitle(view: WebView?, wtitle: String?) {
                    // Null or empty titles are skipped, so the loading title set in initView stays
                    // until the page supplies one.
                    if (!TextUtils.isEmpty(wtitle)) {
                        this@AddressAct.title = wtitle
                    }
                }
            }
        }

        hhWebView?.run {
            webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    // Saved before the error view appears, so its retry click has a URL to load.
                    mFailUrl = failingUrl
                    loadError()
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // Calls the default behaviour, which cancels the load on a certificate error.
                    super.onReceivedSslError(view, handler, error)
                }

                // Only valid URLs are loaded inside the web view
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // A valid http URL returns false, so the WebView loads it. A tel: link fails
                    // isValidUrl, returns true and is not opened.
                    return !URLUtil.isValidUrl(url)
                }
            }
        }

    }

    private fun loadError() {
        hhStatus?.showError(R.drawable.hh_status_loading_error, getString(R.string.hh_load_error), object : View.OnClickListener {
            override fun onClick(v: View?) {
                reLoad()
            }
        })
    }

    private fun loadUrl() {
        val url = intent.getStringExtra("hh.url")
        Logger.e("url------>$url")
        doLoadUrl(url)
    }

    private fun doLoadUrl(url: String?) {
        // Loading is shown before the empty check, so an empty URL leaves the loading view up with
        // nothing loaded.
        hhStatus?.showLoading()
        if (!TextUtils.isEmpty(url))
            hhWebView?.loadUrl(UrlUtils.addCommonParams(url))
    }

    private fun reLoad() {
        // Does nothing if no failure has been recorded yet.
        if (!TextUtils.isEmpty(mFailUrl))
            doLoadUrl(mFailUrl)
    }

}
