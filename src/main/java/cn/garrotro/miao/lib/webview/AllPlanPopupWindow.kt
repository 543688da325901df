/*
 * Builds a small dropdown 145 dp wide and 107 dp high with two rows. Each row opens the same H5
 * route with a different URL, and the basic-info row also passes a title. The popup then closes.
 * Being focusable and touchable outside lets a tap outside close it.
 */
package cn.garrotro.miao.lib.webview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.weburl.H5Urls
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ConvertUtils

class AllPlanPopupWindow : PopupWindow {

    constructor(context: Context?) {
        this.context = context
        // context must not be null, because a null from the safe call cannot be cast to
        // LayoutInflater and throws.
        root = (this.context?.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.popup_all_plan_h5, null)
        contentView = root
        width = ConvertUtils.dp2px(145f)
        height = ConvertUtils.dp2px(107f)
        isFocusable = true
        isOutsideTouchable = true
        // update() applies the size and touch flags already set to the popup.
        update()

        myPlanLayout = root.findViewById(R.id.ll_my_plan)
        myPlanLayout.setOnClickListener {
            ARouter.getInstance().build("/app/miao/H5Activity").withString("url", H5Urls.getMyPlanUrl()).navigation()
            dismiss()
        }

        basicInfoLayout = root.findViewById(R.id.ll_basic_info)
        basicInfoLayout.setOnClickListener {
            ARouter.getInstance().build("/app/miao/H5Activity").withString("url", H5Urls.getMBasicInfoUrl()).withString("title", "基本信息").navigation()
            dismiss()
        }
    }

    /**
     * The property initializers run before the body of this secondary constructor, so this null is
     * set first and then the constructor replaces it.
     */
    var context: Context? = null
    private val root: View
    private val myPlanLayout: LinearLayout
    private val basicInfoLayout: LinearLayout
}
