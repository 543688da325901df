/*
 * Fragment that only inflates `R.layout.mall_home`. Its `initView`, `lazyLoad` and `onDestroyView`
 * add no behaviour beyond `BaseFragment`.
 */
package cn.garrotro.miao.appmain.tab.health

import android.view.View

import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseFragment

class TempFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.mall_home
    }

    override fun initView(view: View) {

    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
