/*
 * Wraps a PlanEntity lambda in a named class whose invoke forwards each plan to block unchanged.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.entity.homev6.PlanEntity

internal class HomeModelPlanEntityCallback(val block: (PlanEntity) -> Unit) : (PlanEntity) -> Unit {
    override fun invoke(plan: PlanEntity) {
        block.invoke(plan)
    }
}
