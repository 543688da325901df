/*
 * Binds DeviceData entries as timeline rows, showing createTime as HH:mm. Connector views depend
 * on position: the first row hides vLine1 and the last row hides the v_line view and vHolder, so
 * lines only join neighbouring rows.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.view.View
import cn.garrotro.domain.appmian.home.DeviceData
import cn.garrotro.miao.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat

class HomeDeviceDataAdapter(data:MutableList<DeviceData>?): BaseQuickAdapter<DeviceData, BaseViewHolder>(R.layout.home_item_exception_content, data) {
    override fun convert(helper: BaseViewHolder, data: DeviceData?) {
        if (data!=null){
            val clockTime = data?.clockTime
            // SimpleDateFormat.format needs createTime to be a Date or Number, otherwise it
            // throws.
            helper?.setText(R.id.tvTime, SimpleDateFormat("HH:mm").format(data?.createTime))
            val vCircle = helper.getView<View>(R.id.v_line)
            val vLine1 = helper.getView<View>(R.id.vLine1)
            val vHolder = helper.getView<View>(R.id.vHolder)
            // Position comes from equals, so equal entries share the first match's position.
            val indexOf = getData().indexOf(data)
            if (indexOf == 0) {
                vLine1.setVisibility(View.GONE)
            } else {
                vLine1.setVisibility(View.VISIBLE)
            }
            if (indexOf == getData().size - 1) {
                vCircle.setVisibility(View.GONE)
                vHolder.setVisibility(View.GONE)
            } else {
                vCircle.setVisibility(View.VISIBLE)
                vHolder.setVisibility(View.VISIBLE)
            }

            // Taps on tvConfirmDataRemind are passed to the adapter's child click listener.
            helper?.addOnClickListener(R.id.tvConfirmDataRemind)

        }

    }
}
