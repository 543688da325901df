package cn.garrotro.miao.newmessagecenter.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.garrotro.miao.R
import cn.garrotro.miao.custom.fragment.MiaoFragment
import com.google.android.material.tabs.TabLayout

/**
 * The message centre's health side: the health manager's professional comments and the stage reports, a tab
 * each. After read-all the pages are made again, so they load what the server now holds.
 */
class MsgHealthFragment : MiaoFragment() {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private val titles = arrayOf("专业点评", "阶段报告")

    override fun getContentViewName(): Int {
        return R.layout.fragment_msg_health
    }

    override fun initView() {
        titleBar.visibility = View.GONE
        tabLayout = getViewById(R.id.tab_layout) as TabLayout
        viewPager = getViewById(R.id.vp_msg) as ViewPager
    }

    override fun initData() {
        viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount(): Int = titles.size

            override fun getItem(position: Int): Fragment =
                    if (position == 0) MsgProfessionalCommontFragment() else MsgStageReportFragment()

            override fun getPageTitle(position: Int): CharSequence = titles[position]

            // pages are made again on notifyDataSetChanged
            override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE
        }
        tabLayout.setupWithViewPager(viewPager)
    }

    /** After the server marked every message read: the pages load again. */
    fun allMsgRead() {
        viewPager.adapter?.notifyDataSetChanged()
    }
}
