/*
 * A centered popup with a button that routes to the health report screen and a close icon. Both
 * dismiss the popup; the button first starts the navigation.
 */
package cn.garrotro.miao.appmain.tab.health.report.dilaog

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.miao.R
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.core.CenterPopupView

class ReportDialog(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.report_dialog
    }

    override fun onCreate() {
        super.onCreate()
        // Sets the color the background dim animates to when the popup opens.
        shadowBgAnimator.endBgColor = Color.parseColor("#99000000")
        findViewById<TextView>(R.id.tvBtn).setOnClickListener {
            ARouter.getInstance().build("/appmain/HealthReportActivity").navigation()
            dismiss()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }
}
