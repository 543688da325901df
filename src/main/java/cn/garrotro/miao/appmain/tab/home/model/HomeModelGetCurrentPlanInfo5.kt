/*
 * Wraps a callback as a function object: each invoke first logs the received HomeCurrentPlanEntity
 * at debug level, then passes it to block.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.domain.appmian.home.HomeCurrentPlanEntity

import com.blankj.utilcode.util.LogUtils

/**
 * 获取计划
 *
 */
class HomeModelGetCurrentPlanInfo5(private val block: (HomeCurrentPlanEntity) -> Unit) : (HomeCurrentPlanEntity) -> Unit {
    override fun invoke(it: HomeCurrentPlanEntity) {
        LogUtils.d("getCurrentPlanInfo $it")
        block(it)
    }
}
