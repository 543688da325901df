/*
 * Shows a full-height dialog that lists categories in a three-column grid. Above the grid is a tab
 * row built from mHomeTagList, where the tab equal to the current value is selected. onCreate
 * inflates the layout, sizes the window to the screen height minus the status bar, builds the
 * tabs, wires the close button and fills the grid. Tapping a grid item dismisses the dialog and
 * then reports the position to onTagsClickListener, which must be set before the tap to receive
 * it.
 */
package cn.garrotro.miao.appmain.tab.service.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.adapter.TagsGvAdapter
import cn.garrotro.miao.custom.utils.DensityUtil
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xuexiang.xui.utils.StatusBarUtils

class TagsDialog (context: Activity, value: String, list: ArrayList<HealthClassCategoryVo>, mHomeTagList: ArrayList<String>) : Dialog(context) {
    var mLast: ArrayList<HealthClassCategoryVo> = list
    var mHomeTagList: ArrayList<String> = mHomeTagList
    var mModel: String = value
    var mAct: Activity = context
    var onTagsClickListener:OnTagsClickListener? = null
    var mRootView: (ViewGroup)? = null
    var mTabView:(TabLayout)? = null
    var mIvClose:(ImageView)? = null
    var mRecycle:(RecyclerView)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)

        setContentView(R.layout.service_dialog_home_tags)
        val window = this.window
        // A resource id of 0 selects no window animation.
        window?.setWindowAnimations(0)
        // Assigns the flags field outright, replacing any flags already present instead of adding
        // to them.
        window?.attributes?.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        // Example: a y value of 2340 px and a 90 px status bar give a window 2250 px tall.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenWH(mAct).y - StatusBarUtils.getStatusBarHeight(mAct)
        )
       mTabView = findViewById(R.id.tab_row)
       mIvClose = findViewById(R.id.iv_back)
       mRecycle = findViewById(R.id.rv_tags)
       // The content is pulled up by the status bar height through a negative top margin; the cast
       // requires llContent's parent to be a FrameLayout.
       mRootView = findViewById(R.id.llContent)
       (mRootView?.layoutParams as FrameLayout.LayoutParams).setMargins(0,-StatusBarUtils.getStatusBarHeight(mAct), 0, 0)
        /**
         *添加tablayout
         */
        for (i in 0 until mHomeTagList.size) {
            // tab!! throws if tab_row is absent from the layout; when no label equals mModel,
            // TabLayout keeps the first added tab selected.
            val tab = mTabView?.newTab()
            mTabView?.addTab(tab!!.setText(mHomeTagList[i]))
            // Comparison is by string content, so when several labels equal mModel the last one
            // ends up selected.
            if (mModel == mHomeTagList[i]) mTabView?.getTabAt(i)?.select() // 选中
            else {
                if (mModel == mHomeTagList[i]) mTabView?.getTabAt(i)?.select()
            }
        }
        mIvClose?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // Three categories per row.
        mRecycle?.layoutManager = GridLayoutManager(context,3)
        val tagsGvAdapter = TagsGvAdapter()
        mRecycle?.adapter = tagsGvAdapter
        mRecycle?.scrollBarDefaultDelayBeforeFade = 0
        mRecycle?.scrollBarFadeDuration = 0
        // The adapter gets the list held in mLast at onCreate time; reassigning mLast later does
        // not reach it.
        tagsGvAdapter.setNewData(mLast)
        // Dismisses first, then passes the adapter position of the tapped item, which refers to
        // the grid data and not to the tab list.
        tagsGvAdapter.setOnItemClickListener{ _, _, position ->
            dismiss()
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
