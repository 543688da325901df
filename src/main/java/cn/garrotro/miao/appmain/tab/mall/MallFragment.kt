/*
 * Shows a web storefront page in the fragment through AgentWeb and lays a native bar of up to four
 * category radio buttons over its top. Device and login cookies are synced for the home URL and
 * again on each navigation the web client intercepts. suspensionTitle, the MallInterface callback,
 * fills the bar, checks a button and stores the header height in the group's tag. The scroll
 * listener reads that tag to show the bar once the page scrolls past the header. Login events,
 * REFRESH_WEB posts and regained network each reload the page, so initView must run before any of
 * them.
 */
package cn.garrotro.miao.appmain.tab.mall

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RadioButton

import androidx.lifecycle.Observer

import cn.garrotro.data.entity.FixedTitleBean
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.events.EventLogin
import cn.garrotro.miao.utils.CommonDeviceUtil
import cn.garrotro.miao.utils.CommonPackageUtil
import cn.garrotro.miao.utils.StringUtil

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebViewClient

import kotlinx.android.synthetic.main.mall_home_native.*

import java.util.ArrayList

class MallFragment : BaseFragment(),MallInterface{

    companion object{
        /**
         * Event key for a page refresh: a post on it reloads the page and hides the floating bar.
         */
        var REFRESH_WEB = StringUtil.getEventKey()
    }

    /**
     * Both web fields are set only in initView, so any member that reads them before that throws.
     */
    lateinit var mAgentWeb: AgentWeb
    lateinit var mWebView:ScrollWebView

    /**
     * Button position i shows titles[i], so any title past the fourth is never shown.
     */
    private val titleButtonIds =  intArrayOf(R.id.h5_title_btn1, R.id.h5_title_btn2, R.id.h5_title_btn3, R.id.h5_title_btn4)

    override fun getLayoutId(): Int {
        return R.layout.mall_home_native
    }

    override fun onDestroyView() {
        // Reads mAgentWeb, so this throws if initView never ran.
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroyView()
    }

    /**
     * Unchecks every button, then checks only the visible button whose index-matched item has
     * kinds_sn equal to kindsSn. A null kindsSn leaves all buttons unchecked. Visible buttons must not
     * outnumber the items in titles.
     */
    private fun setTitleChecked(buttons: ArrayList<RadioButton>, titles: ArrayList<FixedTitleBean.FixedTitleItem>, kindsSn: Any?) {
        for (i in 0 until buttons.size) {
            val radioButton = buttons[i]
            radioButton.isChecked = false
            if (radioButton.visibility == View.VISIBLE) {
                if (kindsSn != null) {
                    val item = titles[i]
                    // Matching uses equals on Any, so both the value and its runtime type must
                    // agree with kinds_sn.
                    radioButton.isChecked = item.kinds_sn == kindsSn
                }
            }
        }
    }

    // 通过反射读取系统状态栏高度，并换算成 dp
    private fun getStatusHeight(context: Context): Int {
        var statusHeight = 0
        try {
            val localClass = Class.forName("com.android.internal.R\$dimen")
            val localObject = localClass.newInstance()
            val resourceId = Integer.parseInt(localClass.getField("status_bar_height")[localObject].toString())
            val dimensionPixelSize = context.resources.getDimensionPixelSize(resourceId)
            // Rounds to the nearest dp: 63 px at density 2.75 gives 22.9 + 0.5, which truncates to
            // 23.
            statusHeight = (dimensionPixelSize / context.resources.displayMetrics.density + 0.5f).toInt()
        } catch (e: Throwable) {
        }
        // Any failure in the lookup returns 0, which then goes out as the sbHeight cookie.
        return statusHeight
    }


    override fun initView(view: View) {

        // The web view is built here rather than by AgentWeb so the scroll listener below can be
        // attached to it.
        mWebView = ScrollWebView(context)
      // Fills the mall FrameLayout (-1 is MATCH_PARENT for both sides) and starts loading the home
      // URL.
      mAgentWeb =  AgentWeb.with(this)
                .setAgentWebParent(mall as FrameLayout, FrameLayout.LayoutParams(-1, -1))
              .useDefaultIndicator()
                .setWebView(mWebView)
                .setWebViewClient(object : WebViewClient()
                {
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // Uses the view's current URL, not the request's URL, to pick the cookie
                        // domain. Returning super keeps the default handling.
                        view?.let {  setCookie(it.url) }
                          return super.shouldOverrideUrlLoading(view, request)
                    }
                } )
                .createAgentWeb()
                .ready()
                  .go(H5Urls.getTMALL_HOME())

        setCookie(H5Urls.getTMALL_HOME())
        // The page reaches this object under the name JavaScriptInterface, and the object is given
        // this fragment.
        mAgentWeb.jsInterfaceHolder.addJavaObject("JavaScriptInterface", JsCallJavaInterface(this,requireContext()))

        // Pads the bar by the status bar height in px so its buttons sit below the status bar.
        mFixedTitlesGroup.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        // 页面滚过顶部区域后显示悬浮标题栏
        mWebView.setOnScrollChangeListener { scrollY, scale ->
            mFixedTitlesGroup?.let {
                val top = mFixedTitlesGroup
                // The tag holds the header height in dp. It is null when suspensionTitle had no
                // titles, and then visibility is left unchanged.
                val height = top.tag
                if (height != null && height is Float) {
                    val dp2px = SizeUtils.dp2px(height)
                    val y1: Int = scrollY + BarUtils.getStatusBarHeight()
                    // The threshold is scaled by the page zoom. At density 3, a height of 200 dp
                    // is 600 px; with scale 1 and a 72 px status bar, scrollY 528 gives 600 and
                    // shows the bar.
                    if (y1 >= dp2px * scale) {
                        mFixedTitlesGroup.visibility = View.VISIBLE
                    } else {
                        mFixedTitlesGroup.visibility = View.GONE
                    }
                }
            }
        }

        // This observer is bound to the view lifecycle. Any login event reloads the page.
        LiveEventBus.get().with(EventLogin.EVENT_LOGIN).observe(viewLifecycleOwner, Observer {
            if(mWebView != null) mWebView.reload()
        })

    }

    override fun lazyLoad() {

        LiveEventBus.get().with(REFRESH_WEB).observe(viewLifecycleOwner, Observer {
            mWebView.reload()

            // Hides the bar on refresh. It reappears on a later scroll past the stored height or
            // on the next suspensionTitle call.
            mFixedTitlesGroup?.let {
                if(mFixedTitlesGroup.visibility == View.VISIBLE){
                    mFixedTitlesGroup.visibility = View.GONE
                }
            }

        })

    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears every cookie AgentWebConfig manages, not only those of the mall domain.
        AgentWebConfig.removeAllCookies()

    }

    override fun onNetStateChange(hasNet: Boolean) {
        super.onNetStateChange(hasNet)
        // Reloads only when the connection comes back. Losing it does nothing.
        if(hasNet){
            mWebView.reload()
        }
    }

    /**
    同步商城页面需要的公用 cookie：
    gid
    appid
    plat
    pn 市场渠道号，android传友盟渠道号
    mfo 厂商
    mfov 机型
    sver app版本
    sys 系统名称
    sysver 系统版本
    登录后还会带上 token 和 profile_id
     */
    fun setCookie(url:String){
        val deviceUtil = CommonDeviceUtil(context)
        var mall_domain = ".storefront.example"
        // The prestore domain is tested first, so a URL containing both names gets it. An empty
        // URL keeps the default.
        if(!TextUtils.isEmpty(url) && url.contains(".prestore.example")){
            mall_domain = ".prestore.example"
        }else if(!TextUtils.isEmpty(url) && url.contains(".storefront.example")){
            mall_domain = ".storefront.example"
        }
        var token: String? = null
        var profileId = 0L
        // Token and profile id are read only when logged in. Otherwise they stay null and 0, and
        // the two cookies below are skipped.
        if (UserManager.getInstance(context).isLogin) {
            token    = UserManager.getInstance(context).token
            profileId   = UserManager.getInstance(context).profile_id
        }

        AgentWebConfig.syncCookie(mall_domain, "gid=" +  CommonCookieUtil.getCookieUtil().gid)
        AgentWebConfig.syncCookie(mall_domain, "appid=1")
        AgentWebConfig.syncCookie(mall_domain, "plat=" + "1")
        AgentWebConfig.syncCookie(mall_domain,
            "pn=" + CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN))
        AgentWebConfig.syncCookie(mall_domain, "mfo=" + deviceUtil.shengChanChangShang)
        AgentWebConfig.syncCookie(mall_domain, "mfov=" + deviceUtil.mobileModelName)
        AgentWebConfig.syncCookie(mall_domain, "sver=" + deviceUtil.appVersion)
        AgentWebConfig.syncCookie(mall_domain, "sys=" + deviceUtil.oSname)
        AgentWebConfig.syncCookie(mall_domain, "sysver=" + deviceUtil.oSversion)
        if(!TextUtils.isEmpty(token)){
            AgentWebConfig.syncCookie(mall_domain, "token=$token")
        }
        if (profileId > 0) {
            AgentWebConfig.syncCookie(mall_domain, "profile_id=" + profileId)
        }
        // Sent whether or not the user is logged in.
        AgentWebConfig.syncCookie(mall_domain, "cp_profile_id=" + UserManager.getInstance(context).geMLoginInfo().cwiProfileIdEncryptData)
        // In dp from the reflection lookup, while the floating bar uses BarUtils' px height.
        AgentWebConfig.syncCookie(mall_domain, "sbHeight=" + getStatusHeight(requireContext()))
    }

    override fun suspensionTitle(data: FixedTitleBean) {
        mFixedTitlesGroup?.let {
            // Posting to the group runs the work on the main thread, whatever thread calls this
            // method.
            mFixedTitlesGroup.post {
                mFixedTitlesGroup.visibility = View.GONE
                // show == 0 or an empty list clears the tag, so the scroll listener stops showing
                // the bar.
                if (data.show == 0 || data.titles == null || data.titles.isEmpty()) {
                    mFixedTitlesGroup.tag = null
                    return@post
                }
                mFixedTitlesGroup.tag = data.topHeight

                // A new list is built on every call, and the click listeners capture it along with
                // titles.
                val list = ArrayList<RadioButton>(titleButtonIds.size)
                val titles = data.titles
                val size = titles.size
                for (position in titleButtonIds.indices) {
                    val button = mFixedTitlesGroup.findViewById<RadioButton>(titleButtonIds[position])
                    if (position >= size) {
                        // INVISIBLE keeps each button's layout space. With two titles, buttons 3
                        // and 4 keep their slots but are hidden.
                        button.visibility = View.INVISIBLE
                    } else {
                        val item = titles[position]
                        button.visibility = View.VISIBLE
                        // The tag carries kinds_sn to the click listener.
                        button.tag = item.kinds_sn
                        button.text = item.kinds_name
                    }
                    button.setOnClickListener {

                        val kindsSn = it.tag
                        setTitleChecked(list, titles, kindsSn)
                        // The tag is inserted without quotes: a tag of 12 runs loadGoodList(12).
                        kindsSn?.let {  mAgentWeb.jsAccessEntrace.quickCallJs("loadGoodList($kindsSn)")}

                    }
                    list.add(button)

                }
                // The initial checked button comes from data.kind_sn.
                setTitleChecked(list, titles, data.kind_sn)

                // Applies the scroll listener's test at once, so the bar matches the current
                // scroll position without waiting for a scroll.
                val dp2px = SizeUtils.dp2px(data.topHeight)
                val y: Int = mWebView.scrollY + BarUtils.getStatusBarHeight()
                if (y >= dp2px * mWebView.scale) {
                    mFixedTitlesGroup.visibility = View.VISIBLE
                } else {
                    mFixedTitlesGroup.visibility = View.GONE
                }
            }
        }
    }

}
