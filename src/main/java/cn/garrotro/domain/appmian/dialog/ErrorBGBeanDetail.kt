package cn.garrotro.domain.appmian.dialog

/**
 * 血糖的详情类.
 */
data class ErrorBGBeanDetail(
        var id:Long,             //id
        var dataBloodSugar:Double,       //血糖
        var channelSourceName:String,    //数据来源
        var bloodSugarDiff:Double,       //差值
        var bloodSugarType:Int,          //血糖类型 前血糖1/1 后血糖2/2 正常3 随机血糖4
        var createTime:Long,             //创建时间
        var abnormalFlag:Int             //0 正常，1偏低，2偏高
)
