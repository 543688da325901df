/*
 * Holds one blood pressure reading with its source, its change from the previous reading, and its
 * place among all measurements.
 */
package cn.garrotro.domain.appmian.dialog

data class ErrorBPBeanDetail(
        var id:Long,
        var dataSystolic:Int,//收缩压
        var dataDiastolic:Int,//舒张压
        var channelSourceName:String,//来源
        var systolicDiff:Int,//收缩压与上次相差值
        var diastolicDiff:Int,//舒张压与上次相差值
        var bloodPressureTime:Int,//第几次测量
        var createTime:Long,
        var bloodPressureClockInTimes:Int,//测量总次数
        var abnormalFlag:Int//是否正常

)
