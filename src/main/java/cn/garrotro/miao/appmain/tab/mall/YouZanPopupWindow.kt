/*
 * Builds a small popup window from the you_zan_popup_h5 layout that offers four text entries, each
 * opening its own destination through ModuleJumpUtil_New and then closing the popup. All setup
 * happens in the secondary constructor in a fixed order: inflate the layout, set it as content,
 * size and configure the window, then look up each entry and attach its click listener.
 */
package cn.garrotro.miao.appmain.tab.mall

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import com.blankj.utilcode.util.ConvertUtils

class YouZanPopupWindow : PopupWindow {

    var context: Context? = null
    private val rootView: View
    private val tvDrag: TextView
    private val tvInsure: TextView
    private val tvClass: TextView
    private val tvHistory: TextView

    constructor(context: Context?) : super() {
        this.context = context
        // The cast to LayoutInflater is applied to a null-safe call, so a null context makes the
        // cast throw and the popup cannot be built; a non-null context is effectively required.
        rootView = (this.context?.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(R.layout.you_zan_popup_h5, null)
        contentView = rootView
        // The size is fixed at 100 by 140 dp, converted to pixels, whatever the content measures.
        width = ConvertUtils.dp2px(100f)
        height = ConvertUtils.dp2px(140f)
        // The window is focusable and accepts outside touches, and update() applies these settings
        // to the window.
        isFocusable = true
        isOutsideTouchable = true
        update()

        tvDrag = rootView.findViewById(R.id.tvDrag)
        // Each listener uses the stored context, so reassigning the public context field changes
        // where later jumps start from. The jump runs before dismiss().
        tvDrag.setOnClickListener {
            ModuleJumpUtil_New.toJump(this.context, "mjk://miaoDrugStoreOrder")
            dismiss()
        }
        tvInsure = rootView.findViewById(R.id.tvInsure)
        tvInsure.setOnClickListener {
            ModuleJumpUtil_New.toJump(this.context, "mjk://miaoInsuranceOrder")
            dismiss()
        }

        tvClass = rootView.findViewById(R.id.tvClass)
        tvClass.setOnClickListener {
            ModuleJumpUtil_New.toJump(this.context, H5Urls.getHealthClassOrder())
            dismiss()
        }

        tvHistory = rootView.findViewById(R.id.tvHistory)
        tvHistory.setOnClickListener {
            ModuleJumpUtil_New.toJump(this.context, H5Urls.getHealthClassHistory())
            dismiss()
        }

    }

}
