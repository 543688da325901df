/*
 * Shows a home sub-tab with the user's medicine reminders and medicine-taking records, both filled
 * from a shared today-content event bus. initView wires the views and registers bus observers. It
 * then receives HomeTodayContentEntity payloads and routes their medicatial part into the remind
 * list and the record group. Network refreshes go through HomeNetUtils.requestTodayBySub whenever
 * the fragment is resumed or becomes visible while marked visible. Tapping a reminder, or the task
 * button, opens the medical H5 page; a reminder tap first stores that reminder as JSON in local
 * storage.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garrotro.data.entity.homev6.UseMedicineBusEntity
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.appmian.home.Item
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.ContainerFragmentManager
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.tab.home.adapter.HomeUseMedicineRecordAdapter
import cn.garrotro.miao.appmain.tab.home.adapter.HomeUseMedicineRemindAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.careold.mvp.oldmain.FullyLinearLayoutManager
import cn.garrotro.miao.appmain.widget.ResetHeightViewPager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.custom.dialog.MLoading
import cn.garrotro.miao.datasave.LocalStorageConfig
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.xuexiang.xui.widget.dialog.CenterPopDialog
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder
import com.xuexiang.xui.widget.dialog.strategy.bottom.TwoEqualsButtonStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterRemindContentStrategy
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.home_use_medicine.*

class HomeUseMedicineFragment : BaseFragment() {

    // Serializes the tapped reminder item before it is handed to the H5 page through local
    // storage.
    val gson = Gson()

    lateinit var rootViewGroup1: View
    lateinit var mUseMedicineRecordAdapter: HomeUseMedicineRecordAdapter
    lateinit var mModel: HomeModel

    // Builds the right-swipe menu for each reminder row. It adds two items: a 54dp square delete
    // image, then a transparent 20dp-wide item that leaves a gap at the row's end.
    private var swipeMenuCreator: SwipeMenuCreator = object : SwipeMenuCreator {
        override fun onCreateMenu(swipeLeftMenu: SwipeMenu, swipeRightMenu: SwipeMenu, viewType: Int) {
            val swipeRightItem = SwipeMenuItem(context).setBackground(R.mipmap.home_item_delete).setHeight(SizeUtils.dp2px(54f)).setWidth(SizeUtils.dp2px(54f))
            swipeRightMenu.addMenuItem(swipeRightItem)
            val closeItem = SwipeMenuItem(context).setBackground(R.color.transparent).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setWidth(SizeUtils.dp2px(20f))
            swipeRightMenu.addMenuItem(closeItem)
        }
    }

    // Asks the user to confirm deleting a record. Only the OK button runs block, and it dismisses
    // the dialog first, so block runs with the dialog already closed.
    fun confirmDeleteRecord(block: () -> Unit) {
        var dialog = CenterPopDialog(requireContext())
        dialog.setIcon(R.mipmap.common_item_miao_blue)
        dialog.setContentStrategy(CenterRemindContentStrategy(requireContext())
                .setContent("您确定要删除此条数据吗？\n删除后将无法恢复")
                .setTitle("删除记录")
                .setContentGravity(17)
                .setViewHolderVisible(true))
                .setBottomStrategy(TwoEqualsButtonStrategy(requireContext())
                        .setRemind(arrayOf("删除", "取消"))
                        .setStrategyBuilder(BottomStrategyBuilder()
                                .setOkListener { _, _ ->
                                    dialog.dismiss()
                                    block.invoke()
                                })).classicShow()
    }

    // Shared click handler, throttled by HomeDataUtils.isCanClick so rapid repeat taps are
    // dropped. Only tvDoTask reacts; it opens the medical page for the current
    // HomeFragment.schemeId.
    var clickListener = View.OnClickListener {
        if (!HomeDataUtils.isCanClick()) return@OnClickListener
        when (it?.id) {
            R.id.tvDoTask -> {
                ModuleJumpUtil_New.toJump(activity, H5Urls.getHomeMedical(HomeFragment.schemeId.toString()))
            }
        }
    }

    // Nullable because it is created late in initView. Callers use safe calls so nothing happens
    // before it exists.
    var homeUseMedicineRemindAdapter: HomeUseMedicineRemindAdapter? = null

    // Shows the remind list when it has entries, otherwise the empty view
    private fun refreshRemindList(list: List<Item>?) {
        if (list == null || list.isEmpty()) {
            recUseMedicineRemind.visibility = View.GONE
            icEmpty.visibility = View.VISIBLE
        } else {
            recUseMedicineRemind.visibility = View.VISIBLE
            icEmpty.visibility = View.GONE
        }

    }

    // Sets up the record list with an empty adapter; the today-content observer fills it later.
    // Vertical scrolling and nested scrolling are both turned off, so the list does not scroll on
    // its own inside the page.
    fun initUseMedicineRecord() {
        mUseMedicineRecordAdapter = HomeUseMedicineRecordAdapter(ArrayList())

        recRecordMedicine.adapter = mUseMedicineRecordAdapter
        recRecordMedicine.isNestedScrollingEnabled = false
        recRecordMedicine.layoutManager = object : FullyLinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recRecordMedicine.setHasFixedSize(true)
        recRecordMedicine.isNestedScrollingEnabled = false
    }

    // Order matters: the loading dialog and model are created before the bus observers that use
    // them. The two adapters are created afterwards and filled only when content events arrive.
    override fun initView(view: View) {
        this.rootViewGroup1 = view

        mLoading = MLoading(requireContext())
        mModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)
        LogUtils.d("HomeUseMedicineFragment arguments : ${arguments}");
        val type = arguments?.get(ContainerFragmentManager.TYPE) as Int
        // The position comes from the arguments set in newInstance. The fragment must be created
        // there, or this cast fails.
        val position = arguments?.get(ContainerFragmentManager.POSITION) as Int
        // Registers this page's view with the parent's ResetHeightViewPager at its position. This
        // happens only when the parent is a HomeFragment.
        if (parentFragment is HomeFragment) {
            ((parentFragment as HomeFragment).view?.findViewById<View>(cn.garrotro.miao.R.id.vpSub) as ResetHeightViewPager).setObjectForPosition(view, position)
        }
        tvDoTask.setOnClickListener(clickListener)
        initUseMedicineRecord()
        // Clock-in events on MEDICAL_CLOCKIN are handled by UseMedicineObserver, bound to this
        // fragment's view lifecycle.
        LiveEventBus.get().with(MEDICAL_CLOCKIN, UseMedicineBusEntity::class.java).observe(viewLifecycleOwner, UseMedicineObserver(this))
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_NOTIFICATION_EVENT).post("")
        // Every today-content payload first closes the loading dialog if it is showing. When
        // medicatial is null the handler returns early and the lists keep their previous state.
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_EVENT).observe(viewLifecycleOwner, Observer {
            LogUtils.d("food HOME_TODAY_CONTENT_EVENT : $it")
            val medicatial = (it as HomeTodayContentEntity).medicatial
            if (mLoading.isShowing) {
                mLoading.dismiss()
            }
            if (medicatial == null) {
                return@Observer
            }
            LogUtils.d("medicatial : $medicatial medicatial.item : ${medicatial.item}")
            refreshRemindList(medicatial.item)
            val item = medicatial.item
            // The adapter is replaced only with a non-empty list. An empty result keeps the old
            // rows in the adapter, but refreshRemindList has already hidden the list behind the
            // empty view.
            if (item != null && !item.isEmpty()) {
                homeUseMedicineRemindAdapter?.replaceData(item)
            }

            // The record group is shown only for a non-null, non-empty takeInfoGroups list. A null
            // or empty list hides it without clearing the record adapter.
            val takeInfoGroups = medicatial.takeInfoGroups
            if (takeInfoGroups != null) {
                if (!takeInfoGroups.isEmpty()) {
                    recordGroup.visibility = View.VISIBLE
                    mUseMedicineRecordAdapter.replaceData(takeInfoGroups)
                } else {
                    recordGroup.visibility = View.GONE
                }
            } else {
                recordGroup.visibility = View.GONE
            }
        })


        tvEmptyRemind.text = "暂无用药提醒 ~"
        ivItem.setImageResource(R.mipmap.home_item_empty_use_medical)
        val data = ArrayList<Item>()
        homeUseMedicineRemindAdapter = HomeUseMedicineRemindAdapter(data)

        recUseMedicineRemind.addItemDecoration(RemindItemDecoration())
        recUseMedicineRemind.layoutManager = LinearLayoutManager(context)
        recUseMedicineRemind.setSwipeMenuItemClickListener(SwipeItemClickListener(this@HomeUseMedicineFragment))
        recUseMedicineRemind.setSwipeMenuCreator(swipeMenuCreator)
        recUseMedicineRemind.adapter = homeUseMedicineRemindAdapter
        homeUseMedicineRemindAdapter?.bindToRecyclerView(recUseMedicineRemind)
        // This replaces the LinearLayoutManager set above, so the non-scrolling manager is the one
        // in effect for the remind list.
        recUseMedicineRemind.layoutManager = object : FullyLinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A reminder tap is throttled like the button. It puts the tapped item's JSON under the
        // "drugsremindobj" key in local storage, then opens the same medical page as tvDoTask.
        homeUseMedicineRemindAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!HomeDataUtils.isCanClick()) return@setOnItemClickListener
            val data = homeUseMedicineRemindAdapter!!.data[position]!!
            val map = HashMap<String, String>()
            val drugsremindobj = gson.toJson(data)
            map["drugsremindobj"] = drugsremindobj
            LogUtils.d("drugsremindobj : $drugsremindobj")
            LocalStorageConfig.instance.setNeedSaveData(map)
            ModuleJumpUtil_New.toJump(activity, H5Urls.getHomeMedical(HomeFragment.schemeId.toString()))
        }
    }

    // Tracks the last visibility hint. onResume refreshes only while this is true, so hidden pages
    // of the pager do not request data on resume.
    var mIsVisibleToUser = false
    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume 11111")
        if (mIsVisibleToUser) {
            HomeNetUtils.requestTodayBySub()
        }
    }

    // Created in initView; the today-content observer dismisses it when it is showing.
    lateinit var mLoading: MLoading
    // Becoming visible triggers a refresh immediately. If onResume also runs while visible, both
    // calls request data.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.d("onResume setUserVisibleHint ${isVisibleToUser} ")
        mIsVisibleToUser = isVisibleToUser
        if (mIsVisibleToUser) {
            HomeNetUtils.requestTodayBySub()
        }
    }

    companion object {
        /**
         * Packs type and position into the arguments, where initView reads them back. Position
         * decides where the view is registered in the parent pager.
         */
        fun newInstance(type: Int, position: Int): HomeUseMedicineFragment {
            val bundle = Bundle()
            LogUtils.d("HomeUseMedicineFragment type $type position : $position");
            bundle.putInt(ContainerFragmentManager.TYPE, type)
            bundle.putInt(ContainerFragmentManager.POSITION, position)
            val fragment = HomeUseMedicineFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Bus channel key for medicine clock-in events observed in initView.
         */
        const val MEDICAL_CLOCKIN = "medicalClockin"
    }

    override fun getLayoutId(): Int {
        return cn.garrotro.miao.R.layout.home_use_medicine
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
