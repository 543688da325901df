/*
 * Handles the sport record card: the task click opens HomeRecordSportActivity directly, an empty
 * listener swallows child-view clicks, and item clicks keep the base no-op listener.
 */
package cn.garrotro.miao.appmain.tab.home.strategy

import android.view.View
import androidx.fragment.app.Fragment
import cn.garrotro.miao.appmain.tab.home.activity.HomeRecordSportActivity
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * des: 运动记录操作处理
 */
class HomeSportStrategy(fragment: Fragment) :HomeCommonRecordStrategy(fragment) {
    /**
     * Kept here because the base class does not store its constructor argument.
     */
    var fragment:Fragment = fragment


    override fun onClickDoTask() {
        ActivityUtils.startActivity(HomeRecordSportActivity::class.java)
    }


    override fun getOnItemChildClickListener(): BaseQuickAdapter.OnItemChildClickListener {
        return object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {

            }

        }
    }
}
