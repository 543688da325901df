/*
 * Holds one family member's profile and display data as a multi-type list item, serializable so it
 * can be passed whole. Secondary constructors fill unused fields with zero, empty strings or
 * false, and getItemType maps a zero type to the normal type.
 */
package cn.garrotro.domain.model.home

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class FamilyVo (
    var headImgUrl: String,
    var localImage: Int,
    var type: Int,
    var familyName: String,
    var createTime: Long,
    var familyProfileId: Long,
    var familySex: Int,
    var id: Int,
    var mobile: String,
    var profileId: Long,
    var relationship: String,var isSelect: Boolean
) : MultiItemEntity, Serializable {
    companion object {
        /**
         * TYPE_ITEM_TEXT equals TYPE_ITEM_NORMAL (1) and TYPE_ITEM_ADD equals TYPE_ITEM_FAMILY
         * (2), so each pair gives one item type.
         */
        const val TYPE_ITEM_FAMILY = 2
        const val TYPE_ITEM_INFO = 3
        const val TYPE_ITEM_NORMAL = 1
        const val TYPE_ITEM_TEXT = 1
        const val TYPE_ITEM_ADD = 2

    }


    /**
     * The url goes to headImgUrl and name to familyName; ids and createTime become zero.
     */
    constructor(url:String,localImage:Int,relationship:String,type:Int,isSelect: Boolean,sex:Int,mobile:String,name:String) : this(url,localImage,type,name,0, 0,sex,0,mobile,0,relationship,isSelect)

    constructor(headImgUrl: String, familyName: String, isSelect: Boolean) : this(headImgUrl , 0 , TYPE_ITEM_NORMAL , familyName , 0 , 0 , 0,0,"",0,"",isSelect)

    constructor( type: Int, familyName: String) : this( "" , 0 , type , familyName ,  0 , 0 , 0,0,"",0,"",false)

    /**
     * Type stays 0 here, so getItemType later reports TYPE_ITEM_NORMAL.
     */
    constructor( familyProfileId: Long, relationship: String, familyName: String ,familySex:Int,mobile:String) : this( "" , 0 , 0 , familyName , 0, familyProfileId , familySex,0,mobile,0,relationship,false)

    constructor(id: Int,profileId: Long, familyProfileId: Long, relationship: String, familyName: String ,familySex:Int,mobile:String) : this( "" , 0 , 0 , familyName , 0, familyProfileId , familySex,id,mobile,profileId,relationship,false)

    override fun getItemType(): Int {
        // An unset type falls back to the normal item type
        if (type == 0) {
            // This writes to the field, so later reads of type also see 1.
            type = TYPE_ITEM_NORMAL
        }
        return type
    }
}
