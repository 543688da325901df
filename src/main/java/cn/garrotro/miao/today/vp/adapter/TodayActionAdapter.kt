/*
 * Shows one "精彩活动" block as a single item in a vlayout DelegateAdapter: a trimmed tab title plus
 * three images, each filled from one behavior bean. Binding caches the holder, puts a skeleton
 * over the behaviors row and passes the stored list to updateData. Code outside the adapter can
 * call updateData later with new beans. It only changes views once a holder has been bound. Each
 * image loads its bean's photo URL and gets a click listener that logs that slot's statistics
 * event, then jumps to the bean's jump URL.
 */
package cn.garrotro.miao.today.vp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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

/**
 *
 * 今日页面精彩活动
 */
class TodayActionAdapter(
        private var context: Context
        , private var layoutHelper: LayoutHelper
        , private var behaviorBeans: List<TodayBehaiorBean>
) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Holds the most recently bound holder, which updateData writes into. Until the first bind it
     * is null, so updateData then only stores the list.
     */
    private var viewHolder: TodayActionViewHolder? = null
    private var skeletonScreen: ViewSkeletonScreen? = null
    /**
     * Stays at one item whatever the bean count, because all three slots live inside that one
     * item.
     */
    private val count = 1
    val mCount = count
    /**
     * Read only at bind time, so changing it after binding shows nothing until the item is bound
     * again.
     */
    var tabName = "精彩活动"

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun getItemCount(): Int {
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.activity_today_page_action, parent, false) as View
        return TodayActionViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, postion: Int) {
        if (holder is TodayActionViewHolder) {
            viewHolder = holder
            viewHolder?.tvTabName?.text = tabName.trim()
            // The updateData call that ends this bind hides this skeleton again.
            skeletonScreen = Skeleton.bind(viewHolder?.behaviors)
                    .shimmer(false)
                    .load(R.layout.skeleton_h_behavoirs).show()
            updateData(behaviorBeans)
        }
    }


    fun updateData(todayBehaiorBeans: List<TodayBehaiorBean>) {
        this.behaviorBeans = todayBehaiorBeans
        viewHolder?.let {
            // Hiding comes before the size check, so with fewer than three beans the skeleton
            // still goes away.
            skeletonScreen?.hide()

            // With three or more beans, indexes 0 to 2 fill the slots and any extra beans are
            // ignored. With fewer, the images and listeners from the last update stay as they
            // were.
            if (todayBehaiorBeans.size >= 3) {
                //活动1
                val todayBehaiorBean = todayBehaiorBeans[0]
                if (todayBehaiorBean != null) {
                    val picURL = todayBehaiorBean.getPhotoUrl()
                    val b1 = ImageLoader.with(context).url(picURL)
                    b1.into(viewHolder?.imBehavior1)

                    // The listener captures this bean, so each updateData swaps in a listener for
                    // the new bean. Each slot logs its own event id.
                    viewHolder?.imBehavior1?.setOnClickListener {
                        StatisticsUtil.statisticsOnEvent(context, "70-00-03", "健康行为之位置1点击量")
                        ModuleJumpUtil_New.toJump(context, todayBehaiorBean.getJumpUrl())
                    }

                }

                //活动2
                val todayBehaiorBean2 = todayBehaiorBeans[1]
                if (todayBehaiorBean != null) {
                    val b2 = ImageLoader.with(context).url(todayBehaiorBean2.getPhotoUrl())
                    b2.into(viewHolder?.imBehavior2)
                    viewHolder?.imBehavior2?.setOnClickListener {
                        StatisticsUtil.statisticsOnEvent(context, "70-00-04", "健康行为之位置2点击量")
                        ModuleJumpUtil_New.toJump(context, todayBehaiorBean2.getJumpUrl())
                    }
                }

                //活动3
                val todayBehaiorBean3 = todayBehaiorBeans[2]
                if (todayBehaiorBean != null) {
                    val b3 = ImageLoader.with(context).url(todayBehaiorBean3.getPhotoUrl())
                    b3.into(viewHolder?.imBehavior3)
                    viewHolder?.imBehavior3?.setOnClickListener {
                        StatisticsUtil.statisticsOnEvent(context, "70-00-05", "健康行为之位置3点击量")
                        ModuleJumpUtil_New.toJump(context, todayBehaiorBean3.getJumpUrl())
                    }
                }
            }
        }
    }


    /**
     * Finds the views once per holder. tvTabName is nullable, and the safe call on it skips the
     * title when the view is missing.
     */
    class TodayActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var behaviors: LinearLayout = itemView.findViewById(R.id.ll_behaviors)
        var imBehavior1: ImageView = itemView.findViewById(R.id.im_behavior1)
        var imBehavior2: ImageView = itemView.findViewById(R.id.im_behavior2)
        var imBehavior3: ImageView = itemView.findViewById(R.id.im_behavior3)
        var tvTabName: TextView? = itemView.findViewById(R.id.tvTabName)
    }
}
