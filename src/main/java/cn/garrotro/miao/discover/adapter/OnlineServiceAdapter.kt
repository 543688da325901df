/*
 * Renders a single item holding three behaviour images, each of which opens a route when tapped,
 * for a DelegateAdapter section. The constructor list is kept in behaviorBeans until a holder
 * exists. Binding stores that holder, shows a skeleton over its LinearLayout and applies the list
 * through updateData. updateData can be called by the owner at any time, but it only affects views
 * once onBindViewHolder has run; from then on it hides the skeleton and refreshes the images and
 * click targets from the first three beans.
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

class OnlineServiceAdapter(private var context: Context, private var layoutHelper: LayoutHelper, mTodayBehaiorBeans: List<TodayBehaiorBean>) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>(){

    /**
     * getItemCount returns this fixed 1, so the section never grows with the list.
     */
    val mCount = 1
    /**
     * Stays null until the first bind, which is the signal updateData checks before touching any
     * view.
     */
    private var todayActionHolder: TodayActionViewHolder? = null
    /**
     * Holds the skeleton from the latest bind so updateData can hide that one.
     */
    private var skeletonScreen: ViewSkeletonScreen? = null
    private var behaviorBeans : List<TodayBehaiorBean> = mTodayBehaiorBeans

    override fun getItemCount(): Int {
        return mCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe as a cast only because this adapter's onCreateViewHolder creates nothing but
        // TodayActionViewHolder.
        todayActionHolder = holder as TodayActionViewHolder
        skeletonScreen = Skeleton.bind(todayActionHolder?.behaviors)
                .shimmer(false)
                .load(R.layout.skeleton_h_behavoirs)
                .show()
        // Running updateData after the skeleton is shown means a list stored earlier, for example
        // from the constructor, is drawn as soon as the holder binds.
        updateData(behaviorBeans)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is passed for layout params only; RecyclerView attaches the view itself.
        val inflate = LayoutInflater.from(context).inflate(R.layout.activity_today_page_action, parent, false)
        return TodayActionViewHolder(inflate)
    }

    /**
     * Only stores the list until a holder has been bound. With fewer than three beans the skeleton is
     * still hidden, but the images and listeners stay as they were. Beans past the third are
     * ignored.
     */
    fun updateData(todayBehaiorBeans: List<TodayBehaiorBean>) {
        behaviorBeans = todayBehaiorBeans
        // Before the first bind there is no view to fill, so only the list is kept.
        if(todayActionHolder == null) return
        skeletonScreen?.hide()
        // For example, a list of exactly three beans fills all three images, and the same list
        // repeated just reloads them and re-sets the listeners.
        if (todayBehaiorBeans.size >= 3){
            val bean0 = todayBehaiorBeans[0]
            val bean1 = todayBehaiorBeans[1]
            val bean2 = todayBehaiorBeans[2]
            bean0?.run {
                ImageLoader.with(context).url(bean0.photoUrl).into(todayActionHolder?.imBehavior1)
                // Each click reads jumpUrl from the captured bean, not from behaviorBeans, so it
                // follows the data of the last successful fill.
                todayActionHolder?.imBehavior1?.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(view: View?) {
                        StatisticsUtil.statisticsOnEvent(context,"70-00-03","健康行为之位置1点击量")
                        ModuleJumpUtil_New.toJump(context, bean0.jumpUrl)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
            }
            bean1?.run {
                ImageLoader.with(context).url(bean1.photoUrl).into(todayActionHolder?.imBehavior2)
                todayActionHolder?.imBehavior2?.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(view: View?) {
                        StatisticsUtil.statisticsOnEvent(context,"70-00-04","健康行为之位置2点击量")
                        ModuleJumpUtil_New.toJump(context, bean1.jumpUrl)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
            }
            bean2?.run {
                ImageLoader.with(context).url(bean2.photoUrl).into(todayActionHolder?.imBehavior3)
                todayActionHolder?.imBehavior3?.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(view: View?) {
                        // The event id and label are fixed per position, so reordering the beans
                        // changes which bean's clicks land under each id.
                        StatisticsUtil.statisticsOnEvent(context,"70-00-05","健康行为之位置3点击量")
                        ModuleJumpUtil_New.toJump(context, bean2.jumpUrl)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
            }
        }
    }

    /**
     * Binds the container used for the skeleton and the three image slots that updateData fills in
     * order.
     */
    class TodayActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var behaviors: LinearLayout = itemView.findViewById(R.id.ll_behaviors)
        var imBehavior1: ImageView = itemView.findViewById(R.id.im_behavior1)
        var imBehavior2: ImageView = itemView.findViewById(R.id.im_behavior2)
        var imBehavior3: ImageView = itemView.findViewById(R.id.im_behavior3)
    }

}
