/*
 * Converts a list of commodity entities into a new list of domain view objects, one per entity, in
 * the same order.
 */
package cn.garrotro.data.mapper.imhealth

import cn.garrotro.data.entity.imhealth.HealthCommodity
import cn.garrotro.data.mapper.Mapper
import cn.garrotro.domain.model.healthmanager.HealthCommodityVo

class IMHealthMapper : Mapper<List<HealthCommodity>, List<HealthCommodityVo>> {
    /**
     * 健康管家
     */
    override fun mapFromEntity(e: List<HealthCommodity>?): List<HealthCommodityVo> {
        val healthCommodityVoList = arrayListOf<HealthCommodityVo>()
        // A null list throws at the !! here, and an empty list gives an empty result; each element
        // is also asserted non-null on the next line.
        for (index in e!!.indices) {
            // Fields are passed by position, so their order must match the HealthCommodityVo
            // constructor exactly; the last argument is the fixed value 1 for every item.
            healthCommodityVoList.add(HealthCommodityVo(e[index]!!.commodity_name,
                    e[index].commodity_sn,
                    e[index].commodity_subtitle,
                    e[index].deduction,
                    e[index].healthServiceDayNo,
                    e[index].healthServiceType,
                    e[index].introduction,
                    e[index].is_hot,
                    e[index].is_novice_enjoy,
                    e[index].is_purchase,
                    e[index].jump_type,
                    e[index].jump_url,
                    e[index].market_price,
                    e[index].pay_point,
                    e[index].sale_count,
                    e[index].sale_price,
                    e[index].small_image,
                    1
            ))
        }
        return healthCommodityVoList!!
    }

    override fun mapToEntity(d: List<HealthCommodityVo>?): List<HealthCommodity> = TODO("not implemented")
}
