/*
 * Renders a single vlayout item that holds three tappable behavior images, each leading to its
 * entry's jump URL. Binding saves the holder, shows a skeleton over the behaviors row and passes
 * the stored list to updateData, which hides the skeleton and fills the images. updateData keeps
 * every list it is given, but with no bound holder yet it stops there, and the list is drawn at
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
 * 健康生活
 */
class HealthLifeAdapter(private var context: Context, private var layoutHelper: LayoutHelper, private var mTodayBehaiorBeans: List<TodayBehaiorBean>) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until the first bind; it is the only target updateData draws into.
     */
    private var todayActionViewHolder: TodayActionViewHolder? = null
    /**
     * Replaced at every bind; updateData hides it whatever the list size.
     */
    private var skeletonScreen: ViewSkeletonScreen? = null

    /**
     * Hands vlayout the helper supplied at construction for laying out this adapter's item.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    /**
     * Fixed at one item, so only position 0 reaches onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return mCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.activity_today_page_action, parent, false)
        return TodayActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast succeeds because onCreateViewHolder creates no other holder type; any other
        // type would throw ClassCastException.
        todayActionViewHolder = holder as TodayActionViewHolder
        skeletonScreen = Skeleton.bind(todayActionViewHolder?.behaviors).shimmer(false).load(R.layout.skeleton_h_behavoirs).show()
        // Rebinding uses the most recently stored list.
        updateData(mTodayBehaiorBeans)
    }

    val mCount = 1

    fun updateData(todayBehaiorBeans: List<TodayBehaiorBean>) {
        // The list is stored first; before the first bind there is no holder, so it is shown at
        // bind.
        mTodayBehaiorBeans = todayBehaiorBeans
        if (todayActionViewHolder == null) return
        skeletonScreen?.apply { hide() }
        // Fewer than three entries skip all drawing, and more than three draw only the first
        // three; for example, four entries fill the slots from indices 0, 1 and 2.
        if (todayBehaiorBeans.size >= 3) {
            val behavoir1 = todayBehaiorBeans[0]
            // When the entry is null the slot is left untouched, including its old image and
            // listener.
            if (behavoir1 != null) {
                ImageLoader.with(context).url(behavoir1.getPhotoUrl()).into(todayActionViewHolder?.imBehavior1)
                todayActionViewHolder?.imBehavior1?.apply {
                    // Each update swaps in a new listener holding the current entry, so older
                    // entries can no longer be reached by a tap.
                    setOnClickListener(object : View.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(view: View?) {
                            // The order on tap is the statistics event for this slot, then
                            // navigation to the entry's jump URL, then the Sensors click report;
                            // the other two slots follow the same order with their own event ids.
                            StatisticsUtil.statisticsOnEvent(this@HealthLifeAdapter.context, "70-00-03", "健康行为之位置1点击量")
                            ModuleJumpUtil_New.toJump(this@HealthLifeAdapter.context, behavoir1.getJumpUrl())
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
                            StatisticsUtil.statisticsOnEvent(this@HealthLifeAdapter.context, "70-00-04", "健康行为之位置2点击量")
                            ModuleJumpUtil_New.toJump(this@HealthLifeAdapter.context, behavoir2.getJumpUrl())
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
                            StatisticsUtil.statisticsOnEvent(this@HealthLifeAdapter.context, "70-00-05", "健康行为之位置3点击量")
                            ModuleJumpUtil_New.toJump(this@HealthLifeAdapter.context, behavoir3.getJumpUrl())
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    })
                }
            }
        }
    }

    /**
     * Resolves the behaviors row and the three images when created; since the fields are non-null,
     * a layout missing any of these ids fails here.
     */
    class TodayActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var behaviors: LinearLayout = itemView.findViewById(R.id.ll_behaviors)
        var imBehavior1: ImageView = itemView.findViewById(R.id.im_behavior1)
        var imBehavior2: ImageView = itemView.findViewById(R.id.im_behavior2)
        var imBehavior3: ImageView = itemView.findViewById(R.id.im_behavior3)
    }
}
