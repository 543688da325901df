/*
 * Holds one tab's text, name, icon, selection and type, and gives a multi-type list adapter its
 * item type: tabType 2 shows big, any other shows normal.
 */
package cn.garrotro.domain.appmian

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class TabVo(
    var textRes: Int,
    var tabName: String,
    var tabIcon: Int,
    var isSelect: Boolean,
    var tabType: Int
) : MultiItemEntity, Serializable {


    override fun getItemType(): Int {
        // Only tabType 2 gives TYPE_ITEM_BIG (3); every other tabType gives TYPE_ITEM_NORMAL (2),
        // so a tabType of 3 still shows normal.
        return if (tabType == 2) {
            TYPE_ITEM_BIG
        } else {
            TYPE_ITEM_NORMAL
        }
    }

    companion object {
        const val TYPE_ITEM_NORMAL = 2
        const val TYPE_ITEM_BIG = 3
    }
}
