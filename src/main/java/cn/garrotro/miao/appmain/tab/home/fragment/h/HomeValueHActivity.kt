/*
 * Shows the H-value detail screen: on setup it pads the title bar below the status bar, paints the
 * status bar white, makes the back button close the screen, and puts one HomeValueHFragment into
 * the fl_home_view_h container.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h

import android.graphics.Color
import android.view.View
import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseSimpleActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.hjq.bar.OnTitleBarListener
import kotlinx.android.synthetic.main.home_value_h_activity.*

/**
 * H值详情页面，承载 HomeValueHFragment
 */
@Route(path = "/h/HomeValueHActivity")
class HomeValueHActivity : BaseSimpleActivity() {


    override fun getLayoutId(): Int {
        return R.layout.home_value_h_activity
    }

    override fun initView() {

        BarUtils.addMarginTopEqualStatusBarHeight(titleBar)
        BarUtils.setStatusBarColor(this, Color.WHITE)

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {

            }

            override fun onTitleClick(v: View?) {

            }
        })

        // After recreation the fragment manager restores the fragment it already holds, so adding
        // only when the container is empty keeps a second copy from stacking on top.
        if (supportFragmentManager.findFragmentById(R.id.fl_home_view_h) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fl_home_view_h,HomeValueHFragment())
                .commit()
        }
    }

    override fun initData() {

    }

}
