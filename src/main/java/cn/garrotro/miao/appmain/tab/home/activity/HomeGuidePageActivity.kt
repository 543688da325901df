/*
 * Guide page that shows a full-screen image and a start button for an assessment. The button
 * records a click event, builds the assessment URL from the logged-in user's profile id, and opens
 * it through ModuleJumpUtil_New. It then sets a shared flag in HomeDataUtils and closes this page.
 * onStart and onStop open and close page tracking under the same page name.
 */
package cn.garrotro.miao.appmain.tab.home.activity

import android.os.Bundle

import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.base.BaseSimpleActivity
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.statistis.StatisticsUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils

import kotlinx.android.synthetic.main.common_guide_page.*

/**
 * 新引导页
 *
 */

@Route(path = "/tab/home/activity/HomeGuidePageActivity")
class HomeGuidePageActivity : BaseSimpleActivity() {

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.common_guide_page
    }

    override fun initView() {
        BarUtils.transparentStatusBar(this)
        ivPhoto.isEnabled = true
        ivPhoto.setImage(cn.garrotro.miao.appmain.R.mipmap.home_guide_page)
        btnStart.setOnClickListener {
            // The click is tracked before navigation, so it is recorded even though the page
            // finishes right after.
            StatisticsUtil.trackViewAppClick(it,"assessBegin_btn")
            val user = UserManager.getInstance(baseContext).geMLoginInfo()
            // The profile id is turned into a string because the URL builder takes text.
            val qnAssessUrl = H5Urls.getQNAssessUrl(user.cwiProfileId.toString())
            LogUtils.d("qnAssessUrl : " + qnAssessUrl)
            ModuleJumpUtil_New.toJump(baseContext, qnAssessUrl, null, false)
            // This flag in HomeDataUtils marks that the assessment page was opened from this
            // guide.
            HomeDataUtils.toH5Assess = true
            // Finishing here removes the guide from the back stack, so pressing back from the
            // assessment does not return to it.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        StatisticsUtil.trackPageStart("newUser_Guide3")
    }

    override fun onStop() {
        // The end is tracked before super.onStop, under the same name used in onStart, so each
        // start has a matching end.
        StatisticsUtil.trackPageEnd("newUser_Guide3")
        super.onStop()
    }
}
