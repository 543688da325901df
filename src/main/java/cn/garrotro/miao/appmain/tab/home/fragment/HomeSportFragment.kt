/*
 * Shows today's sport summary on a home sub-page: the course card, burned and suggested calories,
 * steps, knowledge tips, a record child fragment and a health-manager reply card. All figures come
 * from the HOME_TODAY_CONTENT_EVENT observer registered in initView. Refreshes are requested
 * through HomeNetUtils.requestTodayBySub whenever the page becomes visible or resumes while
 * visible. The tips child is filled by articleOperation, called from the observer once the child
 * is added or from the child's view-created callback, so either order fills it. jump2SportCourse
 * links the course-image click to the one-shot feedback request made on the next visible resume.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.appmian.home.Manager
import cn.garrotro.domain.appmian.home.Sport
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.ContainerFragmentManager
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeHealthCoinUtil
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.widget.ResetHeightViewPager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseview.utils.ClickUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import cn.garrotro.miao.utils.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import kotlinx.android.synthetic.main.home_fragment_sport.*

class HomeSportFragment : BaseFragment() {

    companion object {
        /**
         * Must be the way instances are made: initView casts both arguments straight to Int, so a
         * fragment without them fails there.
         */
        fun newInstance(type: Int, position: Int): HomeSportFragment {
            val bundle = Bundle()
            bundle.putInt(ContainerFragmentManager.TYPE, type)
            bundle.putInt(ContainerFragmentManager.POSITION, position)
            val fragment = HomeSportFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_sport
    }


    // Index of this page in the parent's vpSub pager; typePosition is handed on to the tips child
    // fragment.
    var position: Int = 0
    var typePosition = 0
    lateinit var commonArticleRemindFragment: CommonArticleRemindFragment    // 运动小贴士

    var sport: Sport? = null
    var mModel: HomeModel? = null
    // Set when training is opened for a course whose taskStatus is not 1, and cleared by
    // getSportCourseFeedback after one request.
    var jump2SportCourse = false
    // Mirrors the last setUserVisibleHint value; onResume refreshes only while it is true.
    var mIsVisibleToUser = false

    lateinit var homeCommonRecordFragment: HomeCommonRecordFragment

    override fun initView(view: View) {
        mModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)

        val bundle = arguments
        typePosition = bundle?.get(ContainerFragmentManager.TYPE) as Int
        position = bundle?.get(ContainerFragmentManager.POSITION) as Int

        // 主动调用 setObjectForPosition
        if (parentFragment is HomeFragment) {
            (parentFragment as HomeFragment).view!!.findViewById<ResetHeightViewPager>(R.id.vpSub)
                .setObjectForPosition(view, position)
        }

        // 初始化小贴士
        addArticleFragment()
        // 初始化记录
        addRecordFragment()

        CommonUtils.settingCommonNumberFonts2(context, tvValueTodayUseUp)
        CommonUtils.settingCommonNumberFonts2(context, tvValueUseUpPropose)
        CommonUtils.settingCommonNumberFonts2(context, tvValueStep)
        // Posts an empty string on the notification key before the content observer below is
        // registered; the content itself arrives on HOME_TODAY_CONTENT_EVENT.
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_NOTIFICATION_EVENT).post("")

        // Bound to viewLifecycleOwner, so each created view gets its own observer and updates stop
        // with that view.
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_EVENT).observe(
            viewLifecycleOwner,
            {
                LogUtils.d("food HOME_TODAY_CONTENT_EVENT : $it")
                // Any payload of another type on this key throws ClassCastException here.
                val entity = it as HomeTodayContentEntity
                // Overwritten in turn by sport, targetOfDay and steps, so the last present one
                // wins; for example sport.day 3, no targetOfDay and steps.day 4 give 4. It stays
                // -1 if all three are null and is only used for the pay-guide check.
                var day = -1
                sport = entity.sport
                sport?.apply {
                    day = this.day
                    val courseImage = this.courseImage
                    Glide.with(requireContext())
                        .load(courseImage)
                        .placeholder(cn.garrotro.miao.appmain.R.mipmap.common_default_img_308x308)
                        .error(cn.garrotro.miao.appmain.R.mipmap.common_default_img_308x308)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(SizeUtils.dp2px(10f))
                        )
                        .into(ivSportCourse)

                    tvValueTodayUseUp.text = this.burnsCalories.toInt().toString()
                    tvSportCourseTitle.text = this.courseName
                    tvCourseInfo.text = this.courseLevel
                    //任务完成
                    if (this.taskStatus == 0) {
                        // Only taskStatus 0 hides the completion mark; every other value shows it.
                        ivCourseComplete.visibility = View.GONE
                    } else {
                        ivCourseComplete.visibility = View.VISIBLE
                    }
                    HomeHealthCoinUtil.setMHealthIconNum(
                        homeHealthIconSport,
                        this.moduleMValue,
                        this.moduleSchemeId,
                        this.taskStatus
                    )
                }

                val targetOfDay = entity.targetOfDay
                targetOfDay?.let {
                    day = it.day
                    // A value that converts to 0 shows "--" instead of 0, the same as a missing
                    // targetOfDay.
                    if (it.sportConsumption.toInt() != 0) {
                        tvValueUseUpPropose.text = it.sportConsumption.toInt().toString()
                    } else {
                        tvValueUseUpPropose.text = "--"
                    }
                } ?: let {
                    tvValueUseUpPropose.text = "--"
                }

                val steps = entity.steps
                // Unlike targetOfDay, a null steps object leaves the step text from the previous
                // event unchanged.
                steps?.let {
                    day = it.day
                    if (TextUtils.isEmpty(it.content)) {
                        tvValueStep.text = "--"
                    } else {
                        tvValueStep.text = it.content
                    }
                }

                // If the tips child is not added yet, its onViewCreate callback runs
                // articleOperation later with the sport stored above.
                if (commonArticleRemindFragment.isAdded) {
                    articleOperation()
                }

                entity.sportData?.apply {
                    // No manager comment: the card shows a fixed pay-guide message when
                    // HomeDataUtils allows it, otherwise it is hidden.
                    if (TextUtils.isEmpty(this.comment)){
                        // day may still be -1 here when none of sport, targetOfDay or steps was
                        // present.
                        val showPayGuide = HomeDataUtils.isShowPayGuide4567(entity.totalDay, day)
                        if (showPayGuide) {
                            llReply.visibility = View.VISIBLE
                            btnGoGet.visibility = View.VISIBLE
                            tv_Time1.text = ""
                            tvManagerName.text = ""
                            Glide.with(requireContext()).load(cn.garrotro.miao.appmain.R.mipmap.home_default_manager).into(civHead)
                            tvReplyContent.text = "专属健管师团队已为您制定了专属的健康计划，请查看详情。"
                            tvManagerTitle.text = "运动医学专家"
                            // The listener is replaced on every event; the comment branch below
                            // clears it with null so the card stops jumping to the pay guide.
                            llReply.setOnClickListener {
                                if (ClickUtil.isDoubleClick(it.id)) {
                                    return@setOnClickListener
                                }
                                HomeDataUtils.toJump4567()
                            }
                            // INVISIBLE keeps the reply button's space in the layout while hiding
                            // it.
                            tvReply.visibility = View.INVISIBLE
                        } else {
                            llReply.visibility = View.GONE
                        }
                    }else{
                        tvReply.visibility = View.VISIBLE
                        llReply.visibility = View.VISIBLE
                        tv_Time1.visibility = View.VISIBLE
                        btnGoGet.visibility = View.GONE
                        llReply.setOnClickListener(null)
                        LogUtils.d("sport data : $this")
                        Glide.with(requireContext()).load(this.hm_head_pic).into(civHead)
                        tvManagerTitle.text = this.hm_post_name
                        tvManagerName.text = this.hm_name
                        tvReplyContent.text = this.comment
                        // Treats create_time as epoch milliseconds and formats it as hour:minute.
                        val s = com.blankj.utilcode.util.TimeUtils.millis2String(this.create_time, "HH:mm")
                        tv_Time1.text = s


                        //回复按钮点击响应
                        tvReply.setOnClickListener {
                            // Inside this listener `this` is still the sportData receiver, so
                            // hm_profile_id, hm_name and comment come from the event that set the
                            // listener.
                            if (ClickUtil.isDoubleClick(it.id)) {
                                return@setOnClickListener
                            }
                            // The plan info arrives asynchronously; the chat opens only if the
                            // current time is inside the plan window and the replying manager is
                            // still listed.
                            mModel?.getCurrentPlanInfo {
                                val start_time = it.start_time.toLong()
                                val end_time = it.end_time.toLong()
                                val now = System.currentTimeMillis()
                                // Both bounds are inclusive and compared with
                                // System.currentTimeMillis, so start_time and end_time must be
                                // epoch milliseconds.
                                if (now >= start_time && now <= end_time) {
                                    val info = ChatInfo()
                                    info.openState = it.order_status
                                    info.current = it.current
                                    info.service_period = it.period
                                    // Probe carrying only hm_profile_id; contains and first below
                                    // both match through Manager's equals, so which manager
                                    // matches depends on that method.
                                    val manager_ = Manager("", "", "", "", this.hm_profile_id, "", "")
                                    if (it.manager_list.contains(manager_)) {
                                        // im_chat_type 2 gives chat type 2 with an empty chat
                                        // name; any other value gives type 1 named after the
                                        // matched manager's post. first cannot miss here because
                                        // contains already succeeded with the same probe.
                                        info.type = (if (it.im_chat_type == 2) 2 else 1)
                                        info.id = it.im_account
                                        // Overrides the order_status set above, so a matched
                                        // manager always opens the chat with openState 1.
                                        info.openState = 1
                                        info.chatName = if (it.im_chat_type == 2) "" else it.manager_list.first { m -> m == manager_ }.post
                                        ARouter.getInstance().build("/miao/chatActivity")
                                            .withSerializable("chat_info", info)
                                            .withString("nickName", this.hm_name).withString(
                                            "quote_text",
                                            this.comment
                                        ).navigation()
                                    } else {
                                        // Shown when the plan is current but the replying manager
                                        // is no longer in its list.
                                        ToastUtils.showShort("该管理师已停止服务")
                                    }
                                } else {
                                    ToastUtils.showShort("服务已过期")
                                }
                            }
                        }
                    }

                } ?: let {
                    llReply.visibility = View.GONE
                }
            }
        )

        ivSportCourse.setOnClickListener {
            if (ClickUtil.isDoubleClick(it.id)) {
                return@setOnClickListener
            }
            // Both the double-click guard and HomeDataUtils.isCanClick must pass before training
            // opens; nothing happens while sport is still null.
            if (!HomeDataUtils.isCanClick()) {
                return@setOnClickListener
            }

            sport?.apply {
                // The training launch takes the app and profile ids as strings converted from the
                // stored login info.
                val loginInfo = UserManager.getInstance(context).geMLoginInfo()
                MiaoCloudManager.getInstance().jumpToTrain(
                    context,
                    this.courseName,
                    loginInfo.cwiAppId.toString(),
                    loginInfo.cwiProfileId.toString()
                )

                // A task whose taskStatus is 1 does not ask for feedback on return; any other
                // status does.
                jump2SportCourse = this.taskStatus != 1
            }
        }
    }

    /**
     * 运动小贴士
     */
    private fun addArticleFragment() {
        // Reuses a tips fragment already in the container, as after view recreation, so it is
        // never added twice.
        val existing = childFragmentManager.findFragmentById(R.id.frSportArticle) as? CommonArticleRemindFragment
        commonArticleRemindFragment = existing ?: CommonArticleRemindFragment.newInstance(false, typePosition)
        LogUtils.d("isAdd commonArticleRemindFragment ${commonArticleRemindFragment.isAdded}")
        if (existing == null) {
            childFragmentManager.beginTransaction().add(R.id.frSportArticle, commonArticleRemindFragment)
                .show(commonArticleRemindFragment).commit()
        }
        // Set on both new and reused instances so the tips are filled once the child's view
        // exists.
        commonArticleRemindFragment.setViewCreateListener(object :
            CommonArticleRemindFragment.ViewCreateListener {
            override fun onViewCreate() {
                articleOperation()
            }
        })
    }

    /**
     * add Record fragment
     */
    private fun addRecordFragment() {
        // Same reuse rule as the tips fragment, keyed on the frRecord container.
        val existing = childFragmentManager.findFragmentById(R.id.frRecord) as? HomeCommonRecordFragment
        homeCommonRecordFragment = existing ?: HomeCommonRecordFragment.newInstance(
            HomeCommonRecordFragment.TYPE_RECORD.TYPE_SPORT
        )
        if (existing == null) {
            childFragmentManager.beginTransaction().add(R.id.frRecord, homeCommonRecordFragment)
                .show(homeCommonRecordFragment).commit()
        }
    }

    // Public so the tips child's callback and the event observer can both call it; with no sport
    // data the tips area and its spacer stay hidden.
    fun articleOperation() {
        sport?.apply {
            // Missing or empty tips hide the tips area and its spacer.
            if (this.knowledgeTips?.isEmpty() != false) {
                frSportArticle.visibility = View.GONE
                vHolder1.visibility = View.GONE
            } else {
                frSportArticle.visibility = View.VISIBLE
                vHolder1.visibility = View.VISIBLE
                commonArticleRemindFragment.setContent(this.knowledgeTips)
            }
        } ?: let {
            frSportArticle.visibility = View.GONE
            vHolder1.visibility = View.GONE
        }
    }

    override fun lazyLoad() {
    }

    // Resuming while the page is the visible pager item repeats the refresh and the pending
    // feedback request.
    override fun onResume() {
        super.onResume()
        if (mIsVisibleToUser) {
            HomeNetUtils.requestTodayBySub()
            getSportCourseFeedback()
        }
    }

    // Called by the pager as pages switch; becoming visible triggers the same refresh as onResume.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsVisibleToUser = isVisibleToUser
        if (mIsVisibleToUser) {
            HomeNetUtils.requestTodayBySub()
            getSportCourseFeedback()
        }
    }

    // Sends at most one feedback request per training launch because the flag is cleared right
    // after the call.
    fun getSportCourseFeedback() {
        if (jump2SportCourse) {
            // requireContext throws if the fragment is detached when this runs.
            val profileId = UserManager.getInstance(requireContext()).profile_id
            mModel?.getSportCourseFeedback(profileId)
            jump2SportCourse = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
