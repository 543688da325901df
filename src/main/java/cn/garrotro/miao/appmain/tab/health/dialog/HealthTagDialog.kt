/*
 * A full-width dialog that lays out HealthHistoryVo tags in a three-column grid and reports the
 * position of a tapped tag through OnTagsClickListener. The list and the host activity are fixed
 * at construction. Views are looked up and the adapter is filled in onCreate, which Dialog runs
 * the first time it is shown. A tap dismisses the dialog before calling the listener, which is
 * optional and only needs to be set before the tap.
 */
package cn.garrotro.miao.appmain.tab.health.dialog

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

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * 标签的dialog
 */
class HealthTagDialog(context: Activity, list: ArrayList<HealthHistoryVo>) : Dialog(context) {


    var mIvClose: ImageView? = null
    var mRecycle: RecyclerView? = null
    var mLast = list
    var mAct = context

    var onTagsClickListener: OnTagsClickListener? = null
    var mRootView: ViewGroup? = null

    /**
     * 设置dialog的布局文件、显示位置等
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.health_dialog_tags)
        //设置窗口大小高度等
        val window = window

        //去掉Dialog默认样式
        window?.setWindowAnimations(0)

        // Assigning flags replaces every existing window flag with this one instead of adding it.
        window?.attributes?.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        //设置为全屏


        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWH(mAct).y - BarUtils.getStatusBarHeight())

        mIvClose = findViewById(R.id.ivClose)
        mRecycle = findViewById(R.id.rv_tags)
        mRootView = findViewById(R.id.llContent)

        (mRootView?.layoutParams as LinearLayout.LayoutParams).setMargins(0, -BarUtils.getStatusBarHeight() + SizeUtils.dp2px(123f), 0, 0)

        mIvClose?.setOnClickListener { dismiss() }
        mRecycle?.layoutManager = GridLayoutManager(context, 3)


        val adapter = HealthTagsGvAdapter()
        mRecycle?.adapter = adapter
        mRecycle?.setScrollBarDefaultDelayBeforeFade(0)
        mRecycle?.setScrollBarFadeDuration(0)
        adapter.setNewData(mLast)


        adapter.setOnItemClickListener { _, _, position ->

            dismiss()
            // position indexes mLast, so the listener can look up the tapped item in the list it
            // passed in.
            onTagsClickListener?.onTagClick(position)
        }

    }


    override fun show() {
        super.show()
    }


    interface OnTagsClickListener {

        fun onTagClick(position: Int)
    }
}
