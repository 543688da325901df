/*
 * Shows one row of three behavior images in a vlayout page, and each image opens its entry's jump
 * URL when tapped. onBindViewHolder stores the holder, covers the row with a skeleton and calls
 * updateData, which hides the skeleton and fills the slots. When called from outside, updateData
 * saves the list but draws only once a holder exists, so data given early appears at the next
 * bind.
 */
package cn.garrotro.miao.discover.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.entity.TodayBehaiorBean
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 健康评估适配器
 */
class HealthEvaluationAdapter(private var context: Context, private var layoutHelper: LayoutHelper, private var mTodayBehaiorBeans: List<TodayBehaiorBean>) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holder from the latest bind; updateData draws into it and returns early while it is null.
     */
    private var todayActionViewHolder: TodayActionViewHolder? = null
    private var skeletonScreen: ViewSkeletonScreen? = null

    /**
     * vlayout places this adapter's one item with the helper given in the constructor.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    /**
     * Always 1, so only position 0 is ever created and bound.
     */
    override fun getItemCount(): Int {
        return mCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.activity_today_page_action, parent, false)
        return TodayActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder builds only this type, so the cast holds; any other holder type would
        // throw ClassCastException.
        todayActionViewHolder = holder as TodayActionViewHolder
        skeletonScreen = Skeleton.bind(todayActionViewHolder?.behaviors).shimmer(false).load(R.layout.skeleton_h_behavoirs).show()
        // Each bind redraws from the most recently stored list.
        updateData(mTodayBehaiorBeans)
    }

    val mCount = 1

    fun updateData(todayBehaiorBeans: List<TodayBehaiorBean>) {
        // The list is stored first; before the first bind there is no holder, so it is shown at
        // bind.
        mTodayBehaiorBeans = todayBehaiorBeans
        if (todayActionViewHolder == null) return
        // The skeleton is hidden before the size check, so a list shorter than three still removes
        // it but leaves the slots as they were.
        skeletonScreen?.apply { hide() }
        // Only indices 0 to 2 are drawn: a list of 5 shows items 0, 1 and 2, and never 3 or 4.
        if (todayBehaiorBeans.size >= 3) {
            val behavoir1 = todayBehaiorBeans[0]
            // A null entry keeps the slot's previous image and click listener.
            if (behavoir1 != null) {
                ImageLoader.with(context).url(behavoir1.getPhotoUrl()).into(todayActionViewHolder?.imBehavior1)
                todayActionViewHolder?.imBehavior1?.apply {
                    // This replaces any listener from an earlier update, so a tap uses the entry
                    // captured by the latest call.
                    setOnClickListener(object : View.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(view: View?) {
                            // A tap records the slot's statistics event, opens the entry's jump
                            // URL and then reports the click to the Sensors tracker; slots 2 and 3
                            // repeat this with their own event ids.
                            StatisticsUtil.statisticsOnEvent(this@HealthEvaluationAdapter.context, "70-00-03", "健康行为之位置1点击量")
                            ModuleJumpUtil_New.toJump(this@HealthEvaluationAdapter.context, behavoir1.getJumpUrl())
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    })
                }
            }
            val behavoir2 = todayBehaiorBeans[1]
            if (behavoir2 != null) {
                ImageLoader.with(context).url(behavoir2.getPhotoUrl()).into(todayActionViewHolder?.imBehavior2)
                todayActionViewHolder?.imBehavior2?.apply {
                    setOnClickListener(object : View.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(view: View?) {
                            StatisticsUtil.statisticsOnEvent(this@HealthEvaluationAdapter.context, "70-00-04", "健康行为之位置2点击量")
                            ModuleJumpUtil_New.toJump(this@HealthEvaluationAdapter.context, behavoir2.getJumpUrl())
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    })
                }
            }
            val behavoir3 = todayBehaiorBeans[2]
            if (behavoir3 != null) {
                ImageLoader.with(context).url(behavoir3.getPhotoUrl()).into(todayActionViewHolder?.imBehavior3)
                todayActionViewHolder?.imBehavior3?.apply {
                    setOnClickListener(object : View.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(view: View?) {
                            StatisticsUtil.statisticsOnEvent(this@HealthEvaluationAdapter.context, "70-00-05", "健康行为之位置3点击量")
                            ModuleJumpUtil_New.toJump(this@HealthEvaluationAdapter.context, behavoir3.getJumpUrl())
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    })
                }
            }
        }
    }

    /**
     * Finds the row and the three slots once at inflation; the fields are non-null, so each id
     * must exist in the item layout.
     */
    class TodayActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var behaviors: LinearLayout = itemView.findViewById(R.id.ll_behaviors)
        var imBehavior1: ImageView = itemView.findViewById(R.id.im_behavior1)
        var imBehavior2: ImageView = itemView.findViewById(R.id.im_behavior2)
        var imBehavior3: ImageView = itemView.findViewById(R.id.im_behavior3)
    }
}
