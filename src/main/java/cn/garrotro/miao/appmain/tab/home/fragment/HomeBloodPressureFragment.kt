/*
 * Shows one health module tab (blood pressure, blood sugar or weight), chosen by the type stored
 * in the fragment arguments, and lets the user open detail pages and record entries. Becoming
 * visible, resuming, or a LiveEventBus calendar or content event calls getDeviceByContent, which
 * asks homeModel for the module's data. The todayDeviceContent observer then routes the result by
 * its type code to a render branch. That branch fills the two adapters, stores the module entity
 * in a field and sets clockinType, and the observer then runs articleOperation and
 * updateDoTaskButtons. The clockin names and ids, selectSugarPosition and the stored entities are
 * shared with taskClickListener, which configures and opens the bottom-sheet input dialog.
 * initView must have built the adapters and the article child fragment before the observer fires.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.appmian.home.BloodPressure
import cn.garrotro.domain.appmian.home.BloodSugar
import cn.garrotro.domain.appmian.home.HeartRate
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.appmian.home.HomeTodayDeviceContentAndType
import cn.garrotro.domain.appmian.home.Weight
import cn.garrotro.miao.R.id as ViewIds
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.ContainerFragmentManager
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.model.ContainerModel
import cn.garrotro.miao.appmain.tab.home.adapter.HomeCommonBloodAdapter
import cn.garrotro.miao.appmain.tab.home.adapter.HomeDeviceDataAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeHealthCoinUtil
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.utils.CommonShowBottomDialogUtils
import cn.garrotro.miao.careold.mvp.oldmain.FullyLinearLayoutManager
import cn.garrotro.miao.appmain.widget.ResetHeightViewPager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseview.utils.ClickUtil
import cn.garrotro.miao.custom.dialog.MLoading
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.utils.CommonUtils

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.haibin.calendarview.Calendar

/**
 * 通用的血压界面
 */
class HomeBloodPressureFragment : BaseFragment() {
    /**
     * Backs recBlood with the module's clockin rows; each render branch replaces its data, and its
     * order defines the positions used by bloodSugars, bloodSugarIds and selectSugarPosition.
     */
    var homeCommonBloodAdapter: HomeCommonBloodAdapter? = null
    /**
     * Backs the abnormal-readings list in llException; it is only refilled when the incoming
     * deviceDataList is non-empty, otherwise the section is hidden and the old rows stay in the
     * adapter.
     */
    var homeDeviceDataAdapter: HomeDeviceDataAdapter? = null
    /**
     * Child fragment hosted in frContent that shows knowledge tips; lateinit, assigned in
     * addArticleRemindFragment, and read by the data observer and articleOperation, so those must
     * not run before initView reaches that call.
     */
    lateinit var commonArticleRemindFragment: CommonArticleRemindFragment
    /**
     * Bottom-sheet input helper created in initView; taskClickListener sets its lists, selected
     * row, id and module type before each show.
     */
    lateinit var commonShowBottomDialogUtils: CommonShowBottomDialogUtils

    /**
     * Latest module entities from the observer, null until data arrives or when the response
     * carries none; articleOperation and taskClickListener read them, and only the branch for the
     * current type code overwrites its own field.
     */
    private var bloodPressure: BloodPressure? = null
    private var bloodSugar: BloodSugar? = null
    private var heartRate: HeartRate? = null
    private var weight: Weight? = null
    /**
     * Tab kind read from the arguments in initView and compared with TYPE_HOME_TASK constants to
     * choose alerts, module ids, dialog types and tips.
     */
    var type = 0
    private lateinit var containerModel: ContainerModel
    var homeModel: HomeModel? = null
    /**
     * Shown when an abnormal-reading row is tapped and dismissed at the start of the next
     * getDeviceByContent call.
     */
    var mLoading: MLoading? = null

    companion object {
        /**
         * Puts type and position into the arguments; initView reads both back with a cast to Int,
         * so an instance built without them throws there.
         */
        fun newInstance(type: Int, position: Int): HomeBloodPressureFragment {
            val bundle = Bundle()
            bundle.putInt(ContainerFragmentManager.TYPE, type)
            bundle.putInt(ContainerFragmentManager.POSITION, position)
            val bloodPressureFragment = HomeBloodPressureFragment()
            bloodPressureFragment.arguments = bundle
            return bloodPressureFragment
        }
    }

    /**
     * Set only in setUserVisibleHint; refreshDeviceData and onResume fetch only while it is true,
     * so a page never marked visible sends no requests.
     */
    var mIsVisibleToUser = false
    /**
     * Set by each render branch ("blood_pressure", "blood_glucose" or "weight") and passed to
     * H5Urls.getClockInDetailUrl when a detail link is opened.
     */
    var clockinType = ""

    override fun initView(view: View) {

        mLoading = MLoading(requireContext())

        // A calendar selection change in the host activity refetches this module for the newly
        // chosen day, but only while the page is visible.
        LiveEventBus.get()
                .with(ContainerActivity.ON_CALENDAR_CHANGE_SELECT)
                .observe(viewLifecycleOwner, object : Observer<Any> {
                    override fun onChanged(t: Any?) {
                        refreshDeviceData()
                    }
                })
        commonShowBottomDialogUtils = CommonShowBottomDialogUtils()
        // The dialog helper is given this fragment as its context before any click can open it.
        commonShowBottomDialogUtils.context = this
        CommonUtils.settingCommonNumberFonts2(context,
                requireView().findViewById<TextView>(ViewIds.tvHeartValue))

        homeModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)
        containerModel = ViewModelProviders.of(this)[ContainerModel::class.java]
        // Both arguments are cast straight to Int, so missing values fail here rather than
        // defaulting.
        type = arguments?.get(ContainerFragmentManager.TYPE) as Int
        val position = arguments?.get(ContainerFragmentManager.POSITION) as Int
        LogUtils.d("resetHeight itemHeight HomeBloodPressureFragment type : $type position : $position parentFragment : $parentFragment parentFragment is HomeFragment : ${parentFragment is HomeFragment}")
        // Registers this page's root view under its pager position on the parent HomeFragment's
        // vpSub, which this class uses to adjust item height; the step is skipped when the parent
        // is another kind of fragment.
        if (parentFragment is HomeFragment) {
            (parentFragment as HomeFragment).requireView().findViewById<ResetHeightViewPager>(
                    ViewIds.vpSub)
                    .setObjectForPosition(view, position)
        }
        val data = ArrayList<cn.garrotro.domain.appmian.home.Clockin>()
        // Starts empty; rows arrive only through replaceData in the observer branches.
        homeCommonBloodAdapter = HomeCommonBloodAdapter(data, type)//控制血压 血糖任务列表的
        val recBlood = requireView().findViewById<RecyclerView>(ViewIds.recBlood)
        // Vertical scrolling is turned off for this list.
        recBlood.layoutManager = object : FullyLinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recBlood.adapter = homeCommonBloodAdapter
        val homeDeviceDataList = ArrayList<cn.garrotro.domain.appmian.home.DeviceData>()
        homeDeviceDataAdapter = HomeDeviceDataAdapter(homeDeviceDataList)
        val recException = requireView().findViewById<RecyclerView>(ViewIds.recException)
        recException.layoutManager = object : FullyLinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recException.adapter = homeDeviceDataAdapter
        // Tapping an abnormal-reading row shows the loading dialog and sends that row's id to the
        // activity model's alert call for the current tab; a type outside the three known ones
        // makes no call, and the dialog stays up until getDeviceByContent dismisses it.
        homeDeviceDataAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                mLoading?.show()
                val deviceData = homeDeviceDataAdapter!!.data[position] as cn.garrotro.domain.appmian.home.DeviceData
                if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_PRESSURE) {
                    (activity as ContainerActivity).mModel.errorBPAlert(deviceData.id.toLong())
                } else if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_SUGAR) {
                    (activity as ContainerActivity).mModel.errorBGAlert(deviceData.id.toLong())
                } else if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_WEIGHT) {
                    (activity as ContainerActivity).mModel.errorWeightAlert(deviceData.id.toLong())
                }
            }
        })
        // Both record buttons share taskClickListener, which tells them apart by view id.
        requireView().findViewById<Button>(ViewIds.tvDoTask).setOnClickListener(taskClickListener)
        requireView().findViewById<Button>(ViewIds.btnDoHeartTask).setOnClickListener(taskClickListener)
        // Tapping the shown value or the empty-value prompt forwards to btnDoHeartTask;
        // performClick runs taskClickListener, which does its own double-click check on the
        // button's id.
        requireView().findViewById<TextView>(ViewIds.tvHeartValue)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (ClickUtil.isDoubleClick(v.id)) return
                        requireView().findViewById<Button>(ViewIds.btnDoHeartTask).performClick()
                    }

                })
        requireView().findViewById<TextView>(ViewIds.tvHeartValueRemind)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (ClickUtil.isDoubleClick(v.id)) return

                        requireView().findViewById<Button>(ViewIds.btnDoHeartTask).performClick()
                    }

                })
        // Central render path: every module response arrives here, is routed by its type code, and
        // then drives the tips and button states.
        homeModel?.todayDeviceContent?.observe(viewLifecycleOwner,
                object : Observer<HomeTodayDeviceContentAndType> {
                    override fun onChanged(t: HomeTodayDeviceContentAndType?) {
                        // Source label and detail link are hidden on every render; only
                        // weightBranch shows them again, when the reading came from a matched
                        // device.
                        requireView().findViewById<TextView>(ViewIds.tvDetail).visibility = View.GONE
                        requireView().findViewById<TextView>(ViewIds.tvDataFrom).visibility =
                                View.GONE

                        // A null emission throws at this dereference.
                        val homeTodayContentEntity = t!!.homeTodayContentEntity
                        // Type codes match the moduleId chosen in getDeviceByContent: 1 weight, 2
                        // blood sugar, 3 blood pressure; any other code leaves the views as they
                        // were.
                        when (t.type) {
                            1 -> {//体重
                                weightBranch(homeTodayContentEntity)
                            }
                            2 -> {//血糖
                                // Starting value for the id sum that sugarBranch passes to the
                                // health-coin widget.
                                var m_value = 0
                                sugarBranch(homeTodayContentEntity, m_value)
                            }
                            3 -> {//血压

                                bloodPressure = homeTodayContentEntity.bloodPressure
                                heartRate = homeTodayContentEntity.heartRate
                                clockinType = "blood_pressure"
                                // With no bloodPressure in the response, the list, exception
                                // section and coin widget keep their previous content.
                                bloodPressure?.let {
                                    val list = it.deviceDataList
                                    if (list == null || list.isEmpty()) {
                                        requireView().findViewById<LinearLayout>(ViewIds.llException).visibility =
                                                View.GONE
                                    } else {
                                        requireView().findViewById<LinearLayout>(ViewIds.llException).visibility =
                                                View.VISIBLE
                                        requireView().findViewById<TextView>(ViewIds.tvExceptionTitle).text =
                                                "血压异常数据"
                                        homeDeviceDataAdapter!!.replaceData(list)
                                    }
                                    // tempId sums all clockin ids and temporaryType drops to 0
                                    // when any clockin has taskStatus 0; e.g. ids 11 and 12 with
                                    // statuses 1 and 0 give tempId 23 and temporaryType 0, while
                                    // an empty list gives 0 and 1.
                                    var tempId = 0
                                    var temporaryType = 1
                                    for (clockin in it.clockinList) {
                                        tempId += clockin.id
                                        if (clockin.taskStatus == 0) {

                                            temporaryType = 0
                                        }
                                    }
                                    LogUtils.d("pressure id : $tempId taskStatus : $temporaryType")
                                    HomeHealthCoinUtil.setMHealthIconNum(requireView().findViewById<View>(ViewIds.includeOne),
                                            it.moduleMValue, tempId, temporaryType)
                                    homeCommonBloodAdapter!!.replaceData(it.clockinList)
                                    // The name and id lists are rebuilt in the same order as the
                                    // adapter rows, so a row position picked in the list indexes
                                    // the same entry in the dialog.
                                    this@HomeBloodPressureFragment.bloodSugars.clear()
                                    this@HomeBloodPressureFragment.bloodSugarIds.clear()
                                    for (clockin in it.clockinList) {
                                        this@HomeBloodPressureFragment.bloodSugars.add(clockin.itemName)
                                        this@HomeBloodPressureFragment.bloodSugarIds.add(clockin.id)
                                    }

                                }
                                requireView().findViewById<TextView>(ViewIds.tvTitle).text = "血压记录"
                                requireView().findViewById<ImageView>(ViewIds.ivHeartIcon)
                                        .setImageResource(R.mipmap.common_icon_heart_speed)
                                requireView().findViewById<TextView>(ViewIds.tvHeartRemindTitle).text =
                                        "心率测量"
                                // Empty heart content shows the measuring prompt and hides the
                                // value, label, unit and time; otherwise the reading and its
                                // record time are shown, and updateDoTaskButtons later uses this
                                // visibility to lock the heart button.
                                heartRate?.let {
                                    requireView().findViewById<Group>(ViewIds.groupHeart).visibility =
                                            View.VISIBLE
                                    requireView().findViewById<View>(ViewIds.includeTwo).visibility =
                                            View.VISIBLE
                                    if (TextUtils.isEmpty(it.content)) {
                                        requireView().findViewById<TextView>(ViewIds.tvHeartValueRemind).visibility =
                                                View.VISIBLE
                                        requireView().findViewById<TextView>(ViewIds.tvHeartValue).visibility =
                                                View.GONE
                                        requireView().findViewById<TextView>(ViewIds.tvHeartText).visibility =
                                                View.GONE
                                        requireView().findViewById<TextView>(ViewIds.tvHeartUnit).visibility =
                                                View.GONE
                                        requireView().findViewById<TextView>(ViewIds.tvTime).visibility =
                                                View.GONE
                                    } else {
                                        requireView().findViewById<TextView>(ViewIds.tvHeartValueRemind).visibility =
                                                View.GONE
                                        requireView().findViewById<TextView>(ViewIds.tvHeartValue).visibility =
                                                View.VISIBLE
                                        requireView().findViewById<TextView>(ViewIds.tvHeartText).visibility =
                                                View.VISIBLE
                                        requireView().findViewById<TextView>(ViewIds.tvHeartUnit).visibility =
                                                View.VISIBLE
                                        requireView().findViewById<TextView>(ViewIds.tvHeartText).text =
                                                "心率"
                                        requireView().findViewById<TextView>(ViewIds.tvHeartUnit).text =
                                                "次/分钟"
                                        requireView().findViewById<TextView>(ViewIds.tvHeartValue).text =
                                                it.content
                                        requireView().findViewById<TextView>(ViewIds.tvTime).visibility =
                                                View.VISIBLE
                                        requireView().findViewById<TextView>(ViewIds.tvTime).text =
                                                it.recordTime
                                    }

                                    // The second coin widget reflects the heart-rate task's own
                                    // value, id and status.
                                    HomeHealthCoinUtil.setMHealthIconNum(requireView().findViewById<View>(ViewIds.includeTwo),
                                            it.mValue,
                                            it.id,
                                            it.taskStatus)
                                } ?: run {
                                    requireView().findViewById<Group>(ViewIds.groupHeart).visibility =
                                            View.GONE
                                    requireView().findViewById<View>(ViewIds.includeTwo).visibility =
                                            View.GONE
                                }
                            }
                        }
                        // When the child fragment is not yet added, the tips are filled later by
                        // its view-create listener set in addArticleRemindFragment.
                        if (commonArticleRemindFragment.isAdded) {
                            articleOperation()
                        }
                        // Runs after the branch because it reads tvHeartValue visibility and the
                        // freshly replaced adapter rows.
                        updateDoTaskButtons()
                    }
                })
        // Posts an empty payload on the notification channel as soon as the observers above are
        // registered.
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_NOTIFICATION_EVENT).post("")
        // A content event from the host activity triggers a refetch, again only while visible.
        LiveEventBus.get()
                .with(ContainerActivity.HOME_TODAY_CONTENT_EVENT)
                .observe(viewLifecycleOwner,
                        object : Observer<Any> {
                            override fun onChanged(t: Any?) {
                                refreshDeviceData()
                            }
                        })
        addArticleRemindFragment()
        // Row clicks are ignored on double clicks or when HomeDataUtils.isCanClick returns false.
        homeCommonBloodAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>,
                                          view: View,
                                          position: Int) {
                if (ClickUtil.isDoubleClick(view.id)) return

                if (!HomeDataUtils.isCanClick()) {
                    return
                }
                when (view.id) {
                    // Opens the clockin detail page built from clockinType, the row's deviceDataId
                    // and the current profile id.
                    R.id.tvSugarValue ->                        // 跳转打卡详情
                    {
                        val clockin = homeCommonBloodAdapter!!.data[position] as cn.garrotro.domain.appmian.home.Clockin
                        val userManager = UserManager.getInstance(activity)
                        val user_Id: Long = userManager.getProfile_id()
                        val clockInDetailUrl = H5Urls.getClockInDetailUrl(clockinType,
                                clockin.deviceDataId,
                                user_Id)
                        LogUtils.d("clockInDetailUrl : $clockInDetailUrl")
                        ModuleJumpUtil_New.toJump(activity, clockInDetailUrl)
                    }
                    // Any other child view records the tapped position and simulates the record
                    // button, so taskClickListener opens the dialog on that row instead of picking
                    // one itself.
                    ViewIds.tvRemind -> {
                        selectSugarPosition = position
                        requireView().findViewById<Button>(ViewIds.tvDoTask)
                                .performClick()
                    }
                    else -> {
                        selectSugarPosition = position
                        requireView().findViewById<Button>(ViewIds.tvDoTask)
                                .performClick()
                    }

                }

            }

        })
    }

    /**
     * Parallel lists of clockin names and ids, index-aligned with homeCommonBloodAdapter rows;
     * handed to the dialog on each record click.
     */
    var bloodSugars = ArrayList<String>()
    var bloodSugarIds = ArrayList<Int>()
    /**
     * Row chosen from the list for the next record; -1 means none, and taskClickListener resets it
     * after showing the dialog.
     */
    var selectSugarPosition = -1

    /**
     * Skips the fetch while hidden so background pages in the pager do not request data.
     */
    private fun refreshDeviceData() {
        if (mIsVisibleToUser) {
            getDeviceByContent(type)
        }
    }

    /**
     * Reuses a child already in frContent, such as one restored by the child fragment manager, so
     * a second instance is not added on top of it.
     */
    private fun addArticleRemindFragment() {
        commonArticleRemindFragment = childFragmentManager.findFragmentById(R.id.frContent) as? CommonArticleRemindFragment
                ?: CommonArticleRemindFragment.newInstance(false, type)
        LogUtils.d("isAdd commonArticleRemindFragment ${commonArticleRemindFragment.isAdded}")
        if (!commonArticleRemindFragment.isAdded) childFragmentManager.beginTransaction()
                .add(R.id.frContent, commonArticleRemindFragment)
                .show(commonArticleRemindFragment)
                .commit()
        // Fills the tips once the child's view exists, which covers data that arrived while the
        // child was not yet added.
        commonArticleRemindFragment.setViewCreateListener(object : CommonArticleRemindFragment.ViewCreateListener {
            override fun onViewCreate() {
                articleOperation()
            }

        })
    }

    /**
     * 记录任务 不可点击按钮控制
     */
    private fun updateDoTaskButtons() {


        // Enables tvDoTask at the first row with empty content and disables it when the loop
        // reaches the last row with all filled; e.g. contents ["120/80", ""] enable it at index 1,
        // while an empty list leaves its state unchanged.
        homeCommonBloodAdapter?.let {
            for (clockin in it.data) {
                if (TextUtils.isEmpty(clockin.content)) {
                    requireView().findViewById<Button>(ViewIds.tvDoTask).setBackgroundResource(R.drawable.common_selector_button_shape_main_color)
                    requireView().findViewById<Button>(ViewIds.tvDoTask).isClickable =
                            true
                    break
                } else if (it.data.indexOf(clockin) == it.data.size - 1) {
                    requireView().findViewById<Button>(ViewIds.tvDoTask).setBackgroundResource(R.drawable.common_shape_solid_b0b0b0)
                    requireView().findViewById<Button>(ViewIds.tvDoTask).isClickable =
                            false
                }
            }
        }

        // A visible heart or weight value means today's entry exists, so the second button is
        // greyed and made unclickable.
        if (requireView().findViewById<TextView>(ViewIds.tvHeartValue).visibility == View.VISIBLE) {
            requireView().findViewById<Button>(ViewIds.btnDoHeartTask)
                    .setBackgroundResource(R.drawable.common_shape_solid_b0b0b0)
            requireView().findViewById<Button>(ViewIds.btnDoHeartTask).isClickable =
                    false
        } else {
            requireView().findViewById<Button>(ViewIds.btnDoHeartTask)
                    .setBackgroundResource(R.drawable.common_selector_button_shape_main_color)
            requireView().findViewById<Button>(ViewIds.btnDoHeartTask).isClickable =
                    true
        }
    }

    /**
     * Shows the tips for the current tab's stored entity: null tips, empty tips or no entity hide
     * frContent and vHolder1, otherwise both are shown and the tips go to the child fragment; the
     * `isEmpty() != false` test is true for both null and empty.
     */
    fun articleOperation() {
        if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_PRESSURE) {
            bloodPressure?.let {

                if (it.knowledgeTips?.isEmpty() != false) {
                    requireView().findViewById<FrameLayout>(ViewIds.frContent).visibility = View.GONE
                    requireView().findViewById<View>(ViewIds.vHolder1).visibility = View.GONE
                } else {
                    requireView().findViewById<FrameLayout>(ViewIds.frContent).visibility = View.VISIBLE
                    requireView().findViewById<View>(ViewIds.vHolder1).visibility = View.VISIBLE
                    commonArticleRemindFragment.setContent(bloodPressure!!.knowledgeTips)
                }

            } ?: run {
                requireView().findViewById<FrameLayout>(ViewIds.frContent).visibility =
                        View.GONE
                requireView().findViewById<View>(ViewIds.vHolder1).visibility = View.GONE
            }


        } else if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_SUGAR) {
            bloodSugar?.let {
                if (it.knowledgeTips?.isEmpty() != false) {
                    requireView().findViewById<FrameLayout>(ViewIds.frContent).visibility = View.GONE
                    requireView().findViewById<View>(ViewIds.vHolder1).visibility = View.GONE
                } else {
                    requireView().findViewById<FrameLayout>(ViewIds.frContent).visibility = View.VISIBLE
                    requireView().findViewById<View>(ViewIds.vHolder1).visibility = View.VISIBLE
                    commonArticleRemindFragment.setContent(bloodSugar!!.knowledgeTips)
                }

            } ?: run {
                requireView().findViewById<FrameLayout>(ViewIds.frContent).visibility =
                        View.GONE
                requireView().findViewById<View>(ViewIds.vHolder1).visibility = View.GONE
            }


        } else {

            weight?.let {
                if (it.knowledgeTips?.isEmpty() != false) {
                    requireView().findViewById<FrameLayout>(ViewIds.frContent).visibility = View.GONE
                    requireView().findViewById<View>(ViewIds.vHolder1).visibility = View.GONE
                } else {
                    requireView().findViewById<FrameLayout>(ViewIds.frContent).visibility = View.VISIBLE
                    requireView().findViewById<View>(ViewIds.vHolder1).visibility = View.VISIBLE
                    commonArticleRemindFragment.setContent(weight!!.knowledgeTips)
                }

            } ?: run {
                requireView().findViewById<FrameLayout>(ViewIds.frContent).visibility =
                        View.GONE
                requireView().findViewById<View>(ViewIds.vHolder1).visibility = View.GONE
            }


        }
    }

    /**
     * Requests the module's data for the day chosen in the parent HomeFragment; results arrive
     * through homeModel.todayDeviceContent rather than as a return value.
     */
    fun getDeviceByContent(type: Int) {
        // Closes the loading dialog opened by an abnormal-reading tap before the refetch.
        if (mLoading != null && mLoading!!.isShowing) {
            mLoading!!.dismiss()
        }
        val targetDay: Long
        val schemeId: Long
        val targetDate: Calendar
        val moduleId: Int
        // The day and scheme come from the parent, which is cast to HomeFragment; without a parent
        // the method returns and nothing is requested.
        if (parentFragment != null) {
            targetDay = (parentFragment as HomeFragment).targetDay
            schemeId = HomeFragment.schemeId
            targetDate = (parentFragment as HomeFragment).targetDate
            val targetCalendar = targetDate.timeInMillis
        } else {
            return
        }
        LogUtils.d("getDeviceByContent targetDay : $targetDay schemeId : $schemeId targetDate : $targetDate")
        // 模块编号：血压 3，血糖 2，体重 1
        if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_PRESSURE) {
            moduleId = 3
        } else if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_SUGAR) {
            moduleId = 2
        } else if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_WEIGHT) {
            moduleId = 1
        } else {

            // An unrecognised type is requested as the weight module.
            moduleId = 1

        }
        // schemeId 0 asks for today's content; any other value requests the chosen day with the
        // scheme id, targetDay narrowed to Int and the calendar's time in milliseconds.
        if (schemeId == 0L) {
            homeModel?.getTodayDeviceContent(moduleId)
        } else {
            homeModel?.getOneDayDeviceContent(moduleId,
                    schemeId,
                    targetDay.toInt(),
                    targetDate.timeInMillis)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on each resume but only for the page currently marked visible.
        if (mIsVisibleToUser) {
            HomeNetUtils.requestTodayBySub()//执行请求相关
            getDeviceByContent(type)
        }
    }

    /**
     * Called by the pager as pages change; records visibility and, on becoming visible, runs the
     * shared request and this module's fetch.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsVisibleToUser = isVisibleToUser
        if (mIsVisibleToUser) {
            HomeNetUtils.requestTodayBySub()//执行请求相关
            getDeviceByContent(type)
        }
    }

    override fun lazyLoad() {

    }


    /**
     * Opens the input dialog for either record button after double-click and
     * HomeDataUtils.isCanClick checks.
     */
    private var taskClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickUtil.isDoubleClick(v.id)) return

            if (!HomeDataUtils.isCanClick()) {
                return
            }

            // Only blood pressure and blood sugar map to a dialog module here; other types keep 0,
            // which matters only for the tvDoTask path.
            var moduleType: Int = 0

            if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_PRESSURE) {
                moduleType =
                        CommonShowBottomDialogUtils.TYPE_INPUT.MODULE_BLOOD_PRESSURE
            } else if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_SUGAR) {
                moduleType =
                        CommonShowBottomDialogUtils.TYPE_INPUT.MODULE_BLOOD_GLUCOSE
            }
            LogUtils.d("selectSugarPosition : $selectSugarPosition")
            commonShowBottomDialogUtils.bloodSugars = bloodSugars
            commonShowBottomDialogUtils.bloodSugarIds = bloodSugarIds
            // Without a chosen row, the dialog preselects the first row with empty content, else
            // the last row; e.g. contents ["x", "", "y"] give 1, all filled give 2, and an empty
            // list gives -1.
            if (selectSugarPosition <= -1) {//未选中条目
                val data =
                        homeCommonBloodAdapter!!.data

                commonShowBottomDialogUtils.selectSugarType =
                        data.size - 1
                LogUtils.d("pre commonShowBottomDialogUtils.selectSugarType : ${commonShowBottomDialogUtils.selectSugarType}")

                for (clockin in homeCommonBloodAdapter!!.data) {
                    if (TextUtils.isEmpty(clockin.content)) {
                        commonShowBottomDialogUtils.selectSugarType =
                                homeCommonBloodAdapter!!.data.indexOf(clockin)
                        break
                    }
                }
                LogUtils.d("after commonShowBottomDialogUtils.selectSugarType : ${commonShowBottomDialogUtils.selectSugarType}")
            } else {//选中条目
                commonShowBottomDialogUtils.selectSugarType = selectSugarPosition
            }
            when (v.id) {
                R.id.tvDoTask -> {
                    commonShowBottomDialogUtils.setType(moduleType)
                    commonShowBottomDialogUtils.showSimpleBottomSheetGrid()
                    // Reset so the next plain click on tvDoTask chooses a row automatically again.
                    selectSugarPosition = -1
                }

                // On the weight tab this button records weight with the weight entity's id; on
                // other tabs it records heart rate; a null entity opens nothing.
                R.id.btnDoHeartTask -> {
                    if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_WEIGHT) {

                        weight?.let {
                            commonShowBottomDialogUtils.setId(it.id)
                            commonShowBottomDialogUtils.setType(CommonShowBottomDialogUtils.TYPE_INPUT.MODULE_WEIGHT)
                            commonShowBottomDialogUtils.showSimpleBottomSheetGrid()
                        }

                    } else {

                        heartRate?.let {
                            commonShowBottomDialogUtils.setId(it.id)
                            commonShowBottomDialogUtils.setType(CommonShowBottomDialogUtils.TYPE_INPUT.MODULE_HEART)
                            commonShowBottomDialogUtils.showSimpleBottomSheetGrid()
                        }

                    }
                }
            }
        }
    }

    /**
     * Renders the blood sugar tab: stores the entity, sets clockinType, refreshes the exception
     * list and clockin rows, and rebuilds the aligned name and id lists.
     */
    private fun sugarBranch(homeTodayContentEntity: HomeTodayContentEntity, m_value: Int) {
        var m_value1 = m_value
        bloodSugar = homeTodayContentEntity.bloodSugar
        clockinType = "blood_glucose"
        bloodSugar?.let {
            val list = it.deviceDataList
            if (list == null || list.isEmpty()) {
                requireView().findViewById<LinearLayout>(ViewIds.llException).visibility =
                        View.GONE
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.llException).visibility =
                        View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvExceptionTitle)
                        .text = "血糖异常数据"
                homeDeviceDataAdapter!!.replaceData(list)
            }

            homeCommonBloodAdapter!!.replaceData(it.bloodSugarList)
            bloodSugars.clear()
            bloodSugarIds.clear()
            for (clockin in it.bloodSugarList) {
                bloodSugars.add(clockin.itemName)
                bloodSugarIds.add(clockin.id)
                // The coin id is m_value plus the sum of all sugar clockin ids; e.g. 0 with ids 5,
                // 6 and 7 gives 18.
                m_value1 += clockin.id
            }
            // Unlike the blood pressure branch, the task status passed here is always 1.
            HomeHealthCoinUtil.setMHealthIconNum(requireView().findViewById<View>(ViewIds.includeOne),
                    it.moduleMValue, m_value1, 1)
        }
        requireView().findViewById<TextView>(ViewIds.tvTitle).text = "血糖记录"
        // Blood sugar has no second reading card, so the heart group and second coin widget are
        // hidden even when no entity arrived.
        requireView().findViewById<Group>(ViewIds.groupHeart).visibility =
                View.GONE
        requireView().findViewById<View>(ViewIds.includeTwo).visibility =
                View.GONE
    }

    /**
     * Renders the weight tab by reusing the heart card for the weight reading and hiding the top
     * group and first coin widget.
     */
    private fun weightBranch(homeTodayContentEntity: HomeTodayContentEntity) {
        weight = homeTodayContentEntity.weight
        clockinType = "weight"
        requireView().findViewById<TextView>(ViewIds.tvHeartRemindTitle).text =
                "体重测量"
        requireView().findViewById<ImageView>(ViewIds.ivHeartIcon)
                .setImageResource(R.mipmap.home_icon_weight)
        requireView().findViewById<Group>(ViewIds.groupTop).visibility =
                View.GONE
        requireView().findViewById<View>(ViewIds.includeOne).visibility =
                View.GONE
        requireView().findViewById<TextView>(ViewIds.tvHeartTitle).text = "体重记录"
        weight?.let {

            // Empty or null abnormal data hides the exception section; otherwise it is titled for
            // weight and refilled.
            val list = it.deviceDataList
            if (list == null || list.isEmpty()) {
                requireView().findViewById<LinearLayout>(ViewIds.llException).visibility =
                        View.GONE
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.llException).visibility =
                        View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvExceptionTitle)
                        .text = "体重异常数据"
                homeDeviceDataAdapter!!.replaceData(list)
            }
            requireView().findViewById<Group>(ViewIds.groupHeart).visibility =
                    View.VISIBLE
            requireView().findViewById<View>(ViewIds.includeTwo).visibility =
                    View.VISIBLE
            // Empty content shows the measuring prompt; otherwise value, "kg" unit and record time
            // are shown.
            if (TextUtils.isEmpty(it.content)) {
                requireView().findViewById<TextView>(ViewIds.tvHeartValueRemind).visibility =
                        View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvHeartValue).visibility =
                        View.GONE
                requireView().findViewById<TextView>(ViewIds.tvHeartText).visibility =
                        View.GONE
                requireView().findViewById<TextView>(ViewIds.tvHeartUnit).visibility =
                        View.GONE
                requireView().findViewById<TextView>(ViewIds.tvTime).visibility =
                        View.GONE
            } else {
                requireView().findViewById<TextView>(ViewIds.tvHeartValueRemind).visibility =
                        View.GONE
                requireView().findViewById<TextView>(ViewIds.tvHeartValue).visibility =
                        View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvHeartText).visibility =
                        View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvHeartText).text =
                        "体重"
                requireView().findViewById<TextView>(ViewIds.tvHeartUnit).visibility =
                        View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvHeartUnit).text =
                        "kg"
                requireView().findViewById<TextView>(ViewIds.tvHeartValue).text =
                        it.content
                requireView().findViewById<TextView>(ViewIds.tvTime).visibility =
                        View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvTime).text =
                        it.recordTime
                // 数据来自匹配的设备时显示来源和详情入口
                if (it.deviceMatchFlag) {
                    requireView().findViewById<TextView>(ViewIds.tvDetail).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.tvDataFrom).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.tvDataFrom).text =
                            "(${it.deviceName})"
                    // The listener is set again on each render and captures this render's Weight,
                    // so the link opens the detail for its deviceDataId.
                    requireView().findViewById<TextView>(ViewIds.tvDetail).setOnClickListener { _ ->
                        val userManager = UserManager.getInstance(activity)
                        val user_Id: Long = userManager.getProfile_id()
                        val clockInDetailUrl = H5Urls.getClockInDetailUrl(clockinType,
                                it.deviceDataId,
                                user_Id)
                        LogUtils.d("clockInDetailUrl : $clockInDetailUrl")
                        ModuleJumpUtil_New.toJump(activity, clockInDetailUrl)
                    }
                }
            }

            // The second coin widget shows the weight task's value, id and status.
            HomeHealthCoinUtil.setMHealthIconNum(requireView().findViewById<View>(ViewIds.includeTwo),
                    it.mValue,
                    it.id,
                    it.taskStatus)
        }
    }

    /**
     * Both blood and weight tabs inflate the same layout and toggle its groups per type.
     */
    override fun getLayoutId(): Int {
        return cn.garrotro.miao.R.layout.home_common_blood
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
