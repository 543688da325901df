/*
 * A near full-screen dialog that lists HealthHistoryVo entries as a three-column grid of tab
 * names. It reports the tapped position to onTagsClickListener. Views are looked up in onCreate,
 * so the view fields stay null until the dialog is first shown. A tap dismisses the dialog before
 * calling the listener; the close icon only dismisses it.
 */
package cn.garrotro.miao.appmain.tab.health.report.dilaog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.appmian.health.HealthHistoryVo
import cn.garrotro.miao.R
import cn.garrotro.miao.custom.utils.DensityUtil
import com.google.android.material.tabs.TabLayout
import com.xuexiang.xui.utils.StatusBarUtils

class ReportDataDialog(context: Activity, list: List<HealthHistoryVo>) :
    Dialog(context) {
    var mTabView: TabLayout? = null
    var mIvClose: ImageView? = null
    var mRecycle: RecyclerView? = null
    var mRootView: ViewGroup? = null
    var mLast: List<HealthHistoryVo> = list
    var mAct: Activity = context
    /**
     * Optional; when it is null, tapping a tag only dismisses the dialog.
     */
    var onTagsClickListener: OnTagsClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.health_report_tags)

        window?.setWindowAnimations(0)
        window?.attributes?.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        // Height is the screen height minus the status bar, e.g. 2340 − 80 = 2260 px.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenWH(mAct).y - StatusBarUtils.getStatusBarHeight(mAct))

        mTabView = findViewById(R.id.tabView)
        mIvClose = findViewById(R.id.iv_close)
        mRecycle = findViewById(R.id.rv_tags)
        mRootView = findViewById(R.id.llContent)

        // Top margin is the report_dialog_h dimension minus the status bar height, truncated to an
        // int.
        var params = mRootView?.layoutParams as LinearLayout.LayoutParams?
        if (params == null) {
            // Reached when llContent is missing or has no layout params; params of another type
            // fail earlier, at the cast.
            throw NullPointerException("null cannot be cast to non-null type android.widget.LinearLayout.LayoutParams")
        } else {
            (params as LinearLayout.LayoutParams).setMargins(
                0,
                (-StatusBarUtils.getStatusBarHeight(mAct) + mAct.resources.getDimension(cn.garrotro.miao.appmain.R.dimen.report_dialog_h)).toInt(),
                0,
                0
            )
        }

        mIvClose?.setOnClickListener {
            this.dismiss()
        }

        mRecycle?.layoutManager = GridLayoutManager(context, 3)
        var adapter = ReportTagsGvAdapter()
        mRecycle?.adapter = adapter
        // With zero delay and zero fade duration, the scrollbar disappears at once instead of
        // fading.
        mRecycle?.setScrollBarDefaultDelayBeforeFade(0)
        mRecycle?.setScrollBarFadeDuration(0)
        adapter.setNewData(mLast)
        // position is the adapter index, which matches the index into mLast because no header is
        // added here.
        adapter.setOnItemClickListener { adapter, _, position ->
            this.dismiss()
            onTagsClickListener?.onTagClick(position)
        }
    }

    override fun show() {
        super.show()
    }

    interface OnTagsClickListener{
        fun onTagClick(position: Int)
    }
}
