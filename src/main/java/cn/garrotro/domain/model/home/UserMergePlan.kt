package cn.garrotro.domain.model.home

/**
 * 用户参加的计划模型
 */
data class UserMergePlan(var id: Int,
                         var old:Boolean,
                         var planStatus: String,
                         var productLogo: String,
                         var productName: String,
                         var schemeId: Int,
                         var sort: Int,
                         var beFree: Boolean,
                         var hasOwn: Boolean,
                         var imgURL: String,
                         var smallImage: String,
                         var matchPercent: Int,
                         var commodity_sn: String,
                         var participationNumber: Int,
                         var period: Int,
                         var planId: Int,
                         var planTitle: String,
                         var jumpUrl: String,
                         var isOldPlan: Boolean = false)
