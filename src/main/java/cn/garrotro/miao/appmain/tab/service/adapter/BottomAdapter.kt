/*
 * Adds one list row holding a tab strip and a pager that shows two fragments, a news page and a
 * circle page, with titles taken from a parallel list of names. Each call to getCurrentHolder
 * builds a fresh BottomHolder and immediately calls setManager with the adapter's FragmentManager.
 * That call creates the pager adapter and links the tabs, so the pager shows nothing until it has
 * run.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLHolder
import cn.garrotro.miao.appmain.tab.service.fragment.CircleFragment
import cn.garrotro.miao.appmain.tab.service.fragment.HealthNewsFragment
import com.google.android.material.tabs.TabLayout

/**
 * The manager is handed to every holder this adapter creates.
 */
class BottomAdapter(var fragmentManager: FragmentManager) : BaseVLAdapter<String>() {

    override fun getResLayout(): Int = R.layout.service_vl_adapter_home_bottom

    /**
     * 数量
     */
    private val itemCount: Int = 1
    override fun getItemCount(): Int = itemCount

    override fun getItemHeight(): Float? {
        TODO("Not yet implemented")
    }

    /**
     * Unlike BannerAdapter, no holder is cached; each call builds new fragments and a new pager
     * adapter.
     */
    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        val holder = BottomHolder(itemView)
        holder.setManager(fragmentManager)
        return holder
    }

    override fun onBindViewHolder(holder: BaseVLHolder<String>, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is BottomHolder) {

        }

    }

    class BottomHolder(itemView: View) : BaseVLHolder<String>(itemView) {
        var mManager: FragmentManager? = null

        /**
         * fragments and mModelName are parallel lists: the same position selects a page and its
         * tab title, so they must stay equal in length and order.
         */
        var fragments: ArrayList<Fragment> = arrayListOf()
        var mModelName: ArrayList<String> = arrayListOf()
        val mTabView: TabLayout? = get(R.id.tabView) as TabLayout?
        val mViewPage: ViewPager? = get(R.id.its_vp_content) as ViewPager?

        init {
            //健康头条
            fragments.add(HealthNewsFragment())
            //妙圈
            fragments.add(CircleFragment())
            mModelName.add("健康头条")
            mModelName.add("妙圈")

        }

        fun setManager(fragmentManager: FragmentManager) {
            this.mManager = fragmentManager
            // A limit of 5 exceeds the two pages, so both fragments stay alive while off screen.
            mViewPage?.offscreenPageLimit = 5

            val fragmentsPagerAdapter = object : FragmentStatePagerAdapter(mManager!!) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return mModelName[position]
                }

                // 不保存页面状态
                override fun saveState(): Parcelable? {
                    return null
                }

                override fun getCount(): Int = fragments.size
            }

            mViewPage?.adapter = fragmentsPagerAdapter
            // Needs the tab view to be present (the !! throws otherwise). It builds one tab per
            // page from getPageTitle and keeps the tab selection and pager in sync.
            mTabView!!.setupWithViewPager(mViewPage)
            mViewPage?.adapter?.notifyDataSetChanged()
        }

    }

}
