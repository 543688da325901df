/*
 * Hosts a single H5Fragment. It copies the page options from the launching intent into fragment
 * arguments and adds the fragment to the container. The defaults for missing extras are margin 0,
 * pull-to-refresh off and title bar on.
 */
package cn.garrotro.miao.lib.webview

import android.os.Bundle
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.lib.R

class H5ActivityNew : MiaoActivity() {

    lateinit var h5Fragment: H5Fragment

    override fun getContentViewName(): Int = cn.garrotro.miao.R.layout.activity_h5_new

    override fun initData() {
    }

    override fun initView() {

        // url and title may be null if the caller omitted them. They are passed on unchanged.
        val bundle = Bundle()
        bundle.putString("url", intent.getStringExtra("url"))
        bundle.putString("title", intent.getStringExtra("title"))
        bundle.putInt("setStatusBarMargin", intent.getIntExtra("setStatusBarMargin", 0))
        bundle.putBoolean("pulltorefresh", intent.getBooleanExtra("pulltorefresh", false))
        bundle.putBoolean("needTitleBar", intent.getBooleanExtra("needTitleBar", true))

        h5Fragment = H5Fragment()
        h5Fragment.arguments = bundle

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // container comes from the lib module's R, while the layout comes from the app module's R,
        // so the layout must contain that id.
        fragmentTransaction.add(R.id.container, h5Fragment).commit()

    }
}
