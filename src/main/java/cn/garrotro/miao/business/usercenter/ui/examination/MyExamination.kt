/*
 * Hosts two ExaminationFragment pages, a report page and an appointment page, in a ViewPager
 * linked to a TabLayout. initView fills the title and fragment lists in matching order. The pager
 * adapter in initData reads those lists by position, so initView must run first or the !! accesses
 * throw.
 */
package cn.garrotro.miao.business.usercenter.ui.examination

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import cn.garrotro.miao.R
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.dataswap.weburl.H5Urls

import kotlinx.android.synthetic.main.mycenter_examination.*

import java.util.ArrayList

class MyExamination : MiaoActivity() {

    private var tabTitles: ArrayList<String>? = null
    private var fragments: ArrayList<Fragment>? = null

    override fun initData() {

        viewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {

            override fun getItem(position: Int): Fragment {
                return fragments!![position]
            }

            override fun getCount(): Int {
                return fragments!!.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabTitles!![position]
            }
        }

        // The tab layout takes each tab's label from getPageTitle, so tab i shows tabTitles[i]
        // above fragments[i].
        tablayout.setupWithViewPager(viewpager)

    }

    override fun initView() {
        titleBarView.setTitleText("我的体检")
        titleBarView.setDividerHeight(0)

        tabTitles = ArrayList()
        tabTitles!!.add("体检报告")
        tabTitles!!.add("体检预约")

        fragments = ArrayList()
        // The fragment order must match the title order above: the report URL first, the
        // appointment list second.
        fragments?.add(ExaminationFragment.newInstance(H5Urls.getMY_PHYSICAL()))
        fragments?.add(ExaminationFragment.newInstance(H5Urls.getEXAMINATION_APPOINTLIST()))
    }

    override fun getContentViewName(): Int {
        return R.layout.mycenter_examination
    }
}
