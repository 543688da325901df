/*
 * Shows one medicine-taking record per row and turns the yes and no taps into bus events. Each
 * bind fixes the row height, writes a title from the medicine name and unit, and writes a status
 * line chosen by takeStatus. The two buttons are shown only while takeStatus is 0. A tap that
 * HomeDataUtils.isCanClick() allows posts a UseMedicineBusEntity with code 1 or 2 on the
 * "medicalClockin" channel, so a listener on that channel handles the record and this adapter
 * changes no data itself.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.view.View
import android.widget.TextView

import cn.garrotro.data.entity.homev6.UseMedicineBusEntity
import cn.garrotro.domain.appmian.home.TakeInfo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeUseMedicineRecordSubAdapter(data: List<TakeInfo>?) :
    BaseQuickAdapter<TakeInfo, BaseViewHolder>(R.layout.home_item_use_medicine_record_sub, data) {

    override fun convert(helper: BaseViewHolder, data: TakeInfo?) {
        val layoutParams = helper.itemView.layoutParams
        // The height is set on every bind, so each reused row keeps 74dp whatever the layout file
        // says; dp2px turns that into pixels for the screen density.
        layoutParams.height = SizeUtils.dp2px(74f)
        helper.itemView.layoutParams = layoutParams
        val tvYes = helper.getView<TextView>(R.id.tvYes)
        val tvNo = helper.getView<TextView>(R.id.tvNo)

        // A takeStatus outside 0, 1 and 2, or a null item, leaves this empty, so the status line
        // shows only its label prefix.
        var takeStr = ""
        when (data?.takeStatus) {
            0 -> {
                takeStr = "是否已服？"
            }
            1 -> {
                takeStr = "已服"
            }
            2 -> {
                takeStr = "未服用"
            }
        }
        val tvInfo = helper.getView<TextView>(R.id.tvInfo)
        val tvTitle = helper.getView<TextView>(com.miaopuls1.util.R.id.tvTitle)
        tvTitle.text = "${data?.medicineName} ${data?.unit}"
        tvInfo.text = "用药情况：$takeStr"
        tvTitle.textSize = 14f
        tvInfo.textSize = 12f
        tvYes.setOnClickListener {
            if (HomeDataUtils.isCanClick()) {
                val useMedicineBusEntity =
                    UseMedicineBusEntity(data?.userSchemeDetailId!!.toLong(), 1, data?.userSchemeDetailId!!.toLong())
                LiveEventBus.get().with("medicalClockin").post(useMedicineBusEntity)
            }
        }
        tvNo.setOnClickListener {
            if (HomeDataUtils.isCanClick()) {
                val useMedicineBusEntity =
                    UseMedicineBusEntity(data?.userSchemeDetailId!!.toLong(), 2, data?.userSchemeDetailId!!.toLong())
                LiveEventBus.get().with("medicalClockin").post(useMedicineBusEntity)
            }
        }
        // Both branches set visibility because holders are reused; a row that once showed the
        // buttons must hide them again for status 1 or 2.
        if (data?.takeStatus == 0) {
            tvYes.visibility = View.VISIBLE
            tvNo.visibility = View.VISIBLE
        } else {
            tvYes.visibility = View.GONE
            tvNo.visibility = View.GONE
        }
    }
}
