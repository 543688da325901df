/*
 * Shows one vlayout row holding a ViewPager of AddDataViewPagerFragment cards, one card per
 * TodayAddDataVo, plus a tab title and a "more" link that opens BrisaVanActivity. updateData keeps
 * every list in pendingData. After onBindViewHolder has captured the holder, the first call builds
 * a FragmentStatePagerAdapter over dataList, and later calls refill dataList and notify the pager.
 * The pager reports 40 copies of the list and starts in the middle, so swiping seems to go on in
 * both directions. Page changes are sent to the TodayViewModel through selectPositionData, and
 * that position is posted again when the row comes back onto the window.
 */
package cn.garrotro.miao.today.vp.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.garrotro.domain.model.TodayAddDataVo
import cn.garrotro.miao.R
import cn.garrotro.miao.custom.utils.DensityUtil
import cn.garrotro.miao.brisavan.BrisaVanActivity
import cn.garrotro.miao.today.model.TodayViewModel
import cn.garrotro.miao.today.vp.adddata.CardTransformer
import cn.garrotro.miao.today.vp.fragments.AddDataViewPagerFragment
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper

class HealthDataAdapter(context : Context, private val mTodayModel: TodayViewModel?, private val mManager: FragmentManager, private val layoutHelper: LayoutHelper) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The context must be an Activity, or this cast throws when the adapter is built.
     */
    private val activity = context as Activity
    val mCount: Int = 1
    var tabName = "健康数据"
    private var dataList: MutableList<TodayAddDataVo> = mutableListOf()
    private var fallbackList: List<TodayAddDataVo> = listOf()
    /**
     * Holds the latest list so that a bind happening after updateData can still apply it.
     */
    private var pendingData: List<TodayAddDataVo>? = null
    // 从窗口分离过，再次附加时重新发送当前选中位置
    private var needsRefresh = false

    /**
     * Null until the first bind. Until then updateData stores the list but cannot build the pager.
     */
    internal var healthDataViewHolder :  HealthDataViewHolder? = null


    override fun getItemCount(): Int {
        return  mCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         // onCreateViewHolder only creates HealthDataViewHolder, so this cast holds for rows from
         // this adapter.
         healthDataViewHolder = holder as HealthDataViewHolder
        healthDataViewHolder?.tvTabName?.apply { text = tabName.trim() }
        // Replays the last list, which builds the pager if updateData ran before this holder
        // existed.
        pendingData?.let { updateData(it) }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
       return  layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return  HealthDataViewHolder(LayoutInflater.from(activity).inflate(R.layout.activity_today_page_health_data, parent,false),mTodayModel,activity)
    }
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (needsRefresh) {
            // After 200 ms, posts the pager's current absolute position, or null if no holder is
            // bound.
            holder.itemView.postDelayed({
                mTodayModel?.selectPositionData?.postValue(healthDataViewHolder?.mCurrentPosition)
            }, 200)
        }
        // Cleared on every attach, so only the first attach after a detach posts the position
        // again.
        needsRefresh = false
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        needsRefresh = true
    }
    class HealthDataViewHolder(itemView: View, viewModel: TodayViewModel?,mContext : Activity) : RecyclerView.ViewHolder(itemView) {
        var healthView: ViewPager?= itemView.findViewById(R.id.rec_health_dta)
        var flContent: FrameLayout?=itemView.findViewById(R.id.fr_rec_health_dta)
        var llMore: LinearLayout? = itemView.findViewById(R.id.ll_data_more)
        var tvTabName: TextView? = itemView.findViewById(R.id.tvTabName)
        /**
         * Absolute pager position, not an index into the list. For example, with 3 items it starts
         * at 60.
         */
        var mCurrentPosition:Int = 0

        init {
            // Touches on the surrounding frame are forwarded to the pager, so swipes beside the
            // card still move it. The forwarded result is returned as the consumed flag.
            flContent?.setOnTouchListener { v, event ->
                healthView!!.dispatchTouchEvent(event)

            }
            // Keeps two pages on each side of the current card alive, so neighbouring cards stay
            // built for the transformer.
            healthView?.offscreenPageLimit = 2
            healthView?.setPageTransformer(false, CardTransformer())
            healthView?.pageMargin = DensityUtil.dip2px(itemView.context, 10f)
            viewModel?.let {
                healthView?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                    // Each selection is stored, posted to the view model, and triggers a full
                    // health-data reload. A page titled "diet" also triggers getHasIntake.
                    override fun onPageSelected(position: Int) {
                        mCurrentPosition =  position
                        it.selectPositionData.postValue(position)
                        it.getAllHealthData()
                        val adapter = healthView?.adapter
                        // The title is the name of the item at position modulo the list size, so
                        // every copy of the "diet" card matches.
                        when(adapter!!.getPageTitle(position)){
                            "diet"->{
                                it.getHasIntake()
                            }
                        }

                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
            }
           llMore?.setOnClickListener {
               var intent = Intent(mContext, BrisaVanActivity::class.java)
               mContext.startActivity(intent)
           }
        }
    }


    /**
     * 更新数据
     */
    fun updateData(list :  List<TodayAddDataVo>){
        // Stored before the holder check, so a list that arrives before any bind is not lost.
        pendingData = list;
        if (list.size > 0){
            for (i in 0 until list.size){
            }
        }
        var adapter = if (healthDataViewHolder != null) healthDataViewHolder?.healthView?.adapter else null
        // The adapter is built only once per holder. Later lists are copied into dataList and the
        // pager is notified.
        if (adapter == null && healthDataViewHolder != null) {
            dataList.clear()
            dataList.addAll(list)
            adapter = object : FragmentStatePagerAdapter(mManager){
                override fun getCount(): Int {
                    // The list is repeated 40 times. For example, 3 items give 120 pages, and an
                    // empty list gives none.
                    return dataList.size * 40
                }
                override fun getItem(position: Int): Fragment {
                    // Maps the absolute page to a list item. For example, page 7 with 3 items
                    // shows item 1. The absolute position is passed to the fragment as well.
                    return AddDataViewPagerFragment.newInstance(dataList[position % dataList.size].name ,position,"0")
                }
                override fun getPageTitle(position: Int): CharSequence? {
                    return dataList[position % dataList.size].name
                }
                override fun getItemPosition(obj: Any): Int {
                    // With POSITION_NONE, every existing page is rebuilt on notifyDataSetChanged,
                    // so cards show the new list instead of stale fragments.
                    return PagerAdapter.POSITION_NONE
                }
            }
            try {
                healthDataViewHolder?.healthView?.adapter = adapter
                // Starts at the middle copy. For example, with 3 items it starts at page 60, which
                // is item 0 and leaves 60 pages to swipe either way.
                healthDataViewHolder?.mCurrentPosition =  dataList.size*20
                healthDataViewHolder?.healthView?.setCurrentItem(dataList.size*20,true)
            } catch (e : Exception) {

            }
        } else if (adapter != null) {
            dataList.clear()
            dataList.addAll(list)
            // The pager recounts from dataList, which now holds the new list, so the page count
            // changes with the list size.
            adapter.notifyDataSetChanged()
        }
    }
}
