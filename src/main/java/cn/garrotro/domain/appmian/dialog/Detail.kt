package cn.garrotro.domain.appmian.dialog

/*
 * 体重弹窗
 * */
data class Detail(
        var dataWeight:Double,       //体重
        var createTime:Long,         //创建时间
        var id:Long,                 //id
        var channelSourceName:String,//数据来源
        var weightDiff:Double        //差值
)
