/*
 * Loads the home tab's data. Each public loader hands launchOnlyResult a request lambda, a success
 * handler and an error handler. The success handler either posts the result into one of the
 * MutableLiveData fields the screen observes or passes it to a callback from the caller. Errors go
 * to a per-request error handler or to showToast, and a few callers also get a callback on
 * failure. Some fields are filled by more than one loader, so todayContent and todayDeviceContent
 * hold whichever request finished last, and clock-in and blood pressure saves post
 * REQUEST_TODAY_CONTENT on LiveEventBus so listeners reload today's content.
 */
package cn.garrotro.miao.appmain.tab.home.model

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import cn.garrotro.brisavan.sport.bean.BloodPressInputInfo
import cn.garrotro.brisavan.sport.net.MiaoSportSaveListener
import cn.garrotro.data.entity.diet.TodayIntakeBean
import cn.garrotro.data.entity.homev6.BooleanStatusEntity
import cn.garrotro.data.entity.homev6.PageAllStatus
import cn.garrotro.data.entity.homev6.PlanEntity
import cn.garrotro.data.entity.homev6.PlanInfoEntity
import cn.garrotro.data.entity.homev6.UserServiceEntity
import cn.garrotro.data.entity.messagecenter.UnReadMessageBean
import cn.garrotro.data.entity.privacy.QueryUpdateInfoEntity
import cn.garrotro.data.repository.net.HttpResult
import cn.garrotro.data.repository.net.exception.ExceptionHandle
import cn.garrotro.domain.appmian.health.CommentItem
import cn.garrotro.domain.appmian.health.HealthVo
import cn.garrotro.domain.appmian.home.ClockInResult
import cn.garrotro.domain.appmian.home.HomeCurrentPlanEntity
import cn.garrotro.domain.appmian.home.HomeRecommendPlanEntity
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.appmian.home.HomeTodayDeviceContentAndType
import cn.garrotro.domain.appmian.home.MoodSources
import cn.garrotro.domain.appmian.home.PlanAllCompleteEntity
import cn.garrotro.domain.appmian.home.PlanCompleteEntity
import cn.garrotro.domain.appmian.home.RecommendInfo
import cn.garrotro.domain.appmian.home.SportTypeEntity
import cn.garrotro.domain.model.home.HomeHealthCoinVo
import cn.garrotro.domain.model.home.MLastClockinRecordBean
import cn.garrotro.domain.model.home.PlanAndHValueVo
import cn.garrotro.domain.model.today.HealthValueDetailEntity
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.tab.home.model.base.BaseViewModel
import cn.garrotro.miao.dataswap.bus.LiveEventBus

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.brisavan.util.Standardization
import com.haibin.calendarview.Calendar
import com.tencent.qcloud.tim.uikit.IMConstant

import java.util.Date

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.http.Query

/**
 * Observable state lives in public var MutableLiveData fields; because they are var, a field can
 * be replaced, and observers attached to the old instance would then stop receiving posts.
 */
open class HomeModel : BaseViewModel() {

    /**
     * Six tab labels written as Unicode escapes, held in a mutable array that callers can change
     * in place.
     */
    var tabName = arrayOf(
        "\u4f9d\u4ece\u6027", "\u8fd0\u52a8", "\u8840\u538b", "\u8840\u7cd6", "\u7761\u7720",
        "\u5fc3\u60c5"
    )

    var homePageDataEvent = MutableLiveData<String>()
    /**
     * Besides publishing the plan, this copies period, current day, chat type and chat account
     * into static IMConstant fields. These stay set for the whole process and are overwritten only
     * by the next successful load; after a failure the previous values remain.
     */
    fun loadCurrentPlanInfo() {
        launchOnlyResult({
            currentPlanInfoRequest()
        }, {
            LogUtils.d("getCurrentPlanInfo $it")
            currentPlanInfo.postValue(it)
            IMConstant.im_all_day = it.period
            IMConstant.im_current_day = it.current
            IMConstant.current_chat_type = it.im_chat_type
            IMConstant.im_current_group_account = it.im_account
        }, currentPlanInfoError())
    }


    fun loadPlanInfo() {
        launchOnlyResult({ planInfoRequest() }, {
            planInfo.postValue(it)
        }, planInfoError())
    }


    /**
     * isSub picks the target: true posts to todayContentSub, the default false posts to
     * todayContent, so two observers can load the same request into separate fields.
     */
    fun getTodayContent(isSub: Boolean = false) {
        launchOnlyResult({ todayContentRequest() }, {
            if (isSub) {
                todayContentSub.postValue(it)
            } else {
                todayContent.postValue(it)
            }
        }, todayContentError())
    }

    /**
     * The result is paired with the requested type in HomeTodayDeviceContentAndType because every
     * device type shares one LiveData; an observer must check the type to know which card the data
     * belongs to.
     */
    fun getTodayDeviceContent(type: Int) {
        launchOnlyResult({ todayDeviceContentRequest(type) }, {
            todayDeviceContent.postValue(HomeTodayDeviceContentAndType(type, it))
        }, todayDeviceContentError())
    }


    fun getPlanCompleteDialog(dialogNowFlag: Int) {
        launchOnlyResult({ planCompleteDialogRequest(dialogNowFlag) }, {
        }, planCompleteDialogError())
    }


    /**
     * On success three things happen in this order: the result goes to drinkClockInStatus, an
     * empty-payload REQUEST_TODAY_CONTENT event is posted at once, and the same result is posted
     * to DEAL_WITH_CLOCKIN_COMPLETE after 1000 ms. A failure only shows a toast.
     */
    fun clockIn(params: HashMap<String, String>) {
        launchOnlyResult({ clockInRequest(params) }, { result ->
            drinkClockInStatus.postValue(result)
            LiveEventBus.get()
                .with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
            LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE)
                .postDelay(result, 1000)
        }, { showToast(it) })
    }

    /**
     * Unlike clockIn, this posts only to clockInStatus and broadcasts nothing, so today's content
     * is not reloaded by this call.
     */
    fun sportClockin(params: HashMap<String, String>) {
        launchOnlyResult({ sportClockinRequest(params) }, {
            clockInStatus.postValue(it)
        }, { showToast(it) })
    }


    /**
     * The callback runs only on success; a failure shows a toast and never calls block.
     */
    fun queryUpdateInfo(id: Long, block: (entity: QueryUpdateInfoEntity) -> Unit) {
        launchOnlyResult({ queryUpdateInfoRequest(id) }, {
            block(it)
        }, { showToast(it) })
    }


    /**
     * Success invokes the userPrescriptionSuccess callback property rather than posting to a
     * LiveData field.
     */
    fun getUserPrescription(schemeId: Long) {
        launchOnlyResult({ userPrescriptionRequest(schemeId) }, {
            userPrescriptionSuccess.invoke(it)
        }, userPrescriptionError())
    }

    /**
     * block is called on both outcomes: with the notify id and speed flag on success, and with an
     * empty id and false on failure, so the caller always gets an answer.
     */
    fun medicalClockin(
        scheme_id: Long,
        user_scheme_detail_id: Long,
        take_status: Int,
        block: (medical_id: String, isFastMedical: Boolean) -> Unit
    ) {
        launchOnlyResult({
            // The request takes scheme_id, take_status, user_scheme_detail_id in that order, which
            // differs from this method's parameter order.
            medicalClockinRequest(
                scheme_id, take_status, user_scheme_detail_id
            )
        }, {
            block(it.medical_notify_id, it.is_speed_medical)
        }, {
            block("", false)
        })
    }

    /**
     * block only ever receives true. On failure it is not called and only a toast is shown, so
     * callers should not wait for a false.
     */
    fun delMedicalNotify(params: Map<String, String>, block: (isSuccess: Boolean) -> Unit) {
        launchOnlyResult({ delMedicalNotifyRequest(params) }, {
            block(true)
        }, { showToast(it) })
    }

    fun getMonthStatus(dateStr: String) {
        launchOnlyResult({ monthStatusRequest(dateStr) }, {
            monthStatusSuccess.invoke(it)
        }, monthStatusError())
    }

    fun getHealthIndicators() {
        launchOnlyResult({ healthIndicatorsRequest() }, {
            healthIndicatorsSuccess.invoke(it)
        }, healthIndicatorsError())
    }


    /**
     * params is sent as given; the caller builds the RequestBody, whereas clockInByImage builds
     * its own.
     */
    fun moodClockIn(params: RequestBody) {
        LogUtils.d("moodClockIn")
        launchOnlyResult({ moodClockInRequest(params) }, { result ->
            moodClockInStatus.postValue(result)
        }, moodClockInError())
    }

    fun loadMoodSourceList() {
        launchOnlyResult({ moodSourceListRequest() }, {
            moodSourceList.postValue(it)
        }, moodSourceListError())
    }

    fun getSportTypeList() {
        launchOnlyResult({ sportTypeListRequest() }, {
            sportTypeEntity.postValue(it)
        }, sportTypeListError())
    }

    fun recommendInfo() {
        LogUtils.d("recommendInfo start")
        launchOnlyResult({ recommendInfoRequest() }, {
            recommendInfoEntity.postValue(it)
        }, { showToast(it) })
    }

    fun hValueDetail() {
        launchOnlyResult({ hValueDetailRequest() }, {
            valueHDetail.postValue(it)
        }, hValueDetailError())
    }

    /**
     * Builds a calendar view Calendar from the three numbers exactly as passed, with no month
     * offset or range check, so the values must already be in the form the calendar expects.
     */
    internal fun createCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        return calendar
    }


    fun planCompDialog() {
        launchOnlyResult({ planCompleteRequest() }, {
            planComplete.postValue(it)
        }, planCompleteError())
    }


    fun todayPlanCompDialog() {
        launchOnlyResult({ todayPlanCompDialogRequest() }, {
            todayPlanComplete.postValue(it)
        }, todayPlanCompDialogError())
    }


    /**
     * The success handler is built by openServiceWithCreateSuccess from create, which defaults to
     * empty. onFailed gets no error details, and no toast is shown on this path.
     */
    fun openService(orderId: Int, create: String = "", onFailed: () -> Unit) {
        launchOnlyResult({ openServiceWithCreateRequest(orderId) }, openServiceWithCreateSuccess(create), {
            onFailed()
        })
    }


    var dayComment: MutableLiveData<CommentItem> = MutableLiveData()

    fun getDayComment(
        dateStr: String
    ) {
        launchOnlyResult({ dayCommentRequest(dateStr) }, {
            dayComment.postValue(it.commentDay)
        }, dayCommentError())
    }

    /**
     * Negative days return without a request, while day 0 and above proceed. The result goes to
     * todayContent, the same field getTodayContent fills, so a chosen day's content replaces
     * today's for every observer.
     */
    fun getOneDayComment(schemeId: Long, day: Long, sportDate: String) {
        if (day < 0) return
        LogUtils.d("getOneDayComment day < 1 : $day")
        launchOnlyResult(
            { oneDayCommentRequest(schemeId, day, sportDate) }, {
                todayContent.postValue(it)
            }, oneDayCommentError())
    }


    /**
     * Shares todayDeviceContent with getTodayDeviceContent and tags the result with type. The
     * request takes schemeDate first, then type, schemeId and schemeDay.
     */
    fun getOneDayDeviceContent(type: Int, schemeId: Long, schemeDay: Int, schemeDate: Long) {
        launchOnlyResult(
            block = {
                oneDayDeviceContentRequest(schemeDate, type, schemeId, schemeDay)
            },
            success = {
                todayDeviceContent.postValue(HomeTodayDeviceContentAndType(type, it))
            }, error = oneDayDeviceContentError())
    }


    /**
     * Runs through launchUI rather than launchOnlyResult, so no success or error handler is given
     * here. The request receives a fresh empty map together with both date lists.
     */
    fun getPlanContentByDates(
        schemeId: Long, dates: List<String>, afterDates: List<String>
    ) {
        LogUtils.d("getPlanContentByDates date : $dates \n afterDates : $afterDates")
        var planContentMap = HashMap<String, Any>()
        launchUI {
            planContentMap = planContentByDatesRequest(dates, schemeId, planContentMap, afterDates)
        }
    }

    /**
     * Follows the same pattern: a fresh empty map for each call, the request runs inside launchUI,
     * and no error handler is supplied.
     */
    fun getSchemeOfPlan(date: String, planDates: ArrayList<String>) {
        var schemeMap = HashMap<String, Calendar>()
        launchUI {
            schemeMap = schemeOfPlanRequest(date, planDates, schemeMap)
        }
    }


    var healthData = MutableLiveData<HealthVo>()

    /**
     * Also launched through launchUI without success or error handlers.
     */
    fun getHealthData(schemeId: Long, targetDay: Long, sportDate: String) {
        launchUI {
            healthDataRequest(targetDay, schemeId, sportDate)
        }
    }


    /**
     * The result goes to getPageStatusMock, which holds a PlanInfoEntity, not to
     * getPageStatusByFlow.
     */
    fun getContainerPageStatus() {
        launchOnlyResult(
            block = {
                containerPageStatusRequest()
            },
            success = {
                getPageStatusMock.postValue(it)
            },
            error = containerPageStatusError()
        )
    }


    /**
     * The request receives a newly created PageAllStatus as its starting value.
     */
    fun getPageStatusByFlowMethod() {
        var pageStatus: PageAllStatus? = PageAllStatus()
        LogUtils.d("getPageStatusByFlow start")
        launchUI {
            pageStatus = pageStatusByFlowRequest(pageStatus)
        }
    }

    /**
     * Overload without callbacks that uses openServiceRequest: success calls the entity's
     * saveData, and failure shows a toast.
     */
    fun openService(orderId: Int) {
        launchOnlyResult({ openServiceRequest(orderId) }, {
            it.saveData()
        }, { showToast(it) })
    }


    var getServiceList = MutableLiveData<List<HomeRecommendPlanEntity>>()
    fun getServiceListByUnRegister() {
        launchOnlyResult({ serviceListByUnRegisterRequest() }, {
            getServiceList.postValue(it)
        }, serviceListByUnRegisterError())
    }


    var openService = MutableLiveData<BooleanStatusEntity>()
    var confirmScheme = MutableLiveData<BooleanStatusEntity>()
    /**
     * Posts the result to confirmScheme; a failure only shows a toast.
     */
    fun confirmScheme() {
        launchOnlyResult({ confirmSchemeRequest() }, {
            confirmScheme.postValue(it)
        }, { showToast(it) })
    }

    var getPageStatusByFlow = MutableLiveData<PageAllStatus>()
    var getPageStatusMock = MutableLiveData<PlanInfoEntity>()
    var planInfo = MutableLiveData<PlanInfoEntity>()
    var createCwiOrder = MutableLiveData<PlanEntity>()


    var currentPlanInfo = MutableLiveData<HomeCurrentPlanEntity>()
    var todayContent = MutableLiveData<HomeTodayContentEntity>()
    var todayDeviceContent = MutableLiveData<HomeTodayDeviceContentAndType>()
    var todayContentSub = MutableLiveData<HomeTodayContentEntity>()


    fun upPlanPopUpFlag() {
        launchOnlyResult({ upPlanPopUpFlagRequest() }, {
        }, upPlanPopUpFlagError())
    }

    /**
     * openPlanSuccess is a handler property passed as it is, not a lambda built for each call.
     */
    fun openPlan(planId: Int) {
        launchOnlyResult({ openPlanRequest(planId) }, openPlanSuccess, { showToast(it) })
    }

    var openPlan = MutableLiveData<HttpResult<String>>()

    var dietTodayIntake = MutableLiveData<TodayIntakeBean>()

    /**
     * The date comes from the device clock, formatted as yyyy-MM-dd in the default time zone, so
     * the day changes at the phone's local midnight.
     */
    fun loadDietTodayIntake() {
        val currentTimeMillis = System.currentTimeMillis()
        val date2String = TimeUtils.date2String(Date(currentTimeMillis), "yyyy-MM-dd")
        LogUtils.d("date2String : $date2String")

        launchOnlyResult({ dietTodayIntakeRequest(date2String) }, {
            dietTodayIntake.postValue(it)
        }, dietTodayIntakeError())
    }

    var clockInResultEvent = MutableLiveData<ClockInResult>()
    var clockInStatus = MutableLiveData<ClockInResult>()
    var drinkClockInStatus = MutableLiveData<ClockInResult>()
    var moodClockInStatus = MutableLiveData<ClockInResult>()
    var sportTypeEntity = MutableLiveData<List<SportTypeEntity>>()
    var recommendInfoEntity = MutableLiveData<List<RecommendInfo>>()
    var moodSourceList = MutableLiveData<MoodSources>()

    var valueHDetail = MutableLiveData<HealthValueDetailEntity>()

    var calendarDur = MutableLiveData<HashMap<String, Calendar>>()
    var todayPlanComplete = MutableLiveData<PlanCompleteEntity>()//计划完成弹窗
    var planComplete = MutableLiveData<PlanAllCompleteEntity>()//全部计划达成

    /**
     * The success handler comes from createCwiOrderSuccess with create. The overload that takes
     * commoditySn uses a different request and hands the PlanEntity to a callback.
     */
    fun createCwiOrder(create: String = "") {

        launchOnlyResult({ createCwiOrderRequest() }, createCwiOrderSuccess(create), { showToast(it) })
    }

    /**
     * The JSON string is wrapped in a RequestBody with content type application/json;
     * charset=UTF-8. The result goes to clockInResultEvent, which is separate from clockInStatus
     * and drinkClockInStatus.
     */
    fun clockInByImage(json: String) {
        LogUtils.d("clockInByImage json : $json")
        val parse = "application/json; charset=UTF-8"
        val body = RequestBody.create(MediaType.parse(parse), json)
        launchOnlyResult({ clockInByImageRequest(body) }, { result ->
            clockInResultEvent.postValue(result)
        }, { showToast(it) })
    }


    var healthCoin = MutableLiveData<ArrayList<HomeHealthCoinVo>>()

    /**
     * Posts the list to healthCoin on success; failures go to todayMValueDetailError.
     */
    fun getTodayMValueDetail() {
        launchOnlyResult({ todayMValueDetailRequest() }, {
            healthCoin.postValue(it)
        }, todayMValueDetailError())
    }

    var planAndHValue = MutableLiveData<PlanAndHValueVo>()

    fun getPlanAndHValueDetail() {
        launchOnlyResult({ planAndHValueDetailRequest() }, {
            planAndHValue.postValue(it)
        }, { showToast(it) })
    }


    /**
     * The entity's saveData runs only on success; a failure only shows a toast.
     */
    fun updateWeight(weight: Double) {
        launchOnlyResult({ updateWeightRequest(weight) }, {
            it.saveData()
        }, { showToast(it) })
    }

    /**
     * A blood pressure typed on the home card: saved as a manual reading, the way the add-data
     * page saves one, then today's content reloads.
     */
    fun updatePress(highPress: String, lowPress: String) {
        // highPress and lowPress must be integer strings. Otherwise toInt throws
        // NumberFormatException before anything is uploaded, and the exception leaves this method.
        // The measure time is the moment of the call.
        val inputInfo = BloodPressInputInfo()
        inputInfo.setMeasure_time(System.currentTimeMillis())
        inputInfo.setHigh_press(highPress.toInt())
        inputInfo.setLow_press(lowPress.toInt())
        Standardization.getInstance().uploadData(Utils.getApp(), inputInfo, object : MiaoSportSaveListener {
            // An error only shows a toast and posts no event, so today's content is not reloaded.
            override fun onError(code: Int, message: String?) {
                ToastUtils.showShort(message)
            }

            override fun onSportSavedResponse(response: String?) {
                LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
            }
        })
    }

    /**
     * Both handlers are supplied by hValueSuccess and hValueError rather than written inline.
     */
    fun getHValue() {
        launchOnlyResult({ hValueRequest() }, hValueSuccess, hValueError())
    }

    fun getSportCourseFeedback(profileId: Long) {
        launchOnlyResult({ sportCourseFeedbackRequest(profileId = profileId) }, sportCourseFeedbackSuccess, { showToast(it) })
    }

    /**
     * Unlike clockIn, success goes through the drinkClockInSuccess handler property instead of
     * posting and broadcasting inline.
     */
    fun drinkClockIn(params: HashMap<String, String>) {
        launchOnlyResult({ drinkClockInRequest(params) }, drinkClockInSuccess, drinkClockInError())
    }


    var queryUpdateInfo = MutableLiveData<QueryUpdateInfoEntity>()

    var unreadMsg = MutableLiveData<UnReadMessageBean>()

    /**
     * Sends fixed query values, secret_level "2" and detailFlag "false"; the result goes to
     * unreadMsg.
     */
    fun loadUnreadMsg() {
        val map = HashMap<String, String>()
        map["secret_level"] = "2"
        map["detailFlag"] = "false"
        launchOnlyResult({ unreadMsgRequest(map) }, {
            unreadMsg.postValue(it)
        }, unreadMsgError())
    }

    fun createCwiOrder(commoditySn:String, block: (planEntity: PlanEntity) -> Unit) {

        launchOnlyResult({ commodityCwiOrderRequest(commoditySn) }, {
            block(it)
        }, commodityCwiOrderError())
    }

    /**
     * Callback version of getServiceListByUnRegister. It uses a separate request and leaves the
     * getServiceList field untouched.
     */
    fun getServiceListByUnRegister(block: (userServiceEntity : UserServiceEntity) -> Unit) {
        launchOnlyResult({ serviceListByUnRegisterBlockRequest() }, {
            block(it)
        }, serviceListByUnRegisterBlockError())
    }

    /**
     * Callback version of loadCurrentPlanInfo. It neither posts currentPlanInfo nor updates the
     * IMConstant fields.
     */
    fun getCurrentPlanInfo(block: (curPlanInfoEntity : HomeCurrentPlanEntity) -> Unit) {
        launchOnlyResult({ currentPlanInfoBlockRequest() }, {
            block(it)
        }, { showToast(it) })
    }
    /**
     * block runs only on success; a failure shows a toast instead.
     */
    fun getMLastClockinRecord(@Query("profileId") profileId: Long, @Query("taskItemCode") taskItemCode: String, block: (mLastClockinRecordBean : MLastClockinRecordBean) -> Unit) {
        launchOnlyResult(
            { mLastClockinRecordRequest(profileId, taskItemCode) },
            {
                block(it)
            }, { showToast(it) })
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so an error without a message shows
     * nothing; any other message is shown as a short toast.
     */
    fun showToast(it: ExceptionHandle.ResponeThrowable) {
        if (!TextUtils.isEmpty(it.message)) {
            ToastUtils.showShort(it.message.toString())
        }
    }
}
