/*
 * Builds a four-page meal recommendation pager (breakfast, lunch, dinner, snack) inside a view it
 * is given. setParentView must come first: it stores the view and FragmentManager, then runs init,
 * which finds the child views, creates the pages with meal indices 1 to 4, and wires the pager and
 * tabs. Nutrition data is cached in nutritionData. It goes straight to pages that are already
 * added, and to the others from their view-created callback. The result of each page's
 * recommendation request shows or hides the whole itemView, and onRefresh makes every page request
 * again.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.garrotro.data.repository.remote.MiaoNewApi
import cn.garrotro.domain.appmian.home.Nutrition
import cn.garrotro.domain.appmian.home.Recommended
import cn.garrotro.miao.R
import cn.garrotro.miao.utils.CommonLog
import com.google.android.material.tabs.TabLayout

/**
 * The constructor's tagType is copied into the private property in the init block, and that value
 * is passed to every page.
 */
class CommonFoodRecommend(@MiaoNewApi.TAG_TYPE tagType: Int) {
    var itemView: View? = null
    private var fragmentManager: FragmentManager? = null
    var nutritionData: Nutrition? = null
    var dietTab: TabLayout? = null
    var dietViewPage: ViewPager? = null
    var tvTabName: TextView? = null
    var llTodayDiet: RelativeLayout? = null
    var llContent: LinearLayout? = null
    /**
     * titles and fragments are matched by index, and the pager adapter reads both lists.
     */
    val titles = ArrayList<String>()
    val fragments = java.util.ArrayList<CommonDietRecPageFragment>()

    @MiaoNewApi.TAG_TYPE
    private var tagType: Int? = 1

    init {
        this.tagType = tagType
        CommonLog.d("tagType : $tagType")
    }

    /**
     * Each call adds four more pages and four more titles to the lists instead of replacing them.
     */
    fun init() {
        itemView?.apply {

            dietTab = findViewById(R.id.diet_tab)
            tvTabName = findViewById(R.id.tvTabName)
            dietViewPage = findViewById(R.id.diet_viepager)
            llTodayDiet = findViewById(R.id.llTodayDiet)
            llContent = findViewById(R.id.ll_content)
            // The second argument is the meal index, in the same order as the titles below.
            fragments.add(CommonDietRecPageFragment.newInstance(tagType!!, 1))
            fragments.add(CommonDietRecPageFragment.newInstance(tagType!!, 2))
            fragments.add(CommonDietRecPageFragment.newInstance(tagType!!, 3))
            fragments.add(CommonDietRecPageFragment.newInstance(tagType!!, 4))

            titles.add("早餐")
            titles.add("午餐")
            titles.add("晚餐")
            titles.add("加餐")

            // The !! throws if setParentView was given a null FragmentManager.
            dietViewPage?.adapter = object : FragmentPagerAdapter(fragmentManager!!) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    // getOrNull covers the case where setFoodData leaves fewer titles than pages.
                    // For example, two recommended items leave pages 3 and 4 with no tab label.
                    return titles.getOrNull(position)
                }
            }
            // A limit of 8 is more than the four pages, so every page stays attached once it has
            // been created.
            dietViewPage?.offscreenPageLimit = 8
            dietTab?.setupWithViewPager(dietViewPage)
            fragments.forEach {
                // The 0 to 3 position is captured here for the page's nutrition callback.
                val index = fragments.indexOf(it)
                it.setRecommendFoodListener(
                    object : CommonDietRecPageFragment.RecommendFoodListener {
                        override fun onRecommendFoodRequestSuccess(code: Int) {

                            // A code of 0 hides the whole card and any other code shows it, so the
                            // last page to answer decides visibility.
                            if (code == 0) {
                                itemView?.visibility = View.GONE
                            } else {
                                itemView?.visibility = View.VISIBLE
                            }
                        }
                    })

                it.setViewCreateListener(object : CommonDietRecPageFragment.ViewCreateListener {
                    override fun onViewCreate() {
                        //添加数据
                        if (nutritionData != null) {
                            it.setNutrition(nutritionData!!, index)
                        }

                    }
                })
            }
        }
    }

    fun onRefresh() {
        CommonLog.d("fragments onRefresh")
        fragments.forEach {
            it.requestRecommendFood()
        }

    }

    fun setFoodData(recommendFoods: List<Recommended>?) {
        // A null list leaves the titles as they are. Otherwise the titles are rebuilt from
        // itemName in list order, and the tabs are refreshed through notifyDataSetChanged.
        recommendFoods?.let { foodArray ->
            titles.clear()
            foodArray.forEach { recommended ->
                titles.add(recommended.itemName)
            }
            dietViewPage?.adapter?.notifyDataSetChanged()
        }
    }

    fun setNutrition(nutrition: Nutrition) {
        nutritionData = nutrition
        fragments.forEach {
            val index = fragments.indexOf(it)
            // Pages that are not yet added skip this step and read the cached nutritionData from
            // their ViewCreateListener later.
            if (it.isAdded) {
                it.setNutrition(nutrition, index)
            }
        }
    }

    fun setParentView(view: View, manager: FragmentManager?): CommonFoodRecommend {
        itemView = view
        this.fragmentManager = manager
        init()
        // Returning this lets callers chain the setup.
        return this
    }

}
