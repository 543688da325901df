/*
 * A one-row vlayout delegate adapter that shows three tappable images built from today's behaviour
 * entries. onCreateViewHolder inflates the row and onBindViewHolder keeps the holder, puts a
 * skeleton over the behaviours container and then calls updateData. updateData stores the list
 * and, once a holder is bound, hides the skeleton and fills the three image slots from the first
 * three entries. Each tap records a statistics event and jumps to that entry's jumpUrl. Lists
 * passed to updateData before the first bind are only stored, and the next bind applies them.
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

/**
 * 健康行为之位置
 */
class PhysicalAdapter(private var mContext: Context, private var layoutHelper: LayoutHelper, private var behaviorBeans: List<TodayBehaiorBean>) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount returns this value, so the adapter always adds exactly one row to the layout.
     */
    val mCount: Int = 1
    /**
     * Kept so updateData can refresh the bound row later; while null, updateData only stores the list.
     */
    private var actionViewHolder: TodayActionViewHolder? = null
    /**
     * A placeholder over the behaviours container that is replaced on every bind and hidden only
     * by updateData once a holder exists.
     */
    private var skeletonScreen: ViewSkeletonScreen? = null

    override fun getItemCount(): Int {
        return mCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast assumes the holder came from onCreateViewHolder; a holder of any other type
        // throws ClassCastException.
        actionViewHolder = holder as TodayActionViewHolder
        // A non-shimmering skeleton from skeleton_h_behavoirs covers the row until updateData
        // hides it just below.
        skeletonScreen = Skeleton.bind(actionViewHolder?.behaviors)
                .shimmer(false)
                .load(R.layout.skeleton_h_behavoirs)
                .show()
        // Binds the latest list, from the constructor or the last updateData call.
        updateData(behaviorBeans)
    }


    /**
     * Returns the helper given to the constructor, so the caller decides where and how this row is
     * placed.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.activity_today_page_action, parent, false)
        return TodayActionViewHolder(view)
    }

    /**
     * Looks up the skeleton container and the three image slots once for each inflated row.
     */
    class TodayActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var behaviors: LinearLayout = itemView.findViewById(R.id.ll_behaviors)
        var imBehavior1: ImageView = itemView.findViewById(R.id.im_behavior1)
        var imBehavior2: ImageView = itemView.findViewById(R.id.im_behavior2)
        var imBehavior3: ImageView = itemView.findViewById(R.id.im_behavior3)
    }

    fun updateData(todayBehaiorBeans: List<TodayBehaiorBean>) {
        behaviorBeans = todayBehaiorBeans
        actionViewHolder?.let {
            skeletonScreen?.hide()
            // With fewer than three entries the skeleton is still hidden, but no image is loaded
            // and earlier images and listeners stay in place; for example, a list of two leaves
            // the slots unchanged.
            if(todayBehaiorBeans.size>=3){
                val bean0: TodayBehaiorBean = todayBehaiorBeans[0]
                bean0?.let {
                    // Entry 0 fills slot 1, and its listener captures this entry, so each update
                    // replaces the tap target with the newest list's entry.
                    ImageLoader.with(mContext).url(bean0.photoUrl).into(actionViewHolder?.imBehavior1)
                    actionViewHolder?.let {
                        actionViewHolder!!.imBehavior1.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                StatisticsUtil.statisticsOnEvent(mContext, "70-00-03", "健康行为之位置1点击量")
                                ModuleJumpUtil_New.toJump(mContext, bean0.jumpUrl)
                            }
                        })
                    }
                }
                val bean1: TodayBehaiorBean = todayBehaiorBeans[1]

                bean0?.let {
                    // Entry 1 fills slot 2, and a tap logs event 70-00-04 before jumping to entry
                    // 1's jumpUrl.
                    ImageLoader.with(mContext).url(bean1.photoUrl).into(actionViewHolder?.imBehavior2)
                    actionViewHolder?.let {
                        actionViewHolder!!.imBehavior2.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                StatisticsUtil.statisticsOnEvent(mContext, "70-00-04", "健康行为之位置2点击量")
                                ModuleJumpUtil_New.toJump(mContext, bean1.jumpUrl)
                            }
                        })
                    }
                }
                val bean2: TodayBehaiorBean = todayBehaiorBeans[2]
                bean0?.let {
                    // Entry 2 fills slot 3, and entries past index 2 are ignored, so a list of
                    // five shows only its first three.
                    ImageLoader.with(mContext).url(bean2.photoUrl).into(actionViewHolder?.imBehavior3)
                    actionViewHolder?.let {
                        actionViewHolder!!.imBehavior3.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                StatisticsUtil.statisticsOnEvent(mContext, "70-00-05", "健康行为之位置3点击量")
                                ModuleJumpUtil_New.toJump(mContext, bean2.jumpUrl)
                            }
                        })
                    }
                }
            }

        }
    }

}
