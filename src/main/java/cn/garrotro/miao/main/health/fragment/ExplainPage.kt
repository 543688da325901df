/*
 * Screen that sets its title bar text and shows a fixed explanation layout; initData loads
 * nothing.
 */
package cn.garrotro.miao.main.health.fragment

import cn.garrotro.miao.R
import cn.garrotro.miao.custom.activity.MiaoActivity

class ExplainPage : MiaoActivity() {

    override fun initData() {

    }

    override fun initView() {
        titleBarView.setTitleText("信息")
    }

    override fun getContentViewName(): Int {
        return R.layout.health_data_sport_desc
    }
}
