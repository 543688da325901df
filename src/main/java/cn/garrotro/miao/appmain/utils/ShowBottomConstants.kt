/*
 * Holds shared values in a companion object: a mutable upload flag, an event key fetched once,
 * numeric input-type codes and module name strings.
 */
package cn.garrotro.miao.appmain.utils

import cn.garrotro.miao.utils.StringUtil

import kotlin.jvm.JvmField

class ShowBottomConstants {

    companion object {

        @JvmField
        var hasUploadInfo: Boolean = false

        /**
         * Assigned once from StringUtil.getEventKey() when the companion initializes, not on each
         * read.
         */
        var INPUTH_SCUCCESS = StringUtil.getEventKey()

        const val TYPE_SPROT_INPUT = 0
        const val TYPE_BP_INPUT = 1
        const val TYPE_SLEEP_INPUT = 2
        const val TYPE_BODY_TEMP_INPUT = 3
        const val TYPE_WEIGHT_INPUT = 4
        /**
         * The codes skip 5.
         */
        const val TYPE_HEART_RATE_INPUT = 6
        const val TYPE_BLOOD_GLUCOSE_INPUT = 7

        const val MODULE_HEART = "heart"       //心脏
        const val MODULE_SPORT = "sport"       //运动
        const val MODULE_SLEEP = "sleep"       //睡眠
        const val MODULE_BLOODPRESS = "bloodpress"  //血压
        const val MODULE_BLOODGLUCOSE="bloodglucose"  //血糖
        const val MODULE_WEIGHT = "weight"     //体重
        const val MODULE_TEMPERATURE = "temperature"    //体温
        const val MODULE_DIET = "diet"
    }




}
