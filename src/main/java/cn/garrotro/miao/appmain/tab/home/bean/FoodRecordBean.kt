/*
 * Mutable holder for one food record: text content, a time stamp, type and taste codes, two photo
 * or recipe lists, and an optional comment; foodTasteType starts at -1 while the other numbers
 * start at 0.
 */
package cn.garrotro.miao.appmain.tab.home.bean

import cn.garrotro.domain.appmian.home.Comment
import cn.garrotro.domain.appmian.home.CommonSelectPhotoEntity
import cn.garrotro.domain.appmian.home.RecipesDetail

class FoodRecordBean {
    var content: String = ""
    var foodTime: Long = 0
    var foodType: Int = 0
    var foodTasteType = -1
    var takePhotos: List<CommonSelectPhotoEntity> = ArrayList()
    var takeInputPhotos: List<RecipesDetail> = ArrayList()
    var comment: Comment? = null

    override fun toString(): String {
        return "FoodRecordBean(content='$content', foodTime=$foodTime, foodType=$foodType, foodTasteType=$foodTasteType, takePhotos=$takePhotos, takeInputPhotos=$takeInputPhotos, comment=$comment)"
    }
}
