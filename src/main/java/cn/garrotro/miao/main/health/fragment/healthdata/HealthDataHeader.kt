/*
 * Shows the health-data types that HomeModel supplies as a looping card pager and reports which
 * type is selected. lazyLoad gets the HomeModel, observes its healthData list, copies it into
 * todayAddDataVos and rebuilds the pager through initPage. Login and refresh events update the
 * profile id mId. Each page change posts the pager index to the model after 200 ms and passes the
 * wrapped index and a mapped name to onSelectListener. fragmets and mPositionModule are filled as
 * the adapter builds pages, so updateId and dealJump can reach existing pages afterwards.
 */
package cn.garrotro.miao.main.health.fragment.healthdata

import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import cn.garrotro.domain.model.TodayAddDataVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.custom.utils.DensityUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.events.EventLogin
import cn.garrotro.miao.main.health.fragment.HealthDataFragment
import cn.garrotro.miao.today.vp.adddata.CardTransformer
import cn.garrotro.miao.today.vp.fragments.AddDataViewPagerFragment

import com.blankj.utilcode.util.LogUtils

class HealthDataHeader : BaseFragment() {

    /**
     * Set by setPrimaryItem to the fragment of the page now shown.
     */
    private var currentFragment: AddDataViewPagerFragment? = null
    private var homeModel: HomeModel? = null
    var healthView: ViewPager? = null
    var flContent:FrameLayout?=null
    /**
     * Replaced in place on every healthData emission; every adapter and listener method reads it
     * modulo its size.
     */
    private var todayAddDataVos = mutableListOf<TodayAddDataVo>()
    var mCurrentPosition = 0
    var mHeaderCount:Int = 0
    interface OnHeaderSelectListener{
        fun onSelect(position:Int,title:String)
    }
    var  onSelectListener:OnHeaderSelectListener? = null
    /**
     * Profile id given to each new page fragment; later changes reach built pages only through
     * updateId.
     */
    var mId:String
    /**
     * Maps a type name to the latest adapter index getItem built for it. The 40 repeats share
     * names, so newer pages overwrite older ones: with 3 types, building index 61 stores the name
     * at 61 % 3 = 1 with value 61.
     */
    var mPositionModule:HashMap<String,Int>
    var mCurrentName:String
    /**
     * Page fragments the adapter currently holds; getItem adds them and destroyItem removes them.
     */
    var fragmets:ArrayList<AddDataViewPagerFragment>
    /**
     * Kept so a rebuild can remove the previous listener first; otherwise each healthData emission
     * would add one more listener.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    init {
        mId = UserManager.getInstance(context).profile_id.toString()
        mPositionModule = HashMap()
        mCurrentName = ""
        fragmets = ArrayList()
    }
    private fun initPage(model: HomeModel?) {
        fragmets.clear()
        // Keeps 7 pages on each side of the current one alive, so many fragments exist at once.
        healthView?.offscreenPageLimit = 7
        healthView?.setPageTransformer(false, CardTransformer())
        if (context != null) {
            healthView?.pageMargin = DensityUtil.dip2px(context, 10.0f)
        }
        val healthDataAdapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            // Repeats the list 40 times to give the impression of endless swiping; with 5 types
            // the pager has 200 pages.
            override fun getCount(): Int {
                //循环方式
               return todayAddDataVos.size * 40
            }

            override fun getItem(index: Int): Fragment {
                // Wraps the pager index onto the list: with 5 types, index 102 maps to item 2.
                val position = index % todayAddDataVos.size
                val type = todayAddDataVos[position].name
                val newInstance = AddDataViewPagerFragment.newInstance(type, index,mId)
                newInstance.setModel(model!!)
                // Registered so updateId can refresh it, and recorded in mPositionModule for
                // dealJump.
                fragmets.add(newInstance)
                mPositionModule[type] = index
                if(position == 0){
                    mCurrentName = type
                }
                return newInstance
            }

            override fun getPageTitle(index: Int): CharSequence? {
                val position = index % todayAddDataVos.size
                return todayAddDataVos[position].name
            }

            override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
                currentFragment = any as AddDataViewPagerFragment
                super.setPrimaryItem(container, position, any)
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                fragmets.remove(any as AddDataViewPagerFragment)
                super.destroyItem(container, position, any)
            }

            // Returning null saves no page fragment state with the adapter, so pages are rebuilt
            // through getItem.
            override fun saveState(): Parcelable? {
                return null
            }
        }
        healthView?.adapter = healthDataAdapter
        // Drops the listener left by an earlier initPage before adding a new one.
        pageChangeListener?.let { healthView?.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                mCurrentPosition = position
                // Posts the raw pager index, not the wrapped list index, after 200 ms.
                healthView?.postDelayed(object  : Runnable{
                    override fun run() {
                        model?.selectPositionData?.postValue(position)
                    }
                },200)
                var name = todayAddDataVos[position % todayAddDataVos.size].name
                mCurrentName = name
                // Three type names are renamed for the listener only; mCurrentName keeps the
                // unmapped name.
                when(name){
                    "step" ->{name = "sport"}
                    "press" ->{name = "bloodpress"}
                    "clucose" ->{name = "bloodglucose"}
                }
                // The listener gets the wrapped index: page 101 with 5 types gives 1.
                onSelectListener?.onSelect(
                    position % todayAddDataVos.size,name
                )
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }


        }
        healthView?.addOnPageChangeListener(pageChangeListener!!)
        // Starts in the middle of the repeated range, page 100 of 200 with 5 types, so the user
        // can swipe 20 rounds either way. That index is a multiple of the size, so it shows the
        // first type.
        mCurrentPosition = todayAddDataVos.size * 20
        healthView?.adapter?.notifyDataSetChanged()
        healthView?.setCurrentItem(mCurrentPosition, true)
    }


    /**
     * After 500 ms, scrolls to the index stored for innerAction and posts it to selectPositionData
     * 200 ms later, as onPageSelected does. An empty action does nothing. A non-empty action must
     * already have an entry in mPositionModule.
     */
    fun dealJump(innerAction:String) {
        healthView?.postDelayed(object : Runnable{
            override fun run() {
                if (innerAction.isNotEmpty()) {
                    val position = mPositionModule[innerAction]
                    healthView?.setCurrentItem(position!!)
                    healthView?.postDelayed(object  : Runnable{
                        override fun run() {
                            homeModel?.selectPositionData?.postValue(position!!)
                        }
                    },200)
                }
            }
        },500)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_today_page_health_data
    }

    override fun initView(itemView: View) {
        healthView = itemView.findViewById(R.id.rec_health_dta)
        flContent = itemView.findViewById(R.id.fr_rec_health_dta)
        // Forwards touches on the surrounding frame to the pager, so touches anywhere on the frame
        // move it.
        flContent?.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                return healthView?.dispatchTouchEvent(event)!!
            }
        })
    }

    override fun lazyLoad() {
        homeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        LogUtils.d("lazyLoad mHomeModel :  $homeModel")
        // Each emission replaces the list and rebuilds the whole pager.
        homeModel?.healthData?.observe(viewLifecycleOwner, Observer { list ->
            todayAddDataVos.clear()
            todayAddDataVos.addAll(list)
            mHeaderCount = todayAddDataVos.size
            initPage(homeModel)
        })
        // On login, reloads health data, which fires the observer above again, and rereads the
        // profile id.
        LiveEventBus.get().with(EventLogin.EVENT_LOGIN, EventLogin::class.java)
            .observe(this, Observer { eventLogin ->
                homeModel?.loadHealthData()
                mId = UserManager.getInstance(context).profile_id.toString()
            })

        // Only mId changes here; pages already built keep their old id.
        LiveEventBus.get().with(HealthDataFragment.REFRESH_REQUEST,String::class.java)
            .observe(viewLifecycleOwner,Observer{
                mId = it
            })

        homeModel?.loadHealthData()
    }

    /**
     * Stores the id for future pages and passes it to each fragment the adapter still holds.
     */
    fun updateId(id:String){
        mId  = id
        //更换id 需要刷新fragment
        val size = fragmets.size
        for (i in 0 until size){
            fragmets[i].refreshId(id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
