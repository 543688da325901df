/*
 * Fragment that shows the H value detail H5 page in the WebView wbH. Loading happens in initView,
 * not lazyLoad, which is empty. initView records the host activity and parent fragment when their
 * types match, configures the WebView, and then loads a URL built from the logged-in user's app id
 * and profile id.
 */
package cn.garrotro.miao.todaypage

import android.view.View

import cn.garrotro.data.entity.User
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.lib.webview.utils.H5Utils
import cn.garrotro.miao.todaypage.ui.NewTodayPageActivity
import cn.garrotro.miao.todaypage.ui.TodayPageFragmentV5

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.fragment_web_value_h.*

/**
 * H值详情 h5 页面
 */
class WebValueHFragment : BaseFragment() {

    var todayFragment: TodayPageFragmentV5? = null
    var todayActivity: NewTodayPageActivity? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_web_value_h
    }

    override fun initView(view: View) {

        // Each field is set only when the host has the matching type, so either can stay null.
        if (activity is NewTodayPageActivity) {
            todayActivity = activity as NewTodayPageActivity
        }
        if (parentFragment is TodayPageFragmentV5) {
            todayFragment = parentFragment as TodayPageFragmentV5
        }

        // These settings must be applied before loadHValueDetail runs, because the page loads with
        // whatever settings are active at that moment.
        wbH.settings.defaultTextEncodingName = "UTF-8"
        //设置支持JS
        wbH.settings.javaScriptEnabled = true
        //设置缓存
        wbH.settings.setAppCacheMaxSize(8 * 1024 * 1024.toLong())
        val path: String = Utils.getApp().cacheDir.absolutePath
        wbH.settings.setAppCachePath(path)
        wbH.settings.allowFileAccess = true
        wbH.settings.setAppCacheEnabled(true)
        wbH.settings.domStorageEnabled = true
        wbH.settings.databaseEnabled = true
        loadHValueDetail()


    }

    override fun onResume() {
        super.onResume()
    }

    override fun lazyLoad() {

    }

    /**
     * 加载H值详情页面
     */
    private fun loadHValueDetail() {
        // requireContext throws if the fragment is not attached, so this call must stay inside the
        // view lifecycle.
        val userInfo: User = UserManager.getInstance(requireContext()).geMLoginInfo()
        val appId = userInfo.cwiAppId
        val profileId = userInfo.cwiProfileId
        val url = H5Urls.getHValueDetail(appId, profileId)

        LogUtils.d("hValueDetail : $url")
        // Cookies for the URL are synced before loadUrl so that the first page request carries
        // them.
        H5Utils.synCookies(requireContext(), url)
        wbH.loadUrl(url)
        // Reports the same URL to Sensors Analytics after loading starts.
        SensorsDataAutoTrackHelper.loadUrl2(wbH, url)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
