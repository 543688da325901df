package cn.garrotro.miao.newmessagecenter.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.garrotro.data.entity.StatusBean
import cn.garrotro.data.entity.messagecenter.UnReadMessageBean
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.model.AppNetModel
import cn.garrotro.miao.custom.fragment.MiaoFragment
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.common.Constant
import cn.garrotro.miao.newmessagecenter.entity.DeleteMsgEvent
import cn.garrotro.miao.newmessagecenter.entity.DeleteStatus
import cn.garrotro.miao.newmessagecenter.entity.TabEntity
import cn.garrotro.miao.newmessagecenter.view.NewNoScrollViewPager
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout

/**
 * The message centre's account side: one tab a notice group (activities, account, logistics, system) and the
 * circle's replies and likes, each tab's title with its unread count. The bar's delete switches the shown tab's
 * rows to edit mode; read-all marks every loaded row read.
 */
class MsgAccountFragment : MiaoFragment() {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: NewNoScrollViewPager
    private val tabs = ArrayList<TabEntity>()
    /** notifyGroup of each tab; 0 for the circle's tab, whose counts are not notices. */
    private val groups = ArrayList<Int>()
    private val fragments = ArrayList<BaseMessageFragment>()
    private var deleteMode = false

    override fun getContentViewName(): Int {
        return R.layout.fragment_msg_account
    }

    override fun initView() {
        titleBar.visibility = View.GONE
        tabLayout = getViewById(R.id.tab_layout) as TabLayout
        viewPager = getViewById(R.id.vp_msg) as NewNoScrollViewPager
    }

    override fun initData() {
        addTab("活动", MessageActionFragment.newInstance(1), 1)
        addTab("账户", MessageActionFragment.newInstance(3), 3)
        addTab("物流", MessageWuLiuFragment(), 2)
        addTab("系统", MessageActionFragment.newInstance(4), 4)
        addTab("健圈", MessageMiaoQuanFragment(), 0)
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getPageTitle(position: Int): CharSequence = title(tabs[position])
        }
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // edit mode belongs to the tab it was opened on
                if (deleteMode) {
                    setDeleteMode(false)
                }
            }
        })
        // a row deleted ends edit mode; a row read or deleted changes the counts
        LiveEventBus.get().with("DeleteStatus", DeleteStatus::class.java).observe(this) {
            if (!it.isShow) {
                deleteMode = false
            }
        }
        LiveEventBus.get().with("unRead", DeleteMsgEvent::class.java).observe(this) { loadUnread() }
        loadUnread()
    }

    private fun addTab(name: String, fragment: BaseMessageFragment, group: Int) {
        tabs.add(TabEntity(name))
        groups.add(group)
        fragments.add(fragment)
    }

    private fun title(tab: TabEntity): String {
        return if (tab.noReadNum > 0) "${tab.name}(${tab.noReadNum})" else tab.name
    }

    /** Asks the unread count of each notice group and writes it into its tab's title. */
    private fun loadUnread() {
        for (i in tabs.indices) {
            if (groups[i] == 0) {
                continue
            }
            val params = HashMap<String, String>()
            params["notifyGroup"] = groups[i].toString()
            AppNetModel.getInstance().getUnReadMessageCount(params, object : ProgressSuscriber<UnReadMessageBean>() {
                override fun onNext(t: UnReadMessageBean) {
                    super.onNext(t)
                    tabs[i].noReadNum = t.unReadTotal
                    tabLayout.getTabAt(i)?.text = title(tabs[i])
                }
            })
        }
    }

    /**
     * After a read-all ("-1"), when the server answered status 1: every loaded row shows read, and the counts
     * go to 0.
     */
    fun onMessageStatusUpdate(status: StatusBean?, position: String) {
        if (status == null || status.status != 1 || "-1" != position) {
            return
        }
        LiveEventBus.get().with(Constant.MESSAGE_READ_ALL, String::class.java).post(position)
        for (i in tabs.indices) {
            tabs[i].noReadNum = 0
            tabLayout.getTabAt(i)?.text = title(tabs[i])
        }
    }

    /** The bar's delete: switches the shown tab's rows into edit mode and out of it. */
    fun deleteMsg() {
        val current = fragments[viewPager.currentItem]
        if (!deleteMode && current.getDatasNum() == 0) {
            ToastUtils.showShort("暂无可删除的消息")
            return
        }
        setDeleteMode(!deleteMode)
    }

    private fun setDeleteMode(show: Boolean) {
        deleteMode = show
        LiveEventBus.get().with("DeleteStatus", DeleteStatus::class.java).post(DeleteStatus(show))
        for (fragment in fragments) {
            fragment.updateDeleteStatus(show && fragment == fragments[viewPager.currentItem])
        }
    }
}
