/*
 * Hosts a single DebrisEntrance fragment, adding it to fl_container when the view is initialized.
 */
package cn.garrotro.miao.healthycampaign.vp.main

import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseSimpleActivity

class DebrisEntranceTest : BaseSimpleActivity() {

    override fun getLayoutId(): Int {

        return R.layout.activity_debris_entrance
    }

    override fun initData() {

    }

    override fun initView() {
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_container, DebrisEntrance())
            .commit()
    }

}
