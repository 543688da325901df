/*
 * Binds one reminder item per row. The title comes from medicineName, and the switch icon is
 * selected only when openReminder equals 1. The item's reminderTime list goes into a nested
 * 5-column grid driven by HomeUseMedicineRemindTimeAdapter.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.appmian.home.Item
import cn.garrotro.miao.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeUseMedicineRemindAdapter(data: MutableList<Item>?) :
    BaseQuickAdapter<Item, BaseViewHolder>(R.layout.home_item_medicine_remind, data) {
    override fun convert(helper: BaseViewHolder, item: Item?) {
        var ivSwitchButton = helper.getView<ImageView>(R.id.ivSwitchButton)
        helper.setText(R.id.tvMedicineTitle, item?.medicineName)
        ivSwitchButton.isSelected = item?.openReminder == 1
        var recMedicineTime = helper.getView<RecyclerView>(R.id.recMedicineTime)
        // A new inner adapter and grid manager are made on each bind, so a reused row always shows
        // this item's own times and never the previous item's.
        var adapter = HomeUseMedicineRemindTimeAdapter(item?.reminderTime)
        recMedicineTime.layoutManager = GridLayoutManager(mContext, 5)
        recMedicineTime.adapter = adapter

    }
}
