/*
 * Groups three nullable page status objects, each set independently and null until assigned.
 */
package cn.garrotro.data.entity.homev6

import cn.garrotro.domain.appmian.home.HomeCurrentPlanEntity

class PageAllStatus {

    var pageStatusEntity: PageStatusEntity? = null
    var userServiceEntity: UserServiceEntity? = null
    var currentPlanInfoEntity: HomeCurrentPlanEntity? = null

    /**
     * Needed because a plain class, unlike a data class, has no generated toString.
     */
    override fun toString(): String {
        return "PageAllStatus(pageStatusEntity=$pageStatusEntity, userServiceEntity=$userServiceEntity, currentPlanInfoEntity=$currentPlanInfoEntity)"
    }


}
