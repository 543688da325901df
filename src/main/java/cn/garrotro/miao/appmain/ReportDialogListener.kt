/*
 * Fills the health-report dialog with the ordered product's name and its start and end dates, and
 * wires its two buttons. The action button opens the report page through ARouter, passing the
 * order id and both times, and the close icon only dismisses. Both buttons dismiss through the
 * DialogConfig given to the constructor, not through the Dialog itself.
 */
package cn.garrotro.miao.appmain

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.domain.appmian.dialog.HealthReportBean
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleListener
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils

internal class ReportDialogListener(private val bean: HealthReportBean,private val config: DialogConfig): DialogLifecycleListener() {
    override fun beforeShow(dialog: Dialog):Boolean {
        // The title view id comes from another module's R class, while the other ids come from
        // this app's R.
        val tvTitle = dialog.findViewById<TextView>(com.miaopuls1.util.R.id.tvTitle)
        val tvTime=dialog.findViewById<TextView>(R.id.tvTime)
        val tvBtn=dialog.findViewById<TextView>(R.id.tvBtn)
        val ivClose=dialog.findViewById<ImageView>(R.id.ivClose)
        tvTitle.text=bean.order_product_name
        // Order times are treated as epoch milliseconds and shown as dates, joined by a full-width
        // tilde.
        val startTime=TimeUtils.millis2String(bean.order_start_time,"yyyy.MM.dd")
        val endTime=TimeUtils.millis2String(bean.order_end_time,"yyyy.MM.dd")
        tvTime.text="$startTime～$endTime"
        tvBtn.setOnClickListener {
            // The order id is sent as a string and the times as longs, and the dialog is dismissed
            // after navigation starts.
            ARouter.getInstance()
                .build("/appmain/HealthReportActivity")
                .withString("orderId", bean.order_id.toString())
                .withLong("startTime",bean.order_start_time)
                .withLong("endTime",bean.order_end_time)
                .navigation()
            config.dismiss()
        }
        //关闭
        ivClose.setOnClickListener {
            config.dismiss()
        }
        return super.beforeShow(dialog)
    }
}
