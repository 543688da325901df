package cn.garrotro.data.entity.homev6

/**
 * planStatus is the only var, so an existing instance's status can change; all other fields are
 * fixed.
 */
data class PlanInfoEntity(
        val planId: Int, //	用户方案ID
        val planName: String, //	方案名称
        val planPeriod: Int, //	方案时长
        var planStatus: Int, //	方案状态 未启用（1），已完成（2），进行中（3），已过期（4）
        val noOpenPlanFlag: Int, //	是否从未开启过任何方案的标识: 0否 1是
        val popUpContent: String, //	弹框内容
        val popUpFlag: Int, //	用户状态是否是方案到期: 0不是, 1是
        val profileId: Int, //	方案子档案ID
        val processPlanFlag: Int, //	是否属于进行中的方案（未开启/进行中）
        val availablePlanFlag: Int, //	是否可领取，判断用户是否有已开启的方案而无法开启新方案
        val hValue: Int //	方案对应hValue值
)
