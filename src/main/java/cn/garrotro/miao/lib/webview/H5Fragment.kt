/*
 * Hosts a web page inside a fragment using AgentWeb, taking its URL, title and status-bar margin
 * flag from the arguments built by newInstance. initView reads those arguments, sets up the title
 * bar, mounts a ScrollWebView in the container layout, syncs cookies and registers a JavaScript
 * bridge. Page alerts become toasts, and the page's own title fills the title bar only when no
 * title argument was given. When show receives pattern 101, it restyles the title bar and adds a
 * button that opens a popup.
 */
package cn.garrotro.miao.lib.webview

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.JsResult
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.annotation.RequiresApi

import cn.garrotro.data.entity.webview.JsData
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.mall.ScrollWebView
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseview.MTitleBarView
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.lib.webview.utils.H5Utils
import cn.garrotro.miao.utils.CommonLog

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.fragment_h5_new.*

class H5Fragment : BaseFragment(), H5InterfaceNew {
    // Assigned only in initView; onDestroyView reads it, and reading a lateinit before it is
    // assigned throws.
    lateinit var mAgentWeb: AgentWeb
    // Read from the arguments in initView; show searches it for isTab=true.
    var url: String? = ""
    // An empty value lets onReceivedTitle put the page's own title in the title bar.
    var title: String? = ""
    // Assigned only in show for pattern 101, so the popup exists only after such a call.
    lateinit var allPlanPopupWindow : AllPlanPopupWindow
    lateinit var mWebView: ScrollWebView

    companion object {

        /**
         * Packs the three values into the arguments bundle. needTitleBar and pulltorefresh are not
         * written here, so initView falls back to a visible title bar and no pull-to-refresh.
         */
        fun newInstance(url: String, title: String, setStatusBarMargin: Boolean = false): H5Fragment{
            val bundle = Bundle()

            bundle.putString("url",url)
            bundle.putString("title",title)
            bundle.putBoolean("setStatusBarMargin",setStatusBarMargin)

            val fragment = H5Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @RequiresApi(23)
    override fun initView(view: View) {
        url = arguments?.getString("url", "")
        CommonLog.d("webview", "url = $url")
        title = arguments?.getString("title", "")
        var isnotchScreen = arguments?.getBoolean("setStatusBarMargin", false)
        titleBar.visibility = if (arguments?.getBoolean("needTitleBar", true)!!) View.VISIBLE else View.GONE
        // When true, the title bar gets a top margin equal to the status bar height, which places
        // it below the status bar.
        if (isnotchScreen!!) {
            BarUtils.addMarginTopEqualStatusBarHeight(titleBar)
        }
        mWebView = ScrollWebView(context)
        mWebView.setPulltorefresh(arguments?.getBoolean("pulltorefresh", false)!!)
        val p: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // Mounts mWebView to fill the container FrameLayout with AgentWeb's default progress
        // indicator, attaches the clients below and starts loading url. mWebView must already
        // exist because setWebView hands it over.
        this.mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(container as FrameLayout, p)
            .useDefaultIndicator()
            .setWebView(mWebView)
            .setWebViewClient(object : WebViewClient() {
                /**
                 * 开始载入页面时调用，可以设定一个loading的页面，告诉用户程序在等待网络响应。
                 * url:当前页面的URL
                 */
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                /**
                 * 在页面加载结束时调用。我们可以关闭loading条，切换程序动作。
                 * url:当前页面的URL
                 */
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }

                // Before each navigation, cookies are synced for the page currently shown
                // (view.url), not for the request's target; the default handling then decides.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    if (view != null) {
                        H5Utils.synCookies(view!!.context, view.url)
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            })
            .setWebChromeClient(object : WebChromeClient() {
                // Shows the alert text as a toast instead of a dialog. confirm() lets the page
                // script continue, and returning true suppresses the default dialog.
                override fun onJsAlert(view: WebView?, url: String, message: String, result: JsResult): Boolean {
                    CommonLog.d("H5WebChromeClient", "onJsAlert url=" + url + ";message=" + message)
                    MToast.showToast(message)
                    result.confirm()
                    return true
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    CommonLog.d("webview", "newProgress=$newProgress")
                    super.onProgressChanged(view, newProgress)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // For example, newInstance(url, "") leaves title empty, so the page's title
                    // appears; a non-empty argument keeps its own text.
                    if (TextUtils.isEmpty(this@H5Fragment.title)) {
                        titleBar?.setTitleText(title)
                    }
                }
            })
            .createAgentWeb()
            .ready()
            .go(url)

        // 调用自动注入CooKie的msg case
        H5Utils.synCookies(context, url)

        // Exposes a BaseJsCallInterface holding this fragment to page scripts under the name
        // JavaScriptInterface.
        mAgentWeb.jsInterfaceHolder.addJavaObject("JavaScriptInterface", BaseJsCallInterface(this))

        // A long press runs the page's longTouch() function and reports that load to Sensors Data.
        // Returning false leaves the event unconsumed, so normal long-click handling still runs.
        mWebView.setOnLongClickListener {
            val url = "javascript:longTouch()"
            mWebView.loadUrl(url)
            SensorsDataAutoTrackHelper.loadUrl2(mWebView,url)
            false
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_h5_new
    }

    override fun lazyLoad() {
    }
    override fun onDestroyView() {
        // Lets AgentWeb tear down its WebView before the fragment's view goes away.
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroyView()
    }

    override fun show(jsonData: JsData) {
        // Title bar changes run on the main thread; if the fragment has no activity, nothing
        // happens.
        activity?.runOnUiThread(Runnable {
            when (jsonData.pattern) {
                // Pattern 101 switches the title bar to a white style with no divider and a more
                // button; any other pattern is ignored. The popup is recreated on every 101 call.
                101 ->{
                    allPlanPopupWindow = AllPlanPopupWindow(context)
                    titleBar.run {
                        setBackgroundColor(Color.WHITE)
                        setDividerHeight(0)
                        // The first left view is hidden when the URL contains isTab=true and shown
                        // otherwise.
                        getLeftViewAt(0)?.let { view ->
                            view.visibility =  if (url?.contains("isTab=true")!!) View.GONE else View.VISIBLE
                        }

                        setTitleText(title)
                        addRightAction(object :MTitleBarView.ImageAction(R.drawable.h5_custom_miaomoment_more){
                            override fun performAction(view: View?) {
                                // Skips the call while the popup is already showing. Otherwise the
                                // popup drops below the button, right-aligned and shifted 7 dp to
                                // the left.
                                if (!allPlanPopupWindow.isShowing){
                                    allPlanPopupWindow.showAsDropDown(view, ConvertUtils.dp2px(-7f), 0, Gravity.RIGHT)
                                }
                            }
                        })
                    }
                }

            }
        })
    }
}
