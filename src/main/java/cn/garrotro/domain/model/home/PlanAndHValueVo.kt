/*
 * Mutable data holder grouping a user's level, its explanation and integer value with banner
 * entries and plans.
 */
package cn.garrotro.domain.model.home

data class PlanAndHValueVo(
    var cwiProfileId: Int,
    var hUserLevel: String,
    var hUserLevelExplain: String,
    var hValue: Int,
    var positionConfigs: List<BannerData>,
    var recommendOldPlan: UserMergePlan,
    var recommendNewPlan: UserMergePlan,
    var userMergePlanList: List<UserMergePlan>
)
