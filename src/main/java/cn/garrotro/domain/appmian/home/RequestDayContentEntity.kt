/*
 * Carries one target day as both a timestamp and a yyyy-MM-dd string.
 */
package cn.garrotro.domain.appmian.home

data class RequestDayContentEntity(
        //目标日期时间戳
        val targetDay:Long,
        //目标日期yyyy-MM-dd
        val targetDatString:String
)
