/*
 * Shows tab items in a multi-type list, choosing the plain layout for item type 2 or the
 * background layout for type 3. Each bound row gets its tab's name, icon and selected state. While
 * binding, the adapter records the position of the selected tab.
 */
package cn.garrotro.miao.appmain.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.domain.appmian.TabVo
import cn.garrotro.miao.R

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TabAdapter(data: MutableList<TabVo>) :
    BaseMultiItemQuickAdapter<TabVo, BaseViewHolder>(data) {

    init {
        addItemType(2, R.layout.main_tab_recycle_item)
        addItemType(3, R.layout.main_tab_recycle_item_bg)
    }

    /**
     * Updated only when a selected row is bound, so it keeps its old value until that row is
     * drawn.
     */
    var currentItemPosition = 0
        private set

    override fun convert(helper: BaseViewHolder, vo: TabVo?) {
        val ivTab = helper.getView<ImageView>(R.id.ivTab)
        val tvName = helper.getView<TextView>(R.id.tvName)

        vo?.run {
            tvName.text = tabName
            ivTab.setImageResource(tabIcon)
            // The text view uses enabled and the icon uses selected, both set from the same flag.
            tvName.isEnabled = isSelect
            ivTab.isSelected = isSelect

            if (isSelect) {
                currentItemPosition = helper.adapterPosition
            }
        }

    }

}
