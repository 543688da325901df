/*
 * Shows a single-row section, for a vlayout DelegateAdapter, with a title, a TabLayout and a
 * ViewPager of four TodayDietRecPageFragment pages. Each holder builds its own fragments and pager
 * adapter on the supplied FragmentManager. It also picks the starting page from the current time
 * of day. Visibility is stored in `show` and only takes effect when onBindViewHolder or updateData
 * pushes it to the last bound holder.
 */
package cn.garrotro.miao.today.vp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.garrotro.miao.R
import cn.garrotro.miao.module_home_v2.component.TodayDietRecPageFragment
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.google.android.material.tabs.TabLayout
import java.util.Calendar

class DietAdapter(
    context: Context,
    mManager: FragmentManager,
    layoutHelper: LayoutHelper
) :
    DelegateAdapter.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * The holder from the last bind. updateData does nothing until it is set.
     */
    private var viewHolder: DietViewHolder? = null


    private var context: Context? = context

    private var fragmentManager: FragmentManager = mManager
    private var layoutHelper: LayoutHelper = layoutHelper
    val mCount = 1
    override fun getItemCount(): Int {
        return mCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DietViewHolder -> {
                viewHolder = holder
                viewHolder?.tvTabName?.setText(tabName.trim())
                // Reapplies the stored visibility each time the section is bound.
                updateData()
            }
        }
    }
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    var tabName = "今日饮食推荐"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.activity_today_page_diet,parent,false)
        return DietViewHolder(view,fragmentManager)
    }

    /**
     * Every call to onCreateViewHolder creates a new set of four fragments and a new pager
     * adapter.
     */
    class DietViewHolder(itemView: View,mManager:FragmentManager) : RecyclerView.ViewHolder(itemView) {
        var dietTab : TabLayout? = null
        var tvTabName : TextView? = null
        var dietViewPage : ViewPager? = null
        var ll_today_diet : RelativeLayout? = null

        init {
            dietTab = itemView.findViewById(R.id.diet_tab)
            tvTabName = itemView.findViewById(R.id.tvTabName)
            dietViewPage = itemView.findViewById(R.id.diet_viepager)
            ll_today_diet = itemView.findViewById(R.id.ll_today_diet)

            val fragments = ArrayList<Fragment>()
            val tabList = ArrayList<String>()
            // Arguments 1 to 4 fill pages 0 to 3. Titles are matched to fragments by index in
            // tabList.
            fragments.add(TodayDietRecPageFragment.newInstance(1))
            fragments.add(TodayDietRecPageFragment.newInstance(2))
            fragments.add(TodayDietRecPageFragment.newInstance(3))
            fragments.add(TodayDietRecPageFragment.newInstance(4))
            tabList.add("早餐")
            tabList.add("午餐")
            tabList.add("晚餐")
            tabList.add("加餐")

            dietViewPage?.adapter = object : FragmentPagerAdapter(mManager) {

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return tabList[position]
                }
            }
            // A limit of 8 is larger than the four pages, so every page stays loaded once created.
            dietViewPage?.offscreenPageLimit = 8
            // The tab labels come from getPageTitle.
            dietTab?.setupWithViewPager(dietViewPage)
            // minutes since midnight, used to preselect the current meal tab
            val nowtime = Calendar.getInstance()[Calendar.HOUR_OF_DAY] * 60 + Calendar
                .getInstance()[Calendar.MINUTE]
            // Times are in minutes since midnight. For example, 09:15 gives 555, which is at most
            // 630, so page 0 is shown. 15:00 gives 900, which selects page 3. 18:00 gives 1080,
            // which selects page 2. Exactly 00:00 gives 0, which fails the first test and falls
            // through to the else branch, selecting page 2.
            if (nowtime > 0 && nowtime <= 10 * 60 + 30) {
                dietViewPage?.currentItem = 0
            } else if (nowtime > 10 * 60 + 30 && nowtime <= 13 * 60 + 30) {
                dietViewPage?.currentItem = 1
            } else if (nowtime > 13 * 60 + 30 && nowtime <= 17 * 60) {
                dietViewPage?.currentItem = 3
            } else if (nowtime > 17 * 60) {
                dietViewPage?.currentItem = 2
            } else {
                dietViewPage?.currentItem = 2
            }
        }

        /**
         * Looks up the container by id again instead of using the ll_today_diet field. Both refer
         * to the same view id.
         */
        fun setVisiable(value: Int){
            itemView.findViewById<RelativeLayout>(R.id.ll_today_diet).visibility = value
        }

    }

    /**
     * Takes a View visibility constant. It starts as VISIBLE.
     */
    var show = View.VISIBLE
    /**
     * Only records the value. The view changes on the next updateData call or the next bind.
     */
    public fun setVisiable(state: Int){
        show = state
    }

    /**
     * Does nothing before the first bind, because viewHolder is still null then.
     */
    public fun updateData(){
        viewHolder?.setVisiable(show)
    }
}
