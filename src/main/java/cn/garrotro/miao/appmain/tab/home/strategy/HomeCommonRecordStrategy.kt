/*
 * Defines the default hooks that the home record strategies override: an empty starting record
 * list, a no-op item click listener, an item-child click listener, and two empty task-click
 * callbacks. The Fragment constructor argument is not kept here, so subclasses that need it store
 * their own copy.
 */
package cn.garrotro.miao.appmain.tab.home.strategy

import android.view.View
import androidx.fragment.app.Fragment
import cn.garrotro.domain.appmian.home.HomeFoodRecordEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * des:首页业务处理基类
 */
abstract class HomeCommonRecordStrategy(context: Fragment) {
    /**
     * 原始假数据
     */
    open fun getDefaultRecordList(): ArrayList<HomeFoodRecordEntity> {
        // A fresh list is returned on each call, so subclasses can append placeholders to it.
        return ArrayList();
    }

    open fun getOnItemClickListener(): BaseQuickAdapter.OnItemClickListener {
        return object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {

            }
        }
    }

    open fun getOnItemChildClickListener(): BaseQuickAdapter.OnItemChildClickListener {
        return object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View,
                position: Int
            ) {
                TODO("Not yet implemented")
            }
        }
    }

    open fun onClickDoTask() {

    }

    open fun onClickDoTask1() {

    }

}
