/*
 * Mutable holder for one H-value detail reading: numeric fields have private setters so only code
 * inside the class can assign them, while the lists start empty and are filled in place.
 */
package cn.garrotro.data.entity.homev6

class ValueHDetailEntity {
    var age: Int = 0                               //总年龄
        private set
    var dateTime: Long = 0                           //时间
        private set
    var hage: Int = 0                                //体年龄
        private set
    var hasReview: Int = 0                           //0无解读，1有解读，2 无数据
        private set
    var hvalue: Double = 0.toDouble()                           //hvalue指数
        private set
    var theoreticalHValue: Double = 0.toDouble()                           //重度风险人群平均值
        private set
    /**
     * A val reference, so callers change this list's contents but never replace the list itself.
     */
    val dimensionList: MutableList<Dimension> = mutableListOf() //影响因素
    var hageExplain: String = "" //	体龄文字描述
    val hvalueLevelAndEvaluateList: MutableList<HvalueLevelAndEvaluate> =
            mutableListOf()
    val percentageDistribution: String =
            "" //	{"levelA":"23.1","levelB":"24.3","levelC":"9.9","levelD":16.2,"levelA":"26.5"},
    val riskFactorList: MutableList<RiskFactor> = mutableListOf() //	风险因子列表
    /**
     * Unlike the other lists this is var, so it can also be swapped wholesale.
     */
    var rvalueBaseDataList: MutableList<RvalueBaseData> = mutableListOf()
    var userLevel: String = ""                         //	等级范围 + 等级描述
    var userLevelExplain: String = ""                            //描述
}
