/*
 * Shows health news categories as swipeable tabs. The view model's category list is copied into a
 * local list, and a pager adapter builds one child page per category, caching each page by
 * category id so it is created only once. initView sets up the pager, tab strip, skeleton
 * placeholders and the "more" button. lazyLoad subscribes to the category data and a toast event,
 * and onResume requests categories while none are loaded. The tag dialog reads the tag list and
 * position that onHomeTag stores.
 */
package cn.garrotro.miao.appmain.tab.service.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.dialog.TagsDialog
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.custom.utils.DensityUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.bus.SimpleEvent
import cn.garrotro.miao.preference.SysPreference
import cn.garrotro.miao.statistis.StatisticsUtil

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.google.android.material.tabs.TabLayout

class HealthNewsFragment : BaseFragment() {

    private var homeViewModel: HomeViewModel? = null
    private var pagerAdapter: FragmentPagerAdapter? = null
    private val categories = ArrayList<HealthClassCategoryVo>()
    /**
     * Keyed by category id as a string. Entries are never removed, so a category that comes back
     * in a later list reuses its existing page instead of getting a new one.
     */
    private val fragmentCache = HashMap<String, Fragment>(7)
    private lateinit var skeleton01: ViewSkeletonScreen
    private lateinit var skeleton02: ViewSkeletonScreen
    private var tagsDialog: TagsDialog? = null
    /**
     * Filled by onHomeTag. The more button indexes this list with mHomePosition, so it must
     * already hold that index when the button is tapped.
     */
    var mHomeTagList = ArrayList<String>()
    var mHomePosition: Int? = 0

    /**
     * State 1 hides the more icon and lets the tab strip reach the right edge. State -1 shows the
     * icon and reserves 51dp on the right for it. Any other value changes nothing, and nothing
     * happens until the view with the tab strip exists.
     */
    override fun appBarLayoutState(state: Int) {
        if (view?.findViewById<TabLayout?>(R.id.mTabLayout) != null) {
            if (state == 1) {
                view?.findViewById<ImageView?>(R.id.iv_Function01)?.visibility = View.GONE
                val params = view?.findViewById<TabLayout>(R.id.mTabLayout)?.layoutParams as RelativeLayout.LayoutParams
                params.rightMargin = 0
                view?.findViewById<TabLayout>(R.id.mTabLayout)?.layoutParams = params
            } else if (state == -1) {
                view?.findViewById<ImageView?>(R.id.iv_Function01)?.visibility = View.VISIBLE
                val params = view?.findViewById<TabLayout>(R.id.mTabLayout)?.layoutParams as RelativeLayout.LayoutParams
                params.rightMargin = DensityUtil.dip2px(context, 51f)
                view?.findViewById<TabLayout>(R.id.mTabLayout)?.layoutParams = params
            }
        }
    }

    override fun getLayoutId(): Int {
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        return R.layout.service_health_news_fragment
    }

    override fun initView(view: View) {
        // Keeps up to 30 pages on each side alive, so moving between tabs does not rebuild the
        // list pages.
        view.findViewById<ViewPager>(R.id.mViewPage).offscreenPageLimit = 30
        pagerAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return categories.size
            }

            override fun getItem(position: Int): Fragment {
                // The cache key is the id as text, for example id 12 gives "12".
                val key = categories[position].id.toString() + ""
                var fragment: Fragment? = fragmentCache[key]
                if (fragment == null) {
                    // One category, matched by its exact title, gets a dedicated page. Every other
                    // category gets a list page built from its id and title.
                    if (categories[position].title == "健康为妙") {
                        fragment = HealthForMiaoFragment()
                        fragmentCache[key] = fragment
                    } else {
                        fragment = HealthNewsListFragment.newInstance(categories[position].id, categories[position].title)
                        fragmentCache[key] = fragment
                    }
                }
                return fragment
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return categories[position].title.trim()
            }
        }

        view.findViewById<ViewPager>(R.id.mViewPage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Records an event tagged with the selected category's title on every page change,
                // including changes made from code.
                StatisticsUtil.statisticsOnEvent(activity, "ho_inf_tab_click_val=" + categories[position].title, "首页-健康头条-分类tab点击")
            }

        })
        view.findViewById<ViewPager>(R.id.mViewPage).adapter = pagerAdapter
        view.findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(view.findViewById<ViewPager>(R.id.mViewPage))
        view.findViewById<ImageView>(R.id.iv_Function01).setOnClickListener {
            StatisticsUtil.statisticsOnEvent(activity, "ho_inf_more", "首页-健康头条-点击更多")
            // The dialog gets the current tag, the categories and the full tag list. Tapping a tag
            // smooth-scrolls the pager to that position.
            tagsDialog = TagsDialog(activity!!, mHomeTagList[mHomePosition!!], categories, mHomeTagList)
            tagsDialog?.show()
            tagsDialog?.onTagsClickListener = (object : TagsDialog.OnTagsClickListener {
                override fun onTagClick(position: Int) {
                    view.findViewById<ViewPager>(R.id.mViewPage).setCurrentItem(position, true)
                }
            })
        }

        // The placeholders cover the tab row and the pager until the first category list arrives.
        skeleton01 = Skeleton.bind(view.findViewById<RelativeLayout>(R.id.rlTab))
                .load(R.layout.health_skeleton_03)
                .shimmer(false)
                .show()
        skeleton02 = Skeleton.bind(view.findViewById<ViewPager>(R.id.mViewPage))
                .load(R.layout.service_news_skeleton)
                .shimmer(false)
                .show()
    }

    override fun lazyLoad() {
        // Each emission hides both skeletons and replaces the whole list before notifying the
        // adapter. Pages already cached for the same ids are reused.
        homeViewModel?.newsCategorysVoMutableLiveData?.observe(this@HealthNewsFragment, Observer {
            skeleton01.hide()
            skeleton02.hide()
            categories.clear()
            categories.addAll(it)
            pagerAdapter?.notifyDataSetChanged()
        })

        // Shows a short toast with the event's message for each toast event received while this
        // fragment is active.
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent::class.java)
                .observe(this, Observer {
                    Toast.makeText(context, it.msg, Toast.LENGTH_SHORT).show()
                })
    }


    override fun onHomeTag(position: Int, list: ArrayList<String>) {
        super.onHomeTag(position, list)
        // Stored so the more button can pass the current tag to the dialog.
        mHomeTagList = list
        mHomePosition = position
    }


    override fun onResume() {
        super.onResume()
        // An empty list means the categories have not loaded, so every resume retries the request.
        // Once they are loaded, a non-empty jump value in preferences sends the pager back to the
        // first tab.
        if (categories.size == 0) {
            homeViewModel?.getNewsCategory()
        } else if (!TextUtils.isEmpty(SysPreference.getJumpTopNews())) {
            view!!.findViewById<ViewPager>(R.id.mViewPage).setCurrentItem(0)
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
