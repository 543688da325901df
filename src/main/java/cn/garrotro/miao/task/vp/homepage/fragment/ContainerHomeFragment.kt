/*
 * Drives a home-tab container that shows the user's M value, a star animation and a horizontal
 * strip of plan cards, and opens task pages when those areas are tapped. initView builds the views
 * and a ContainerPresenter. fetchData asks that presenter to refresh and records whether the
 * logged-in user is new, and the presenter answers through onTaskDataBack and showPlanInprocess.
 * onTaskDataBack refills the list that TaskPlanAdapter renders and switches between the plan
 * layout and the no-plan image, while showPlanInprocess updates the M value, stars and plan state,
 * then reports one-time new-user statistics. onDestroy drops the presenter and the cloud-manager
 * listener.
 */
package cn.garrotro.miao.task.vp.homepage.fragment

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garrotro.data.entity.homepage.HomeTaskViewCouple
import cn.garrotro.data.entity.homepage.TaskPlanBean
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.task.HealthTargetDataVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.task.utils.GuideUtil
import cn.garrotro.miao.task.vp.homepage.contract.IContainerContract
import cn.garrotro.miao.task.vp.homepage.fragment.adapter.TaskPlanAdapter
import cn.garrotro.miao.task.vp.homepage.presenter.ContainerPresenter
import cn.garrotro.miao.today.vp.TodayPage
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.miao.utils.CommonUtils

import com.privaro.TaskShowFragment

import kotlinx.android.synthetic.main.task_fragment.*

class ContainerHomeFragment : BaseFragment(),IContainerContract.IContainerView, EmptyViewFragment.ReloadListener {



    // Plan state from the last showPlanInprocess call, one of the STATE_ constants, and read by
    // trackPlanState.
    private var mPlanState = STATE_IDLE

    companion object {

        const val STATE_NOT_OPEN_PLAN = 1//没有开启计划
        const val STATE_IDLE = 2 //空闲状态
        const val STATE_PLAN_IN = 3//计划进行中

        fun newInstance() = ContainerHomeFragment()

        /** Where the older home pages' star-grade gift banner and pieces stand in the window (set on focus changes). */
        @JvmStatic var giftBannerLocation = IntArray(2)
        @JvmStatic var picesLocation = IntArray(2)
    }

    private lateinit var mStarsAnim : MStarsAnim
    private var preferencesUtil: SharedPreferencesUtil? = null
    private var isNewUser: Boolean = false
    // Latest M value from the plan; it drives the progress view, the number text and the under-100
    // statistics split.
    private var mValue:Int = 0

    // Value last written to tvMValue, so the text is only rewritten when mValue changes; because
    // it starts at 0, a first M value of 0 leaves the text untouched.
    private var previousMValue:Int = 0

    // Star reduction state from the home box star info, 0 when that is missing; it is passed to
    // MStarsAnim.solveStars, and the values 2 and 4 also trigger noticeServerRiseStars.
    private var reduceStarState:Int = 0

    // Context captured in onAttach, used for navigation, user lookups and the presenter, so it is
    // null before attach.
    private var mActivity: Context? = null

    private var mPresenter: IContainerContract.IContainerPresenter? = null

    private var mTaskPlan: TaskPlanBean? = null

    private var mPlanAdapter: TaskPlanAdapter? = null

    private  var mPlanBean:TaskPlanBean.PlanBean? = null

    private var mContainer:FrameLayout? = null

    // Shared by reference with mPlanAdapter and only cleared and refilled in place, so the adapter
    // sees each change after notifyDataSetChanged.
    private var mHealthTargetData:MutableList<HealthTargetDataVo> = ArrayList()

    var mTaskHealthTarget:TaskShowFragment? = null
    // When set, it receives openOneLevel each time the cloud manager reports a finished health
    // target.
    var mTodayPage:TodayPage? = null

    override fun lazyLoad() {

    }

    override fun onErrorShow(msg: String?) {

    }


    // Retrying from the empty view reruns the same request as the first load.
    override fun reload() {
        fetchData()
    }

    override fun setPresenter(presenter: IContainerContract.IContainerPresenter?) {
    }



    override fun getLayoutId() = R.layout.task_fragment

    /** The today prompt the older today page (TodayMain) hands on (pieces left to collect), under the M value; an empty one hides it. */
    fun updateTip(tip: String, imageUrl: String) {
        tvTip?.text = tip
        tvTip?.visibility = if (tip.isEmpty()) View.GONE else View.VISIBLE
    }

    // Does nothing until initView has created the presenter; the results arrive through
    // onTaskDataBack and showPlanInprocess. isNewUser is true only when is_new_user equals 1, and
    // any other value clears it.
    fun fetchData() {
        if (mPresenter != null) {
            mPresenter?.refreshData()
            val user = UserManager.getInstance(mActivity).geMLoginInfo()
            if(user.getIs_new_user() == 1){
                isNewUser = true
            }else{
                isNewUser = false
            }
        }
    }



    override fun initView(view: View) {
        // mStarsAnim is lateinit, so updateTaskView must not run before this line.
        mStarsAnim = MStarsAnim(requireContext(), star_views)

        CommonUtils.settingCommonNumberFonts2(mActivity, tvMValue)

        mContainer = view.findViewById(R.id.mContainer)
        // The presenter is created here because setPresenter ignores its argument; fetchData stays
        // a no-op until this runs.
        mPresenter = ContainerPresenter(mActivity, this)
        // The listener sits on a shared singleton and is set back to null in onDestroy, so the
        // singleton stops calling into this fragment.
        MiaoCloudManager.getInstance().setOnHealthTargetFinish(object : MiaoCloudManager.OnHealthTargetFinish {
            override fun onFinish() {
                if(mTodayPage != null){
                    mTodayPage!!.openOneLevel()
                }
            }
        })

        // The task area and the M area both open the same task route and log the same event.
        llTask.setOnClickListener{
            ModuleJumpUtil_New.toJump(mActivity,"mjk://task")
            StatisticsUtil.statisticsOnEvent(activity,"70-06-12","M（带七星帽子）+今日M值，区域点击")
        }

        llM.setOnClickListener{
            ModuleJumpUtil_New.toJump(mActivity,"mjk://task")
            StatisticsUtil.statisticsOnEvent(activity,"70-06-12","M（带七星帽子）+今日M值，区域点击")

        }

        //m值
        llMValue.setOnClickListener {
            StatisticsUtil.statisticsOnEvent(activity, "70-06-11", "M值趋势点击")
            ModuleJumpUtil_New.toJump(mActivity,"mjk://task_m_value")
        }

        //M值报告点击
        llMReport.setOnClickListener {
            StatisticsUtil.statisticsOnEvent(activity, "70-06-10", "M值报告点击")
            ModuleJumpUtil_New.toJump(mActivity, "mjk://task_m_report")
        }

        val context = context
        // Vertical scrolling is turned off here and nested scrolling below, so this horizontal
        // list never takes vertical drags.
        val manager: LinearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        manager.orientation = LinearLayoutManager.HORIZONTAL

        mRvPlan.layoutManager = manager
        mRvPlan.isNestedScrollingEnabled = false
        mPlanAdapter = TaskPlanAdapter(activity, mHealthTargetData)

        // Tapping change on a card fetches that task's targets and rebuilds the cards the same way
        // onTaskDataBack does, but leaves the plan/no-plan layout and the guide alone.
        mPlanAdapter?.onChangeClickListener = (object : TaskPlanAdapter.OnChangeClickListener {
            override fun onChangeClick(task_id: String) {
                UsercenterModel.getIns().getHealthTargetInfo(task_id, object :
                    ProgressSuscriber<List<HealthTargetDataVo>>() {
                    override fun onNext(t: List<HealthTargetDataVo>) {
                        super.onNext(t)
                        // An empty result keeps the current cards.
                        if (t.isNotEmpty()&&mPlanAdapter!=null) {
                            mHealthTargetData.clear()
                            mHealthTargetData.addAll(t)
                            val healthTargetDataVo: HealthTargetDataVo =
                                HealthTargetDataVo("healthManager")
                            healthTargetDataVo.imageUrl
                            mHealthTargetData.add(healthTargetDataVo)
                            if (mPlanBean != null && mPlanAdapter != null) {
                                mPlanAdapter!!.isFree = mPlanBean!!.isBeFree
                            }
                            mPlanAdapter?.notifyDataSetChanged()
                        }
                    }
                })
            }
        })

        mRvPlan.adapter = mPlanAdapter
        (mRvPlan.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        // The page starts in the no-plan look until onTaskDataBack finds a classInfo item.
        ll_normal?.visibility = View.GONE
        ivNoPlan?.visibility = View.VISIBLE

    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context
        // Created only once per fragment instance, even if the fragment attaches again.
        if (preferencesUtil == null) {
            preferencesUtil = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(activity, "common")
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // After unBind the reference is cleared, which turns fetchData into a no-op.
        mPresenter?.unBind()
        mPresenter = null
        MiaoCloudManager.getInstance().setOnHealthTargetFinish(null)
    }

    private var hasClassInfo:Boolean = false
    private  var classInfoVo:HealthTargetDataVo? = null
    override fun onTaskDataBack(t: List<HealthTargetDataVo>) {
        if (t.isNotEmpty() && mPlanAdapter != null) {
            mHealthTargetData.clear()
            mHealthTargetData.addAll(t)
            // An extra item built with "healthManager" is appended after the server items, so a
            // response of 3 targets shows 4 cards.
            val healthTargetDataVo: HealthTargetDataVo = HealthTargetDataVo("healthManager")
            healthTargetDataVo.imageUrl
            mHealthTargetData.add(healthTargetDataVo)
            if (mPlanBean != null && mPlanAdapter != null) {
                mPlanAdapter!!.isFree = mPlanBean!!.isBeFree
            }
            // The full refresh runs whether or not the list is attached to a window.
            mPlanAdapter?.notifyDataSetChanged()
            // When several items have type classInfo, the last one supplies classInfoVo and the
            // title.
            for (i in t.indices) {
                if("classInfo" == t[i].type){
                    hasClassInfo = true
                    classInfoVo = t[i]
                }
            }
            tvPlanTitle.setOnClickListener {
                ModuleJumpUtil_New.toJump(context,"mjk://task")
            }
            // With a class, the plan layout replaces the no-plan image, and true is saved under a
            // key that contains the profile id.
            if(hasClassInfo){
                val preferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(
                    mActivity,
                    "v5.1.5"
                )
                preferencesUtil.save("v5.1-1_m_guider_show${UserManager.getInstance(mActivity).profile_id}",true)
                ll_normal?.visibility = View.VISIBLE
                ivNoPlan?.visibility = View.GONE
                tvPlanTitle.text = classInfoVo?.planName
            }else{
                ll_normal?.visibility = View.GONE
                ivNoPlan?.visibility = View.VISIBLE
                ivNoPlan?.setOnClickListener{
                    ModuleJumpUtil_New.toJump(mActivity,"mjk://task")
                }
                // Without a class the guide is shown, positioned by the container's window Y
                // coordinate (location[1]) measured at this moment; tapping the guide opens the
                // task page.
                val location = IntArray(2)
                mContainer?.getLocationInWindow(location)
                GuideUtil.showMguider(activity,"${UserManager.getInstance(context).profile_id}",location[1],View.OnClickListener {
                    ModuleJumpUtil_New.toJump(mActivity,"mjk://task")
                })
            }
            // Reset so that the next response is scanned from scratch.
            hasClassInfo = false
        }
    }

    override fun showPlanInprocess(bean: HomeTaskViewCouple?) {
        // A null couple is ignored completely: the state, the star request and the statistics all
        // stay untouched.
        if(bean == null){
            return
        }
        mTaskPlan = bean.taskPlan
        if(mTaskPlan != null){//正常计划
            if(mTaskPlan!!.plan != null){//正常进行中
                mPlanBean = mTaskPlan!!.plan!!
                mValue = mPlanBean!!.mValue!!
                reduceStarState = bean.homeBoxStarInfoBean?.is_reduce_star?:0
                // Only M values up to 100 set STATE_PLAN_IN; a value such as 120 leaves mPlanState
                // as it was, for example STATE_IDLE on the first load, and trackPlanState then
                // logs nothing.
                if(mValue <= 100){
                    mPlanState = STATE_PLAN_IN
                }
                updateTaskView(bean)
            }else{//暂无计划
                mPlanState = STATE_NOT_OPEN_PLAN
            }
        }else{
            mPlanState = STATE_NOT_OPEN_PLAN
        }
        // When no plan arrives, reduceStarState is not updated, so it holds the value from an
        // earlier call, or 0 at first.
        when(reduceStarState){
            2, 4 ->{//下发调用为解封的接口
                mPresenter?.noticeServerRiseStars()
            }
            else ->{
                //不处理
            }
        }

        trackPlanState(mPlanState)
    }

    private fun updateTaskView(couple: HomeTaskViewCouple) {

        mMView?.updateProgressValue(mValue)
        if(previousMValue != mValue){
            previousMValue = mValue
            tvMValue?.text = "" + mValue.toString()
        }
        // Called on every update, even when the M value text was not rewritten.
        mStarsAnim.solveStars(reduceStarState,couple.homeBoxStarInfoBean?.stars)
    }

    // Each event is logged at most once per profile. It needs a new user whose guide status is set
    // and whose statistic flag is still false, and logging saves that flag as true. For example, a
    // new user in a plan with mValue 80 gets the under-100 event, while mValue 100 gets the
    // completed event.
    private fun trackPlanState(planState: Int) {
        val loginInfo = UserManager.getInstance(context)
        val curUserProfileId = loginInfo.profile_id
        if(planState == STATE_NOT_OPEN_PLAN){
            if(isNewUser && MGuideStatistics.getGuideStatus(context, curUserProfileId.toString())
                && !MGuideStatistics.getStatisticStatus(context,curUserProfileId.toString())){
                StatisticsUtil.statisticsOnEvent(activity,"70-00-62","今日页（新人没领计划退出到首页）")
                CommonLog.d("ContainerHomeFragment", "今日页（新人没领计划退出到首页）")
                MGuideStatistics.saveStatistiscStatus(getContext(),curUserProfileId.toString(),true)
            }
        }else if(mPlanState == STATE_PLAN_IN){
            if(isNewUser && MGuideStatistics.getGuideStatus(context, curUserProfileId.toString())
                && !MGuideStatistics.getStatisticStatus(context,curUserProfileId.toString())){
                if(mValue < 100){
                    CommonLog.d("ContainerHomeFragment", "今日页（新人领完计划不足100M值退出到首页）")
                    StatisticsUtil.statisticsOnEvent(activity,"70-00-63","今日页（新人领完计划不足100M值退出到首页）")
                }else{
                    CommonLog.d("ContainerHomeFragment", "今日页（新人做计划完成100M值后退出到今日页）")
                    StatisticsUtil.statisticsOnEvent(activity,"70-00-64","今日页（新人做计划完成100M值后退出到今日页）")
                }
                MGuideStatistics.saveStatistiscStatus(getContext(),curUserProfileId.toString(),true)
            }
        }
    }

}
