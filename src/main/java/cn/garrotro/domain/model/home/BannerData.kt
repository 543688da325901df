/*
 * Holds one mutable banner position record with its Detail list, sort number, status, timestamps,
 * and width and height.
 */
package cn.garrotro.domain.model.home

/**
 * No property has a default, so every value must be given when it is built.
 */
data class BannerData(
        var carousel: Int,//无||
        var createTime: Long,
        var details: List<Detail>,
        var id: Int,//1230||
        var jsonStr: String,
        var modelName: String,//商城||
        var positionStatus: Int,//1||
        var sortNo: Int,//1||
        var updateTime: Long,
        var updateUser: String,//爱运动||
        var width: Int,
        var height: Int
)
