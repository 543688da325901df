/*
 * Supplies a single-row block of the health page that shows meal recommendations in four swipeable
 * pages with a tab strip. The setters are chained before use. getCurrentHolder then builds one
 * InsuranceHolder from the stored FragmentManager and HomeModel, and returns that same holder on
 * every later call. The holder puts four TodayDietRecPageFragment pages into a ViewPager and picks
 * the starting page from the clock. While its view is attached to a window, it also hides its
 * content block whenever the diet-state event carries "-1".
 */
package cn.garrotro.miao.main.health.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLHolder
import cn.garrotro.miao.appmain.tab.service.listener.OnDataIsEmptyCallBack
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.module_home_v2.component.TodayDietRecPageFragment
import cn.garrotro.miao.statistis.StatisticsUtil
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import java.util.Calendar

/**
 * 康管理适配器－饮食推荐
 */


class DietAdapter : BaseVLAdapter<String>() {


    private var model: HomeModel? = null
    /**
     * Must be set through setFragmentManager before the first getCurrentHolder call, because the
     * holder's pager adapter dereferences it with !! and throws on null.
     */
    private var fragmentManager:FragmentManager? = null
    var onDataIsEmptyCallBack: OnDataIsEmptyCallBack? = null
    /**
     * Created on the first getCurrentHolder call and reused afterwards, so the itemView passed to
     * any later call is ignored.
     */
    var mHolder: InsuranceHolder? = null

    /**
     * Uses the fragmentManager and model held at the time of the first call; setting either one
     * later has no effect on a holder that already exists.
     */
    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        if (mHolder == null) {
            mHolder = InsuranceHolder(itemView, fragmentManager, model)
        }
        return mHolder!!

    }

    /**
     * The block always has exactly one row.
     */
    private val itemCount = 1
    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemHeight(): Float? {
        // Height is the banner dimension plus the top and bottom margins of getLayoutHelper(). getLayoutHelper() and both
        // margins must be non-null whenever resources are available, or the `!!` throws.
        return getContext()?.resources?.getDimension(R.dimen.vl_adapter_banner_h)?.let { it + (getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!) }
    }

    /**
     * Returns this so the setters can be chained, for example
     * setFragmentManager(fm).setModel(model).
     */
    fun setFragmentManager(mManager:FragmentManager?): DietAdapter {
        fragmentManager = mManager
        return this
    }

    fun setModel(homeModel: HomeModel?): DietAdapter {
        model = homeModel
        return this
    }

    fun setOnDataIsEmptyListener(onDataIsEmptyCallBack: OnDataIsEmptyCallBack?): DietAdapter {
        this.onDataIsEmptyCallBack = onDataIsEmptyCallBack
        return this
    }

    override fun getResLayout(): Int {
        return R.layout.vl_adapter_health_diet
    }

    class InsuranceHolder(itemView: View, mManager:FragmentManager?, mHomeModel: HomeModel?) : BaseVLHolder<String>(itemView) {
        var dietTab: TabLayout? = itemView.findViewById(R.id.diet_tab)
        var tvTabName: TextView? = itemView.findViewById(R.id.tvTabName)
        var dietViewPage: ViewPager? = itemView.findViewById(R.id.diet_viepager)
        var ll_today_diet: RelativeLayout? = itemView.findViewById(R.id.ll_today_diet)
        var ll_content: LinearLayout? = itemView.findViewById(R.id.ll_content)
        var ll_more: LinearLayout? = itemView.findViewById(R.id.ll_more)

        /**
         * All of this setup runs once, when the holder is constructed.
         */
        init {


            //监听今日饮食状态，当无计划时，隐藏
            val dietStateObserver = object :Observer<Any>{
                // Any value other than the string "-1", including null, shows the content block
                // again.
                override fun onChanged(o: Any?) {
                    if (o == "-1"){
                        ll_content?.visibility = View.GONE
                    }else{
                        ll_content?.visibility = View.VISIBLE
                    }
                }
            }
            // A view that is already in a window gets no onViewAttachedToWindow call for its
            // current attachment, so the observer is registered here directly. From then on, the
            // listener below adds it on each attach and removes it on each detach.
            if (itemView.isAttachedToWindow) {
                LiveEventBus.get().with(TodayDietRecPageFragment.EVENT_DIET_STATE).observeForever(dietStateObserver)
            }
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    LiveEventBus.get().with(TodayDietRecPageFragment.EVENT_DIET_STATE).observeForever(dietStateObserver)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    LiveEventBus.get().with(TodayDietRecPageFragment.EVENT_DIET_STATE).removeObserver(dietStateObserver)
                }
            })

            // Pages line up with strList by index, so position i shows fragment i under title i;
            // the argument passed to newInstance runs from 1 to 4.
            val list = ArrayList<Fragment>()
            list.add(TodayDietRecPageFragment.newInstance(1))
            list.add(TodayDietRecPageFragment.newInstance(2))
            list.add(TodayDietRecPageFragment.newInstance(3))
            list.add(TodayDietRecPageFragment.newInstance(4))

            val strList = ArrayList<String>()
            strList.add("早餐")
            strList.add("午餐")
            strList.add("晚餐")
            strList.add("加餐")

            // Throws if no FragmentManager was set. getCount reads list and getPageTitle reads
            // strList, so the two lists must stay the same length.
            dietViewPage?.adapter = object :FragmentPagerAdapter(mManager!!){
                override fun getItem(position: Int): Fragment{
                    return list.get(position)
                }

                override fun getCount() = list.size

                override fun getPageTitle(position: Int): CharSequence?{
                    return strList.get(position)
                }

            }
            // With four pages, any limit of 3 or more keeps every page created while the user
            // swipes.
            dietViewPage?.offscreenPageLimit = 8
            dietTab?.setupWithViewPager(dietViewPage)

            //根据当前时间显示某个餐次
            var currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)*60+Calendar.getInstance().get(Calendar.MINUTE)
            // currentTime is minutes since midnight: 630 is 10:30, 810 is 13:30 and 1020 is 17:00.
            // So 09:00 (540) opens page 0, 12:00 (720) opens page 1, 15:00 (900) opens page 3 and
            // 19:00 (1140) opens page 2. The third and fourth ranges therefore open pages 3 and 2,
            // not pages in index order.
            if (currentTime > 0&&currentTime <= 630){
                dietViewPage?.setCurrentItem(0)
            }else if(currentTime >630 && currentTime <= 810){
                dietViewPage?.setCurrentItem(1)
            }else if(currentTime > 810 && currentTime <= 1020){
                dietViewPage?.setCurrentItem(3)
            }else if ( currentTime > 1020){
                dietViewPage?.setCurrentItem(2)
            }else{
                // Reached only at exactly 00:00, when currentTime is 0; that time also opens page
                // 2.
                dietViewPage?.setCurrentItem(2)
            }
            // Repeat taps on the same view id are dropped by isDoubleClick before the statistics
            // event is logged and the diet route is opened.
            ll_more?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (BaseUtils.isDoubleClick(view.id)) {
                        return
                    }
                    StatisticsUtil.statisticsOnEvent(getMContext(), "he_hem_food_more", "健康页-健康管理-饮食推荐-更多")
                    ModuleJumpUtil_New.toJump(getMContext(),"mjk://diet")
                }
            })
        }
    }
}
