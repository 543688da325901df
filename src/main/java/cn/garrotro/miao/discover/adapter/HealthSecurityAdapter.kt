/*
 * Shows one row of three tappable behavior images as a single section of a vlayout DelegateAdapter
 * list. Binding stores the holder, puts a skeleton over the row's container and passes the current
 * list to updateData. updateData removes the skeleton, then loads each image and wires its click
 * to a statistics event and a route jump. Data set before any bind is kept and drawn when the row
 * first binds.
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

class HealthSecurityAdapter(private var context: Context, private var layoutHelper: LayoutHelper, private var mTodayBehaiorBeans: List<TodayBehaiorBean>) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Returned by getItemCount, so this adapter always contributes exactly one row.
     */
    val mCount = 1
    /**
     * Null until onBindViewHolder runs; updateData draws nothing while it is null.
     */
    private var viewHolder: TodayActionViewHolder? = null
    /**
     * Shown on each bind over the behaviors container and hidden by updateData.
     */
    private var skeletonScreen: ViewSkeletonScreen? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var todayActionView = LayoutInflater.from(context).inflate(R.layout.activity_today_page_action, parent, false)
        return TodayActionViewHolder(todayActionView)
    }

    /**
     * Returns the helper given at construction, so the caller controls this section's layout
     * inside DelegateAdapter.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun getItemCount(): Int {
        return mCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe to cast, since onCreateViewHolder creates no other holder type.
        viewHolder = holder as TodayActionViewHolder
        skeletonScreen = Skeleton.bind(viewHolder?.behaviors).shimmer(false).load(R.layout.skeleton_h_behavoirs).show()
        // Uses the stored list, so data pushed earlier through updateData is drawn on the first
        // bind.
        updateData(mTodayBehaiorBeans)
    }


    /**
     * Keeps the list for the next bind, but draws nothing until the row has been bound once,
     * because viewHolder is still null.
     */
    fun updateData(todayBehaiorBeans: List<TodayBehaiorBean>) {
        mTodayBehaiorBeans = todayBehaiorBeans
        viewHolder?.apply {
            // Runs whatever the list size, so a short list removes the placeholder without drawing
            // any images.
            skeletonScreen?.hide()
            // Exactly three slots are drawn, from indices 0 to 2; e.g. four items leave the fourth
            // unused, while two items skip drawing entirely.
            if (todayBehaiorBeans.size >= 3) {

                todayBehaiorBeans[0]?.apply {
                    ImageLoader.with(context).url(this.photoUrl).into(viewHolder?.imBehavior1)
                    // The lambda holds this bean, so the jump target is the jumpUrl from the most
                    // recent update.
                    viewHolder?.imBehavior1?.setOnClickListener {
                        // Event ids 70-00-03 to 70-00-05 match slots one to three.
                        StatisticsUtil.statisticsOnEvent(context, "70-00-03", "\u5065\u5eb7\u884c\u4e3a\u4e4b\u4f4d\u7f6e1\u70b9\u51fb\u91cf")
                        ModuleJumpUtil_New.toJump(context, this.jumpUrl)
                    }
                }
                todayBehaiorBeans[1]?.apply {
                    ImageLoader.with(context).url(this.photoUrl).into(viewHolder?.imBehavior2)
                    viewHolder?.imBehavior2?.setOnClickListener {
                        StatisticsUtil.statisticsOnEvent(context, "70-00-04", "\u5065\u5eb7\u884c\u4e3a\u4e4b\u4f4d\u7f6e2\u70b9\u51fb\u91cf")
                        ModuleJumpUtil_New.toJump(context, this.jumpUrl)
                    }
                }
                todayBehaiorBeans[2]?.apply {
                    ImageLoader.with(context).url(this.photoUrl).into(viewHolder?.imBehavior3)
                    viewHolder?.imBehavior3?.setOnClickListener {
                        StatisticsUtil.statisticsOnEvent(context, "70-00-05", "\u5065\u5eb7\u884c\u4e3a\u4e4b\u4f4d\u7f6e3\u70b9\u51fb\u91cf")
                        ModuleJumpUtil_New.toJump(context, this.jumpUrl)
                    }
                }
            }
        }
    }

    /**
     * Finds the row container and its three image views once per inflated view; all four ids must
     * exist in the layout.
     */
    class TodayActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var behaviors: LinearLayout = itemView.findViewById(R.id.ll_behaviors)
        var imBehavior1: ImageView = itemView.findViewById(R.id.im_behavior1)
        var imBehavior2: ImageView = itemView.findViewById(R.id.im_behavior2)
        var imBehavior3: ImageView = itemView.findViewById(R.id.im_behavior3)
    }
}
