/*
 * Builds the plan page: a horizontal task tab row (rvTask) tied to a sub pager (vpSub), and a
 * horizontal row of health cards. initView subscribes to HomeModel's LiveData and to two
 * LiveEventBus keys, then asks for today's content. Each content that arrives goes through
 * applyTodayContent. It stores the content in shared places, rebuilds the tabs only when the set
 * of task types changes, broadcasts the content to the task pages and asks for today's health
 * data.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.appmian.home.HomeTaskEntity
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.tab.health.adapter.HealthDataAdapter
import cn.garrotro.miao.appmain.tab.home.adapter.HomeTaskAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeUserDataCenter
import cn.garrotro.miao.appmain.widget.ResetHeightViewPager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar

/**
 * 首页计划页：今日任务的标签（饮食、体重、运动……），每个标签一页（vpSub），上面是健康数据卡片。
 * 今日内容由这里请求，并通过 HOME_TODAY_CONTENT_EVENT 发给各个任务页；任务页请求 REQUEST_TODAY_CONTENT
 * 时重新拉取。
 */
open class HomeFragment : BaseFragment() {

    /**
     * Shared by every HomeFragment and HomeContainerFragment instance, so the last content applied
     * sets it.
     */
    companion object {
        /** 当前计划的方案 id，任务页跳转 H5 时使用 */
        var schemeId: Long = 0
    }

    lateinit var viewModel: HomeModel
    lateinit var mAdapter: HealthDataAdapter
    lateinit var taskAdapter: HomeTaskAdapter
    lateinit var pagerAdapter: HomeTaskPagerAdapter

    /**
     * Lazy because requireContext throws while the fragment is not attached; the first use must
     * come after attachment.
     */
    val sp: SharedPreferencesUtil by lazy {
        SharedPreferencesUtil.getSharedPreferencesUtil(requireContext(), "home_plan_complete")
    }

    /**
     * Null until the first content arrives, and until then the resend request posts nothing.
     */
    var todayContent: HomeTodayContentEntity? = null
    /**
     * Its type order is compared with each new task list to decide whether the tabs are rebuilt.
     */
    var homeTodayTask = ArrayList<HomeTaskEntity>()

    /** 计划的第几天与所选日期（今天） */
    var targetDay: Long = 0
    var targetDate: Calendar = today()

    /** 某方案某一天的完成弹窗是否弹过 */
    fun getCacheKey(schemeId: Int, day: Int): String = "plan_complete_dialog_${schemeId}_$day"

    override fun getLayoutId(): Int = R.layout.home_fragment_plan

    override fun initView(view: View) {
        viewModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)

        val rvTask = view.findViewById<RecyclerView>(R.id.rvTask)
        rvTask.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        taskAdapter = HomeTaskAdapter(0)
        rvTask.adapter = taskAdapter
        val vpSub = view.findViewById<ResetHeightViewPager>(R.id.vpSub)
        pagerAdapter = HomeTaskPagerAdapter(childFragmentManager, this)
        vpSub.adapter = pagerAdapter
        taskAdapter.setOnItemClickListener { _, _, position -> selectTask(position) }

        val recyclerview = view.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = HealthDataAdapter(R.layout.health_data_recycle_item, this)
        recyclerview.adapter = mAdapter

        // Observed with viewLifecycleOwner, so the observers go away with the view and a recreated
        // view does not stack a second set.
        viewModel.todayContent.observe(viewLifecycleOwner, Observer { applyTodayContent(it) })
        viewModel.healthData.observe(viewLifecycleOwner, HealthDataObserver(this))
        viewModel.planComplete.observe(viewLifecycleOwner, PlanCompleteObserver(this))
        viewModel.todayPlanComplete.observe(viewLifecycleOwner, TodayPlanCompleteObserver(this))

        // Any page can post this key to have today's content fetched again.
        LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).observe(viewLifecycleOwner, Observer {
            viewModel.getTodayContent()
        })
        // 新建的任务页要今天的内容：有就再发一次，经主线程的消息队列发出，问完才订阅的页面也收得到
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_NOTIFICATION_EVENT).observe(viewLifecycleOwner, Observer {
            todayContent?.let { LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_EVENT).postDelay(it, 0) }
        })
        viewModel.getTodayContent()
    }

    private fun applyTodayContent(content: HomeTodayContentEntity?) {
        // A null value leaves the previous content and tabs as they are.
        content ?: return
        todayContent = content
        // 记录页（如运动打卡）从这里读今天的内容
        HomeUserDataCenter.homeTodayContentEntity = content
        schemeId = content.schemeId.toLong()
        targetDay = content.currentDay.toLong()
        // Recomputed for each content, so a refresh after midnight moves the selected date to the
        // new day.
        targetDate = today()
        HomeDataUtils.currentCalendarViewSelectLong = targetDate.timeInMillis

        // 标签顺序与 HomeDataUtils.getHomeTodayTask 一致：饮食、体重、运动、血压、血糖、睡眠、心情、用药
        val tasks = HomeDataUtils.getHomeTodayTask(listOf(
                content.nutrition?.has == true, content.weight?.has == true, content.sport?.has == true,
                content.bloodPressure?.has == true, content.bloodSugar?.has == true, content.sleep?.has == true,
                content.mood?.has == true, content.medicatial?.has == true))
        // Only the type sequences are compared. New values under the same diet and weight tabs
        // keep the current tabs and their selection, while adding sport rebuilds both adapters.
        if (tasks.map { it.type } != homeTodayTask.map { it.type }) {
            homeTodayTask = tasks
            taskAdapter.replaceData(homeTodayTask)
            pagerAdapter.notifyDataSetChanged()
        }
        // Posted after the tabs are updated, so the pages subscribed to this key receive the new
        // content.
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_EVENT).post(content)
        // Today's date in yyyy-MM-dd form is sent as the date, not a value taken from targetDate.
        viewModel.getHealthData(schemeId, targetDay, TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")))
    }

    private fun selectTask(position: Int) {
        // The clicked task is the only one marked selected; an index outside the list clears every
        // mark.
        homeTodayTask.forEachIndexed { index, task -> task.isSelect = index == position }
        taskAdapter.notifyDataSetChanged()
        requireView().findViewById<ResetHeightViewPager>(R.id.vpSub).currentItem = position
    }

    /**
     * java.util.Calendar counts months from 0 and this Calendar counts from 1, so March (2)
     * becomes 3.
     */
    private fun today(): Calendar {
        val now = java.util.Calendar.getInstance()
        return Calendar().apply {
            year = now.get(java.util.Calendar.YEAR)
            month = now.get(java.util.Calendar.MONTH) + 1
            day = now.get(java.util.Calendar.DAY_OF_MONTH)
            isCurrentDay = true
        }
    }

    /**
     * Empty because the first load is started from initView instead.
     */
    override fun lazyLoad() {
    }
}
