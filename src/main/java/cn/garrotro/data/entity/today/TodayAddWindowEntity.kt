/*
 * Groups two lists, adverts and positions, into one immutable value. Each list element is a nested
 * data class, and @Keep on every class keeps it and its member names through code shrinking.
 */
package cn.garrotro.data.entity.today

import androidx.annotation.Keep

/**
 * 广告与广告位实体类
 * */
@Keep
data class TodayAddWindowEntity(val adverts: List<Advert>,val positions:List<Position>){
    /**
     * Advert stores examineId as Long, unlike Position.
     */
    @Keep
    data class Advert(val createAt: Long,val dataType: Int,val examineId: Long,val id: Int,val imgUrl: String,val jumpType: Int,
                      val jumpUrl: String,val positionName: String,val positionStatus: Int,val positionType: Int,val sortNo: Int,val updateAt: Long)

    /**
     * Position has the same fields as Advert, but examineId is Int, so copying it from an Advert
     * needs a narrowing conversion.
     */
    @Keep
    data class Position(val createAt: Long,val dataType: Int,val examineId: Int,val id: Int,val imgUrl: String,val jumpType: Int,
                        val jumpUrl: String,val positionName: String,val positionStatus: Int,val positionType: Int,val sortNo: Int,val updateAt: Long)
}
