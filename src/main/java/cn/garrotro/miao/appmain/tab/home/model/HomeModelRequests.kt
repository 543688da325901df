/*
 * Top-level internal helpers behind HomeModel's requests. They come in three kinds: suspend
 * *Request functions that call the home service, a second service or a fetch helper; *Error
 * factories that return an ErrorHandler lambda; and *Success values or wrappers.
 * pageStatusByFlowRequest and schemeOfPlanRequest pass a Ref holder to their worker and return
 * whatever it holds afterwards. healthDataRequest posts straight into healthData.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.entity.homev6.BooleanStatusEntity
import cn.garrotro.data.entity.homev6.PageAllStatus
import cn.garrotro.data.repository.net.exception.ExceptionHandle
import cn.garrotro.miao.account.UserManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.haibin.calendarview.Calendar
import kotlin.jvm.internal.Ref
import okhttp3.RequestBody

/**
 * The requests and handlers HomeModel names: each points at the service call or the handler of
 * this package that does the job.
 */
private typealias ErrorHandler = suspend (ExceptionHandle.ResponeThrowable) -> Unit

/**
 * This is a getter, not a stored value, so HomeHealthApi.instance is read on each request.
 */
private val service get() = HomeHealthApi.instance.mService
/**
 * Read from UserManager on each use, so after the user changes, the next request carries the new
 * profile id.
 */
private val profileId get() = UserManager.getInstance(Utils.getApp()).profile_id

internal suspend fun currentPlanInfoRequest() = service.getCurrentPlanInfo()
/**
 * Each *Error factory builds a new lambda; this one hands the failure to
 * homeModelGetCurrentPlanInfo3.
 */
internal fun currentPlanInfoError(): ErrorHandler = { it.homeModelGetCurrentPlanInfo3() }
/**
 * Makes the same getCurrentPlanInfo call as currentPlanInfoRequest.
 */
internal suspend fun currentPlanInfoBlockRequest() = service.getCurrentPlanInfo()
internal suspend fun planInfoRequest() = service.getPlanInfo()
/**
 * planInfoError(it) passes an argument, so it resolves to a one-parameter overload and not to this
 * factory, which means there is no recursion.
 */
internal fun planInfoError(): ErrorHandler = { planInfoError(it) }
internal fun todayContentError(): ErrorHandler = { handleTodayContentError(it) }
internal suspend fun todayDeviceContentRequest(type: Int) = fetchTodayDeviceContent(type)
internal fun todayDeviceContentError(): ErrorHandler = { handleTodayDeviceContentError(it) }
/**
 * The flag comes from the caller, while planCompleteRequest below always sends 1.
 */
internal suspend fun planCompleteDialogRequest(dialogNowFlag: Int) = service.planCompDialog(dialogNowFlag)
internal fun planCompleteDialogError(): ErrorHandler = { it.planCompDialogFailure() }
internal suspend fun clockInRequest(params: HashMap<String, String>) = service.clockIn(params)
internal suspend fun sportClockinRequest(params: HashMap<String, String>) = service.sportClockin(params)
internal suspend fun queryUpdateInfoRequest(id: Long) = service.queryUpdateInfo(id)
/**
 * Sends the current profile id along with the scheme id.
 */
internal suspend fun userPrescriptionRequest(schemeId: Long) = service.getUserPrescription(profileId, schemeId)
/**
 * Only logs the answer and stores nothing.
 */
internal val HomeModel.userPrescriptionSuccess: (String) -> Unit get() = { LogUtils.d("userPrescription : $it") }
/**
 * An empty handler, so a failure here has no effect; the other empty handlers below behave the
 * same way.
 */
internal fun userPrescriptionError(): ErrorHandler = {}
internal suspend fun medicalClockinRequest(schemeId: Long, takeStatus: Int, detailId: Long) =
    service.medicalClockin(schemeId, takeStatus, detailId)
internal suspend fun delMedicalNotifyRequest(params: Map<String, String>) = service.delMedicalNotify(params)
/**
 * A function reference, so every success goes to monthStatusLogger unchanged.
 */
internal val HomeModel.monthStatusSuccess get() = ::monthStatusLogger
internal fun monthStatusError(): ErrorHandler = { monthStatusErrorHandler(it) }
internal suspend fun healthIndicatorsRequest() = service.getHealthIndicators(profileId)
internal val HomeModel.healthIndicatorsSuccess: (String) -> Unit get() = { LogUtils.d("healthIndicators : $it") }
internal fun healthIndicatorsError(): ErrorHandler = { HealthIndicatorsErrorHandler(it) }
internal suspend fun moodClockInRequest(params: RequestBody) = service.moodClockIn(params)
internal fun moodClockInError(): ErrorHandler = { it.moodClockInFailure() }
internal fun moodSourceListError(): ErrorHandler = { moodSourceListErrorHandler(it) }
internal suspend fun sportTypeListRequest() = fetchSportTypeList()
internal fun sportTypeListError(): ErrorHandler = { handleSportTypeListError(it) }
/**
 * Goes to mMiaoService rather than mService; createCwiOrderRequest and commodityCwiOrderRequest
 * use mCwiService.
 */
internal suspend fun recommendInfoRequest() = HomeHealthApi.instance.mMiaoService.recommendInfo()
internal fun hValueDetailError(): ErrorHandler = { it.hValueError() }
internal suspend fun planCompleteRequest() = service.planCompDialog(1)
internal fun planCompleteError(): ErrorHandler = { it.planCompDialogFailure() }
internal suspend fun todayPlanCompDialogRequest() = service.todayPlanCompDialog()
internal fun todayPlanCompDialogError(): ErrorHandler = {}
internal suspend fun openServiceWithCreateRequest(orderId: Int) = service.openService(orderId)
internal fun openServiceWithCreateSuccess(create: String) = OpenServiceRefresh(create)
internal suspend fun dayCommentRequest(dateStr: String) = service.getDayComment(dateStr)
internal fun dayCommentError(): ErrorHandler = { it.homeModelGetDayComment3() }
internal fun oneDayCommentError(): ErrorHandler = { oneDayCommentErrorHandler(it) }
internal fun oneDayDeviceContentError(): ErrorHandler = { it.homeModelGetOneDayDeviceContent3() }
internal suspend fun containerPageStatusRequest() = service.getPageStatusMock()
internal fun containerPageStatusError(): ErrorHandler = { it.homeModelGetContainerPageStatus3() }
/**
 * Makes the same openService call as openServiceWithCreateRequest.
 */
internal suspend fun openServiceRequest(orderId: Int) = service.openService(orderId)
internal fun BooleanStatusEntity.saveData() = OpenServiceSuccessHandler(this)
internal suspend fun serviceListByUnRegisterRequest() = ServiceListByUnRegisterCoroutine().invoke()
internal fun serviceListByUnRegisterError(): ErrorHandler = { ServiceListByUnRegisterErrorHandler().invoke(it) }
/**
 * Calls fetchServiceListByUnRegister directly instead of through ServiceListByUnRegisterCoroutine;
 * its error factory builds the same ServiceListByUnRegisterErrorHandler.
 */
internal suspend fun serviceListByUnRegisterBlockRequest() = fetchServiceListByUnRegister()
internal fun serviceListByUnRegisterBlockError(): ErrorHandler = { ServiceListByUnRegisterErrorHandler().invoke(it) }
internal suspend fun confirmSchemeRequest() = service.confirmScheme()
internal suspend fun upPlanPopUpFlagRequest() = service.upPlanPopUpFlag()
internal fun upPlanPopUpFlagError(): ErrorHandler = {}
internal suspend fun openPlanRequest(planId: Int) = service.openPlan(planId)
internal val HomeModel.openPlanSuccess get() = OpenPlanSuccessHandler
internal suspend fun dietTodayIntakeRequest(date: String) = service.getDietTodayIntake(date)
internal fun dietTodayIntakeError(): ErrorHandler = { it.homeModelGetDietTodayIntake3() }
internal suspend fun createCwiOrderRequest() = HomeHealthApi.instance.mCwiService.createCwiOrder()
internal fun createCwiOrderSuccess(create: String) = HomeModelCreateCwiOrderSuccess(create)
internal suspend fun HomeModel.clockInByImageRequest(body: RequestBody) = clockInByImage(body)
internal suspend fun todayMValueDetailRequest() = fetchTodayMValueDetail()
internal fun todayMValueDetailError(): ErrorHandler = {}
internal suspend fun planAndHValueDetailRequest() = service.getPlanAndHValueDetail()
internal suspend fun updateWeightRequest(weight: Double) = service.updateWeight(weight)

/** The day's H value: from midnight today until now. */
internal suspend fun hValueRequest() = System.currentTimeMillis().let { now ->
    val day = TimeUtils.millis2String(now, "yyyy-MM-dd")
    // Both ends come from the same now, so the window cannot cross midnight: at 14:30:05 it runs
    // from that day's 00:00:00 to 14:30:05.
    service.getHValue("$day 00:00:00", TimeUtils.millis2String(now, "yyyy-MM-dd HH:mm:ss"))
}
internal val HomeModel.hValueSuccess: (String) -> Unit get() = { LogUtils.d("hValue : $it") }
internal fun hValueError(): ErrorHandler = { it.hValueError() }
internal suspend fun sportCourseFeedbackRequest(profileId: Long) = fetchSportCourseFeedback(profileId)
internal val HomeModel.sportCourseFeedbackSuccess get() = SportCourseFeedbackCallback
internal suspend fun drinkClockInRequest(params: HashMap<String, String>) =
    service.clockIn(params.apply { put("taskItemCode", "m_diet_drink_water") })
internal val HomeModel.drinkClockInSuccess get() = DrinkClockInCallback
internal fun drinkClockInError(): ErrorHandler = { it.homeModelDrinkClockIn3() }
internal suspend fun unreadMsgRequest(map: Map<String, String>) = service.getUnReadMessageCount(map)
internal fun unreadMsgError(): ErrorHandler = {}
internal suspend fun commodityCwiOrderRequest(commoditySn: String) =
    HomeHealthApi.instance.mCwiService.createCwiOrderBySn(commoditySn)
internal fun HomeModel.commodityCwiOrderError(): ErrorHandler = { onCreateCwiOrderError(it) }
/**
 * Delegates to lastClockinRecordRequest with the same two arguments.
 */
internal suspend fun mLastClockinRecordRequest(profileId: Long, taskItemCode: String) =
    lastClockinRecordRequest(profileId, taskItemCode)

/** The page status, the current plan and the service list, loaded together into pageStatus. */
internal suspend fun HomeModel.pageStatusByFlowRequest(pageStatus: PageAllStatus?): PageAllStatus? {
    // The Ref lets loadPageStatus replace the status, and a null input starts from a new
    // PageAllStatus().
    val ref = Ref.ObjectRef<PageAllStatus>().apply { element = pageStatus ?: PageAllStatus() }
    handleExceptionError({ loadPageStatus(ref) }, { pageStatusErrorHandler(it) }, {})
    // Returned once handleExceptionError returns: either the starting status or whatever
    // loadPageStatus put into the Ref.
    return ref.element
}

/** The plan's calendar marks around date: SchemeOfPlanCoroutine fills schemeMap and posts it. */
internal suspend fun HomeModel.schemeOfPlanRequest(
    date: String, planDates: ArrayList<String>, schemeMap: HashMap<String, Calendar>
): HashMap<String, Calendar> {
    // schemeMap goes in as the Ref's element, and the return value is the element after the
    // coroutine runs, which may be a different map.
    val ref = Ref.ObjectRef<HashMap<String, Calendar>>().apply { element = schemeMap }
    SchemeOfPlanCoroutine(this, date, planDates, ref).invoke()
    return ref.element
}

/**
 * Nothing calls HomeModel.getPlanContentByDates, and the tree names no endpoint for a plan's
 * content by dates: it requests nothing.
 */
internal suspend fun planContentByDatesRequest(
    dates: List<String>, schemeId: Long, planContentMap: HashMap<String, Any>, afterDates: List<String>
): HashMap<String, Any> = planContentMap

/**
 * The plan page's health cards: the newest readings of each kind (healthHomeRequest) go into
 * healthData; a failed request posts null, which hides the cards.
 */
internal suspend fun HomeModel.healthDataRequest(targetDay: Long, schemeId: Long, sportDate: String) =
    handleExceptionError({
        val result = healthHomeRequest()
        // postValue can be called off the main thread; a response that is not isSuccess posts
        // null, just as a thrown failure does.
        healthData.postValue(if (result.isSuccess) result.data else null)
    }, { healthData.postValue(null) }, {})
