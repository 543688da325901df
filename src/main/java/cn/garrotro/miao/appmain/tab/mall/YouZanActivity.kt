/*
 * Activity routed at /app/YouZanActivity. It sets a white, light-mode status bar and shows a
 * MallFragment in flContent. The intent extras are passed on as the fragment's arguments.
 */
package cn.garrotro.miao.appmain.tab.mall

import android.graphics.Color

import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseSimpleActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils

@Route(path = "/app/YouZanActivity")
class YouZanActivity : BaseSimpleActivity() {
    private lateinit var mFragment: MallFragment

    companion object {
        const val KEY_URL = "url"
    }

    override fun getLayoutId(): Int {

        return R.layout.you_zan_activity
    }

    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)

        mFragment = MallFragment()
        mFragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .replace(R.id.flContent, mFragment)
                .commitAllowingStateLoss()
    }

    override fun initData() {

    }


}
