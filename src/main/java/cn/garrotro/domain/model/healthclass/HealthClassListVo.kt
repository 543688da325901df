/*
 * Holds one course entry that can double as a list row of either course or ad type, reporting its
 * mutable type field as the item type. When an ad is attached, addData carries it.
 */
package cn.garrotro.domain.model.healthclass

import cn.garrotro.domain.model.adData.AdVo
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Item-type value for a course row; also the default for type.
 */
const val TYPE_CLASS_INFO = 1
/**
 * Item-type value for an ad row.
 */
const val TYPE_CLASS_AD = 2


data class HealthClassListVo(
        var type: Int = TYPE_CLASS_INFO,

        val author: String,
        val authorEndorsement: String,
        val authorRemark: String,
        val categoryEntities: Any,
        val chapters: List<Chapter>,
        val chaptersNum: Int,
        val courseDescImg: Any,
        val courseName: String,
        val courseType: Int,
        val coverImg: String,
        val delFlag: Int,
        val extend: Extend?,
        val freeUserType: Int,
        val giftFlag: Int,
        val id: Int,
        val isFree: Int,
        val offlineTime: Any,
        val onlineTime: Any,
        val originId: Int,
        val originalPrice: Int,
        val playNum: Int,
        val purchaseNotes: Any,
        val salesPrice: Int,
        val sortNo: Int,
        var storeUp: Boolean,
        val timerSwitch: Int,
        val totalTimes: Int,
        val upateAt: String,
        val userTags: String,

        var addData: AdVo.Data?
) : Serializable, MultiItemEntity {

    /**
     * Fills every field with blank defaults: empty strings, zeros, an empty chapter list,
     * courseType 1, storeUp false, and null extend and addData.
     */
    constructor() : this(TYPE_CLASS_INFO, "", "", "", "", ArrayList(), 0, "", "", 1, "", 0, null, 0, 0, 0, 0,
            "", "", 0, 0, 0, "", 0, 0, false, 0, 0, "", "", null)

    /**
     * Because type is a var, reassigning it later changes the row type reported here.
     */
    override fun getItemType(): Int = type
}
