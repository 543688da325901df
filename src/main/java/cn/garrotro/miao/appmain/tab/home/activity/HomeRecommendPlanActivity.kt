/*
 * Hosts HomeRecommendPlanFragment in the container view and passes it the int read from the TYPE
 * extra, which defaults to 2 when the extra is missing.
 */
package cn.garrotro.miao.appmain.tab.home.activity

import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.fragment.HomeRecommendPlanFragment
import cn.garrotro.miao.base.BaseSimpleActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils

@Route(path = "/activity/HomeRecommendPlanActivity")
class HomeRecommendPlanActivity : BaseSimpleActivity() {

    companion object {
        /**
         * The intent extra key that callers set to choose the fragment's type.
         */
        const val TYPE = "type"
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.home_recommend_plan_activity
    }

    override fun initView() {
        val type = intent.getIntExtra(TYPE, 2)
        BarUtils.transparentStatusBar(this)
        // The fragment is added only when the container is empty. After recreation the fragment
        // manager restores the existing fragment, so this check prevents a second copy.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.add(R.id.container, HomeRecommendPlanFragment.newInstance(type))
            beginTransaction.commit()
        }
    }

}
