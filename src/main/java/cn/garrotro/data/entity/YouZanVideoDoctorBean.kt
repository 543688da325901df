/*
 * Describes one commodity record with its images, names, prices, counts and jump settings, each as
 * a mutable property that the constructor requires.
 */
package cn.garrotro.data.entity

import java.io.Serializable

/**
 * Serializable lets instances go through Java serialization, which needs the runtime List held in
 * commodity_image to be serializable too.
 */
data class YouZanVideoDoctorBean (
        var commodity_image:List<String>,
        var commodity_name:String,
        var commodity_sn:String,
        var commodity_subtitle :String,
        var deduction:Int,
        var hhProductType:Int,
        var introduction :String,
        var is_hot:Int,
        var is_novice_enjoy:Int,
        var is_purchase:Int,
        var jump_type:Int,
        var jump_url:String,
        var market_price:Int,
        var pay_point:Int,
        var sale_count:Int,
        var sale_price:Int,
        var small_image:String
): Serializable
