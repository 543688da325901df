/*
 * Binds a card view to a tab strip and a pager of four diet recommendation pages, one per meal
 * slot, and hides the whole card while every page that has replied reports zero items. Callers go
 * through setParentView, which stores the view and fragment manager and then runs init. Init finds
 * the child views, builds the pages and registers a listener on each page. Each listener writes
 * that page's latest count into pageSizes and recomputes visibility. onRefresh asks every page to
 * request again, and the replies come back through those same listeners.
 */
package cn.garrotro.miao.main.health.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.garrotro.data.repository.remote.MiaoNewApi
import cn.garrotro.miao.R
import cn.garrotro.miao.utils.CommonLog
import com.google.android.material.tabs.TabLayout

class HighBloodRecommend(@MiaoNewApi.TAG_TYPE tag: Int) {

    var itemView: View? = null
    private var fragmentManager: FragmentManager? = null
    var dietTab:TabLayout?=null
    var dietViewPage:ViewPager?=null
    var tvTabName:TextView?=null
    var ll_today_diet:RelativeLayout?=null
    var ll_more:LinearLayout?=null
    var ll_content:LinearLayout?=null
    //标签类型
    private var tagType:Int? = 1

    init {
        this.tagType = tag
        CommonLog.d("tagType : " + this.tagType)
    }



    /**
     * Stays empty until setParentView runs init, so calling onRefresh before that does nothing.
     */
    val fragments = arrayListOf<HighBloodDietRecPageFragment>()
    /**
     * Holds the latest item count per page; a page that has not replied is absent and does not
     * count. For example, breakfast 0 and lunch 3 keep the card visible, and if lunch later
     * reports 0 while the other two never replied, the card hides.
     */
    private val pageSizes = hashMapOf<HighBloodDietRecPageFragment, Int>()
    fun init() {
        // With a null itemView nothing is bound and no pages are created.
        itemView?.apply {
            dietTab = this.findViewById(R.id.diet_tab)
            tvTabName = this.findViewById(R.id.tvTabName)
            dietViewPage = this.findViewById(R.id.diet_viepager)
            ll_today_diet = this.findViewById(R.id.llTodayDiet)
            ll_content = this.findViewById(R.id.ll_content)
            ll_more = this.findViewById(R.id.ll_more)


            // The second argument is the meal slot, in the same order as the titles list: 1
            // breakfast, 2 lunch, 3 dinner, 4 snack.
            fragments.add(HighBloodDietRecPageFragment.newInstance(tagType!!,1))
            fragments.add(HighBloodDietRecPageFragment.newInstance(tagType!!,2))
            fragments.add(HighBloodDietRecPageFragment.newInstance(tagType!!,3))
            fragments.add(HighBloodDietRecPageFragment.newInstance(tagType!!,4))

            //设置Tab标题
            val titles = arrayListOf("早餐","午餐","晚餐","加餐")
            // Throws NullPointerException if setParentView was given a null fragment manager.
            dietViewPage?.adapter = object : FragmentPagerAdapter(fragmentManager!!){
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return titles[position]
                }
            }
            //放在当前页面最左最右的页面都不再重新加载
            dietViewPage?.offscreenPageLimit = 8
            //Tab与ViewPage联动
            dietTab?.setupWithViewPager(dietViewPage)

            //每个页面推荐结果成功，监听返回结果
            fragments.forEach {
                // Each page's latest count is kept, and the card is hidden only when every
                // reply received so far is empty.
                val page = it
                it.setRecommendFoodListener(object : HighBloodDietRecPageFragment.RecommendFoodListener {
                    override fun onRecommendFoodRequestSuccess(size: Int) {
                        pageSizes[page] = size
                        if (pageSizes.values.all { s -> s == 0 }) {
                            itemView?.visibility = View.GONE
                        } else {
                            itemView?.visibility = View.VISIBLE
                        }
                    }
                })
            }
        }
    }


    /**
     * Re-requests all four pages. Visibility then follows the latest count from each page.
     */
    fun onRefresh(){
        CommonLog.d("fragments onRefresh")
        fragments.forEach {
            it.requestRecommendFood()
        }
    }

    /**
     * Returns this so construction and binding can be chained in one expression.
     */
    fun setParentView(view: View,fragmentManager: FragmentManager?):HighBloodRecommend{
        itemView = view
        this.fragmentManager = fragmentManager
        init()
        return this
    }

}
