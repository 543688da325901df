/*
 * A view model for the health service home tab that loads each section's data through use cases
 * run by UseCaseHandler, ReClient calls, the AppNetModel and HealthyModel singletons, or the
 * Standardization SDK, and publishes each result into its own MutableLiveData field. Each loader
 * starts an asynchronous request and fills its field from the callback, in most cases posting a
 * fallback (an empty list, a default object, null, -1 or status 0) when the request fails. The
 * family methods also return the LiveData they fill. The parallel arrays familyName, sexs and
 * familyLocalImage must stay the same length and order, as must crowdName, crowdDesc and
 * crowdImage. setAddDataBannerSort works on whatever list loadHealthData last placed in
 * healthData.
 */
package cn.garrotro.miao.appmain.tab.service

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import cn.garrotro.data.entity.AssessmentRecordEntity
import cn.garrotro.data.entity.HealthModel
import cn.garrotro.data.entity.HealthyHttpResult
import cn.garrotro.data.entity.HealthyLinkBean
import cn.garrotro.data.entity.HealthyMeiAoStatus
import cn.garrotro.data.entity.StatusBean
import cn.garrotro.data.entity.UserAssementID
import cn.garrotro.data.entity.messagecenter.UnReadMessageBean
import cn.garrotro.data.repository.DietRepository
import cn.garrotro.data.repository.HealthDataRepository
import cn.garrotro.data.repository.HomeRepository
import cn.garrotro.data.repository.brisavan.SportRepository
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.interactor.UseCaseGetIntake
import cn.garrotro.domain.interactor.UseCaseGetOrSetHealthAddData
import cn.garrotro.domain.interactor.UseCaseSportTrainRecommend
import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.interactor.base.UseCaseHandler
import cn.garrotro.domain.interactor.healthcase.UCAssess
import cn.garrotro.domain.interactor.homecase.UCAction
import cn.garrotro.domain.interactor.homecase.UCBanner
import cn.garrotro.domain.interactor.homecase.UCFunction
import cn.garrotro.domain.interactor.homecase.UCSelfTest
import cn.garrotro.domain.interactor.homecase.UCText
import cn.garrotro.domain.model.TodayAddDataVo
import cn.garrotro.domain.model.diet.DietIntakeVO
import cn.garrotro.domain.model.health.HealthAssess
import cn.garrotro.domain.model.health.HealthIndicatorVo
import cn.garrotro.domain.model.health.HighBloodBetterPlanEntity
import cn.garrotro.domain.model.health.HighBloodCourseEntity
import cn.garrotro.domain.model.health.PowerConsume
import cn.garrotro.domain.model.health.SlimmingTrainItem
import cn.garrotro.domain.model.health.TodayRecommendEntity
import cn.garrotro.domain.model.health.WeightTargetVo
import cn.garrotro.domain.model.home.ActionInfo
import cn.garrotro.domain.model.home.BannerInfo
import cn.garrotro.domain.model.home.BindFamilyVo
import cn.garrotro.domain.model.home.FamilyVo
import cn.garrotro.domain.model.home.FunctionVo
import cn.garrotro.domain.model.home.SelfTestVo
import cn.garrotro.domain.model.home.TagInfoVo
import cn.garrotro.domain.model.sport.SportTrainRecommendVO
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.model.AppNetModel
import cn.garrotro.miao.appmain.tab.service.model.HealthyModel
import cn.garrotro.miao.base.NetStatusUtils
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.dataswap.BaseApplication
import cn.garrotro.miao.utils.CommonTimeUtil
import cn.garrotro.brisavan.sport.bean.HomeAllDataInfo
import cn.garrotro.brisavan.sport.net.MiaoHomeAllDataListener
import cn.jalvovio.core.lib.commons.Constants

import com.brisavan.util.Standardization

/**
 * Every use case, LiveData and lookup table is created once per view model instance, so the posted
 * values last as long as the owning screen's ViewModelStore.
 */
class HomeModel constructor(application: Application) : AndroidViewModel(application) {
    /**
     * "定制化"  公共的UseCase
     */
    var ucFunction: UCFunction = UCFunction(HomeRepository())
    /**
     * Each use case gets its own newly built repository, so no repository instance is shared
     * between them.
     */
    var ucBanner: UCBanner = UCBanner(HomeRepository())
    var ucAction: UCAction = UCAction(HomeRepository())
    var ucText: UCText = UCText(HomeRepository())
    var ucSelfTest: UCSelfTest = UCSelfTest(HomeRepository())
    var uCAssess: UCAssess = UCAssess(HomeRepository())
    var useCaseGetOrSetHealthAddData: UseCaseGetOrSetHealthAddData = UseCaseGetOrSetHealthAddData(HealthDataRepository())
    var useCaseGetIntake: UseCaseGetIntake = UseCaseGetIntake(DietRepository())
    var useCaseSportTrainRecommend: UseCaseSportTrainRecommend = UseCaseSportTrainRecommend(SportRepository())

    /**
     * All of these fields are written with postValue, which may be called from a background
     * thread. If several posts happen before the main thread runs, observers see only the last
     * one.
     */
    var functions: MutableLiveData<List<FunctionVo>> = MutableLiveData()
    var banners: MutableLiveData<List<BannerInfo>> = MutableLiveData()
    var actions: MutableLiveData<List<ActionInfo>> = MutableLiveData()
    var tags: MutableLiveData<List<TagInfoVo>> = MutableLiveData()
    var selfTest: MutableLiveData<SelfTestVo> = MutableLiveData()
    val healthData: MutableLiveData<List<TodayAddDataVo>> = MutableLiveData()
    var healthAllData: MutableLiveData<HomeAllDataInfo> = MutableLiveData()
    val selectPositionData: MutableLiveData<Int> = MutableLiveData()
    var dietIntakeVOMutableLiveData: MutableLiveData<DietIntakeVO> = MutableLiveData()
    var msgCount: MutableLiveData<UnReadMessageBean> = MutableLiveData()
    var mFamilyData: MutableLiveData<ArrayList<FamilyVo>> = MutableLiveData()
    var mAllFamilyData: MutableLiveData<ArrayList<FamilyVo>> = MutableLiveData()
    var healthAssess: MutableLiveData<HealthAssess> = MutableLiveData()

    /**
     * 查询美奥登录状态
     * */
    var mMeiAoStatus: MutableLiveData<HealthyMeiAoStatus> = MediatorLiveData()
    /**
     * 保数据
     */
    var mBaoShowData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Doubles as a cache for getMiaoBaoUrl: once it holds a URL, no further link request is made.
     */
    var mBaoUrlData: MutableLiveData<String> = MutableLiveData()
    var sportTrainRecommoned: MutableLiveData<SportTrainRecommendVO> = MutableLiveData()
    var addFamilyStatus: MutableLiveData<Int> = MutableLiveData()
    var modifyStatus: MutableLiveData<StatusBean> = MutableLiveData()
    var deleteStatus: MutableLiveData<StatusBean> = MutableLiveData()
    var weightTarget: MutableLiveData<WeightTargetVo> = MutableLiveData()
    var weightGoods: MutableLiveData<ArrayList<TodayRecommendEntity>> = MutableLiveData()
    var loseWeightMenu: MutableLiveData<ArrayList<HighBloodCourseEntity>> = MutableLiveData()
    var slimmingTrain: MutableLiveData<ArrayList<SlimmingTrainItem>> = MutableLiveData()
    var weightPlan: MutableLiveData<ArrayList<HighBloodBetterPlanEntity>> = MutableLiveData()
    var powerConsume: MutableLiveData<PowerConsume> = MutableLiveData()
    /**
     * Captured once at construction and nullable. getInsuranceState and getMeiAoStatus call it
     * with ?., so they post nothing when it is null, while getMiaoBaoUrl calls
     * HealthyModel.getModel() directly.
     */
    private var healthyModel: HealthyModel? = HealthyModel.getModel()

    /**
     * 家人称谓，与 sexs、familyLocalImage 按下标一一对应
     */
    var familyName = arrayOf("爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "岳父", "岳母", "老公", "老婆", "公公", "婆婆", "儿子", "女儿")
    /**
     * Index-aligned with familyName. For example, index 0 ("爸爸") gives 1 and index 1 ("妈妈") gives
     * 2. Each value is passed as the sex argument of FamilyVo in getAllFamilyInfo.
     */
    var sexs = arrayOf(1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2)
    /**
     * Drawable ids in the same order as familyName. They are used both for the picker rows in
     * getAllFamilyInfo and for iconMap in getFamilyInfo.
     */
    var familyLocalImage = intArrayOf(R.mipmap.service_health_family_father,
            R.mipmap.service_health_family_mother,
            R.mipmap.service_health_family_yeye,
            R.mipmap.service_health_family_nainai,
            R.mipmap.service_health_family_waigong,
            R.mipmap.service_health_family_waipo,
            R.mipmap.service_health_family_yuefu,
            R.mipmap.service_health_family_yuemu,
            R.mipmap.service_health_family_husband,
            R.mipmap.service_health_family_wife,
            R.mipmap.service_health_family_gonggong,
            R.mipmap.service_health_family_popo,
            R.mipmap.service_health_family_son,
            R.mipmap.service_health_family_nver)
    /**
     * Maps a relation title to its drawable id. It is filled by getFamilyInfo, and repeated calls
     * rewrite the same 14 keys with the same values, so the map does not grow.
     */
    var iconMap = HashMap<String, Int>()


    //     塑形  高血压 高血糖
    var crowdName = arrayOf("塑形", "高血压", "高血糖")
    /**
     * Three parallel arrays read together by index in getHealthManagerIndicator, so adding a crowd
     * means adding an entry to all three.
     */
    var crowdDesc = arrayOf("塑造完美身材", "守护心脑血管", "健康营养饮食")
    var crowdImage = intArrayOf(R.mipmap.service_health_manager_weight, R.mipmap.service_health_manager_press, R.mipmap.service_health_manager_gluce)

    /**
     * 查询已绑定的家人
     */
    fun getFamilyInfo(addStatus: Boolean): MutableLiveData<ArrayList<FamilyVo>> {
        // Builds the title-to-icon map before the request is sent, so it is ready by the time the
        // family list arrives.
        for (item in familyName.indices) {
            iconMap.put(familyName[item], familyLocalImage[item])
        }

        ReClient.call(ApiFactory.getMiaoApi().bindFamilyList(), object : ProgressSuscriber<BindFamilyVo>() {

            override fun onNext(t: BindFamilyVo) {
                super.onNext(t)
                // With addStatus true, a FamilyVo(2, "add") entry is appended to the end of the
                // received list, so the posted list is one longer than the server's.
                if (addStatus) {
                    t.physicalsFamilyList.add(FamilyVo(2, "add"))
                }
                mFamilyData.postValue(t.physicalsFamilyList)
            }

            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                // Failure posts null rather than an empty list, so observers of mFamilyData must
                // handle null.
                mFamilyData.postValue(null)
            }

        })

        // Returns at once, before the request finishes. Every call returns the same LiveData
        // object, so repeated calls feed one shared stream.
        return mFamilyData

    }

    fun getAllFamilyInfo(addStatus: Boolean): MutableLiveData<ArrayList<FamilyVo>> {
        // Built locally without a request: a header row followed by one row per relation, giving 1
        // + 14 = 15 entries. The value is set with postValue, so reading mAllFamilyData.value
        // right after this returns may still show the previous list.
        val dataList = ArrayList<FamilyVo>()
        val title = if (addStatus) {
            "Hi ~\n我是您的健康助手小妙，请选择您要\n绑定的家人，以及与您的关系。"
        } else {
            "Hi ~\n请选择您希望替换的家人。"
        }

        // The header row passes 1 as the fourth FamilyVo argument, where the relation rows below
        // pass 2. Its title text depends on addStatus.
        dataList.add(FamilyVo("", R.mipmap.service_health_add_family_hint, title, 1, false, 0, "", ""))
        for (item in familyName.indices) {
            dataList.add(FamilyVo("", familyLocalImage[item], familyName[item], 2, false, sexs[item], "", ""))
        }
        mAllFamilyData.postValue(dataList)
        return mAllFamilyData


    }

    /**
     * 添加家人接口
     */
    fun addFamilyInfo(familyInfo: FamilyVo): MutableLiveData<Int> {
        // Sends five fields of familyInfo to the server. Success posts the returned Int and
        // failure posts -1, both into the shared addFamilyStatus.
        ReClient.call(ApiFactory.getMiaoApi().buildFamilyRelationShips(familyInfo.familyProfileId, familyInfo.relationship, familyInfo.familyName, familyInfo.familySex, familyInfo.mobile), object : ProgressSuscriber<Int>() {
            override fun onNext(t: Int) {
                super.onNext(t)
                addFamilyStatus!!.postValue(t)
            }

            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                addFamilyStatus!!.postValue(-1)
            }
        })
        return addFamilyStatus
    }

    /**
     * 删除家人接口
     */
    fun deleteFamilyInfo(familyId: Int?): MutableLiveData<StatusBean> {
        // On failure a new StatusBean with status 0 is posted, so observers always receive a
        // StatusBean and can read the outcome from its status.
        ReClient.call(ApiFactory.getMiaoApi().deleteFamilyInfo(familyId), object : ProgressSuscriber<StatusBean>() {
            override fun onNext(t: StatusBean) {
                super.onNext(t)
                deleteStatus!!.postValue(t)
            }

            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                val statusBean = StatusBean()
                statusBean.status = 0
                deleteStatus!!.postValue(statusBean)
            }
        })
        return deleteStatus
    }

    /**
     * 修改家人信息接口
     */
    fun modifyFamilyInfo(familyVo: FamilyVo): MutableLiveData<StatusBean> {
        // The FamilyVo is sent whole. Success and failure are reported the same way as in
        // deleteFamilyInfo, with a status-0 StatusBean on error.
        ReClient.call(ApiFactory.getMiaoApi().modifyFamilyInfo(familyVo), object : ProgressSuscriber<StatusBean>() {
            override fun onNext(t: StatusBean) {
                super.onNext(t)
                modifyStatus!!.postValue(t)
            }

            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                val statusBean = StatusBean()
                statusBean.status = 0
                modifyStatus!!.postValue(statusBean)
            }
        })
        return modifyStatus
    }


    /**
     * 客群定制  指标
     */
    fun getHealthManagerIndicator(): ArrayList<HealthIndicatorVo> {
        // Runs synchronously and returns a new list each call. Only the first entry gets true for
        // the last constructor argument: index 0 ("塑形") gives true, indices 1 and 2 give false.
        val manageList = ArrayList<HealthIndicatorVo>()
        for (item in crowdName.indices) {
            manageList.add(HealthIndicatorVo(crowdName[item], crowdDesc[item], crowdImage[item], item == 0))
        }
        return manageList
    }

    /**
     * 查询功能
     */
    @SuppressWarnings("unchecked")
    fun getFunction(moduleType: String) {
        // Failure posts an empty list, so the function section is cleared instead of keeping stale
        // entries.
        UseCaseHandler.exe(ucFunction, UCFunction.Params(moduleType), object : UseCase.UseCaseCallback<UCFunction.Response> {
            override fun onSuccess(response: UCFunction.Response) {
                functions!!.postValue(response.functionVo)
            }

            override fun onError(code: Int, msg: String) {
                functions!!.postValue(ArrayList<FunctionVo>())
            }
        })
    }

    /**
     * 查询 Banner，无网络时显示一条默认数据
     */
    fun getBanner(moduleType: String) {
        // Checks connectivity first. Offline, no request is made and a one-element list holding a
        // default BannerInfo is posted, so the banner area still has one item.
        val isNetworkAvailable = NetStatusUtils.isNetworkAvailable(BaseApplication.getApplication())
        if (isNetworkAvailable) {
         UseCaseHandler.exe(ucBanner, UCBanner.Params(moduleType), object : UseCase.UseCaseCallback<UCBanner.Response> {
            override fun onSuccess(response: UCBanner.Response?) {
                // The response is nullable here, so a null response posts null rather than an
                // empty list.
                banners!!.postValue(response?.bannerInfos)
            }

            override fun onError(code: Int, msg: String?) {
                banners!!.postValue(ArrayList<BannerInfo>())
            }
        })
        }else{
            val defaultData = BannerInfo()
            val list = ArrayList<BannerInfo>()
            list.add(defaultData)
            banners!!.postValue(list)

        }
    }

    /**
     * 查询 Action 列表
     */
    @SuppressWarnings("unchecked")
    fun getAction() {
        // Success posts the response's actionInfos, or null if the response is null. Failure posts
        // an empty list.
        UseCaseHandler.exe(ucAction, UCAction.Params(), object : UseCase.UseCaseCallback<UCAction.Response> {
            override fun onSuccess(response: UCAction.Response?) {
                actions!!.postValue(response?.actionInfos)
            }

            override fun onError(code: Int, msg: String?) {
                actions!!.postValue(ArrayList<ActionInfo>())
            }
        })
    }

    /**
     * 获取 文字点
     */
    fun getTags(moduleType: String) {
        // Success posts the response's tagInfoVos, or null if the response is null. Failure posts
        // an empty list.
        UseCaseHandler.exe(ucText, UCText.Params(moduleType), object : UseCase.UseCaseCallback<UCText.Response> {
            override fun onSuccess(response: UCText.Response?) {
                tags!!.postValue(response?.tagInfoVos)
            }

            override fun onError(code: Int, msg: String?) {
                tags!!.postValue(ArrayList<TagInfoVo>())
            }
        })
    }

    fun getSelfTest(moduleType: String) {
        // Failure posts a SelfTestVo filled with zeros and empty strings instead of null, so
        // observers receive an object in both cases.
        UseCaseHandler.exe(ucSelfTest, UCSelfTest.Params(moduleType), object : UseCase.UseCaseCallback<UCSelfTest.Response> {
            override fun onSuccess(response: UCSelfTest.Response?) {
                selfTest!!.postValue(response?.selfTestVo)
            }

            override fun onError(code: Int, msg: String?) {
                selfTest!!.postValue(SelfTestVo(0, 0, 0, "", "", 0, 0))
            }
        })
    }

    /**
     * 获取智能评估记录
     */
    fun getHealthAssess(type: Int, pageNum: Int, pageSize: Int) {
        // type, pageNum and pageSize are passed straight into the use case params. Failure posts
        // null.
        UseCaseHandler.exe(uCAssess, UCAssess.Params(type, pageNum, pageSize), object : UseCase.UseCaseCallback<UCAssess.Response> {
            override fun onSuccess(response: UCAssess.Response?) {
                healthAssess!!.postValue(response?.healthAssess)
            }

            override fun onError(code: Int, msg: String?) {
                healthAssess!!.postValue(null)
            }
        })
    }

    /**
     * 查询今日添加
     */
    fun loadHealthData() {
        // Called with an empty list. setAddDataBannerSort passes a non-empty reordered list to
        // this same use case.
        UseCaseHandler.exe(useCaseGetOrSetHealthAddData, UseCaseGetOrSetHealthAddData.Params(emptyList()), object : UseCase.UseCaseCallback<UseCaseGetOrSetHealthAddData.Response> {
            override fun onSuccess(response: UseCaseGetOrSetHealthAddData.Response?) {
                healthData!!.postValue(response?.addDataVos)
            }

            override fun onError(code: Int, msg: String?) {
                healthData!!.postValue(ArrayList<TodayAddDataVo>())
            }
        })
    }

    /**
     * 查询大数据  从美奥开放SDK
     */
    fun getAllHealthData() {
        // The SDK is given the application context. Failure posts a default HomeAllDataInfo, while
        // success posts whatever the SDK returns, which may be null.
        Standardization.getInstance().getAllData(getApplication(), object : MiaoHomeAllDataListener {
            override fun onError(p0: Int, p1: String?) {
                healthAllData.postValue(HomeAllDataInfo())
            }

            override fun onDataResponse(p0: HomeAllDataInfo?) {
                healthAllData.postValue(p0)

            }

        })


    }

    /**
     * 今日摄入
     */
    fun getHasIntake() {
        // The date is taken from CommonTimeUtil when the call starts. Failure posts a default
        // DietIntakeVO instead of null.
        UseCaseHandler.exe(useCaseGetIntake, UseCaseGetIntake.RequestParams(CommonTimeUtil.getTodayDate()), object : UseCase.UseCaseCallback<UseCaseGetIntake.Response> {
            override fun onSuccess(response: UseCaseGetIntake.Response) {
                dietIntakeVOMutableLiveData.postValue(response.dietIntakeVO)
            }

            override fun onError(code: Int, msg: String) {
                dietIntakeVOMutableLiveData.postValue(DietIntakeVO())
            }
        })
    }

    /**
     * 健康指数
     */
    fun getHealthIndexList(progressSuscriber: ProgressSuscriber<HealthModel>) {
        // Updates no LiveData: the caller's subscriber receives the result directly.
        ReClient.call(ApiFactory.getMiaoNewApi().healthIndexList(), progressSuscriber)
    }

    fun assessmentRecords(progressSuscriber: ProgressSuscriber<List<AssessmentRecordEntity>>) {
        val map = HashMap<String, String>()
        // The profile id is converted with toString before it is put in the query map. The
        // caller's subscriber handles the response.
        map["profileId"] = UserManager.getInstance(getApplication()).profile_id.toString()
        ReClient.call(ApiFactory.getMiaoNewApi().assessmentRecords(map), progressSuscriber)
    }

    /**
     * 获取网页URL逻辑
     */
    fun getMiaoBaoUrl() {
        // With a cached URL, the same value is posted again, so observers fire once more without a
        // request.
        val url = mBaoUrlData.value
        if (url != null) {
            mBaoUrlData.postValue(url)
            return
        }
        HealthyModel.getModel().toGetJumpUrl(object : ProgressSuscriber<HealthyLinkBean>() {

            override fun onNext(t: HealthyLinkBean) {
                super.onNext(t)
                // A blank URL is dropped, so mBaoUrlData stays null and the next call requests
                // again. No error override is given here, so a failed request also leaves the
                // field unchanged.
                if (TextUtils.isEmpty(t.url)) {
                    return
                }
                mBaoUrlData.postValue(t.url)
            }
        })

    }

    /**
     * 保数据状态  status 为 -1 时为 false，其余为 true；请求失败时为 true
     */
    fun getInsuranceState() {
        // Nothing is posted when healthyModel is null.
        healthyModel?.toCheckInsurance(object : ProgressSuscriber<HealthyHttpResult>() {

            override fun onNext(t: HealthyHttpResult) {
                super.onNext(t)
                if (t.status == -1) {
                    mBaoShowData.postValue(false)

                } else {
                    mBaoShowData.postValue(true)

                }

            }

            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                mBaoShowData.postValue(true)
            }

        })
    }


    /**
     * 查询美奥登录状态
     * */
    fun getMeiAoStatus() {
        // Failure posts a default HealthyMeiAoStatus, so observers receive an object in both
        // cases. Nothing is posted when healthyModel is null.
        healthyModel?.getMeiAoStatus(object : ProgressSuscriber<HealthyMeiAoStatus>() {
            override fun onNext(t: HealthyMeiAoStatus) {
                super.onNext(t)
                mMeiAoStatus.postValue(t)
            }

            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                mMeiAoStatus.postValue(HealthyMeiAoStatus())
            }
        })
    }

    /**
     * 智能推荐计划
     */

    fun getRecommendPlan() {
        // Requests the "sport" plan list but posts into weightPlan. Failure posts an empty list.
        AppNetModel.getInstance().getRecommendPlanList("sport", object : ProgressSuscriber<ArrayList<HighBloodBetterPlanEntity>>() {
            override fun onNext(highBloodBetterPlanEntities: ArrayList<HighBloodBetterPlanEntity>) {
                super.onNext(highBloodBetterPlanEntities)
                weightPlan.postValue(highBloodBetterPlanEntities)
            }

            override fun onErro(code: Int, msg: String) {
                super.onErro(code, msg)
                weightPlan!!.postValue(ArrayList<HighBloodBetterPlanEntity>())
            }
        })

    }


    /**
     * 能量消耗查询，时间范围为今日零点到当前
     */
    fun getEnergyExpenditure(day: Long) {
        // day is passed through unchanged, while the window always runs from the start of the
        // current day to the current clock, whatever day holds. App and user credentials come from
        // Constants at call time.
        AppNetModel.getInstance().energyExpenditure(day, CommonTimeUtil.getStartOfDayInMillis(), System.currentTimeMillis(),
                Constants.getOpenAppId(), Constants.getOpenId(), Constants.getAccessToken(), object : ProgressSuscriber<PowerConsume>() {
            // Unlike the other callbacks, this one overrides onError(Throwable). Failure posts a
            // PowerConsume with every number 0 and every string empty.
            override fun onError(e: Throwable) {
                super.onError(e)
                powerConsume!!.postValue(PowerConsume(0, 0.toDouble(), "", "", 0, 0.toDouble(), 0.toDouble(), "", 0.toDouble()))
            }

            override fun onNext(t: PowerConsume) {
                super.onNext(t)
                powerConsume!!.postValue(t)
            }

        })
    }

    /**
     * "定制化"
     * 运动训练推荐
     */
    @SuppressWarnings("unchecked")
    fun getSportTrainRecom() {
        UseCaseHandler.exe(useCaseSportTrainRecommend, UseCaseSportTrainRecommend.RequestParams(), object : UseCase.UseCaseCallback<UseCaseSportTrainRecommend.Response> {
            override fun onSuccess(response: UseCaseSportTrainRecommend.Response) {
                sportTrainRecommoned.postValue(response.sportTrainRecomVO)
            }

            // Failure posts nothing, so sportTrainRecommoned keeps its previous value.
            override fun onError(code: Int, msg: String) {

            }
        })
    }

    /**
     * 将指定数据移到首位并保存排序
     */

  @SuppressWarnings("unchecked")
    fun setAddDataBannerSort(model: String) {
        // Example: with [A(0), B(1), C(2)] and model "C", the first loop adds C with index 0 and
        // the second adds A then B with indices 1 and 2, giving [C, A, B]. If no item matches, the
        // order is kept and indices are renumbered from 0. If healthData is null, an empty list is
        // posted and saved.
        val current = this.healthData.value
        // When healthData is null, the name here is null and cannot equal model, so the method
        // goes on to post and save an empty list.
        if (current?.firstOrNull()?.name == model) {
            MToast.showToast("已在首位")
            return
        }
        val reordered = ArrayList<TodayAddDataVo>()
        //选中的数据放到首位
        if (current != null) {
            // Every item whose name matches is moved to the front with index 0, so duplicate names
            // all share index 0. The items are changed in place, so the previous list sees the new
            // indices too.
            for (item in current) {
                if (item.name == model) {
                    item.index = 0
                    reordered.add(item)
                }
            }
        }

        //其余数据依次排在后面
        if (current != null) {
            for (item in current) {
                if (item.name != model) {
                    reordered.add(item)
                    item.index = reordered.lastIndex
                }
            }
        }
        // Posts the new order before saving, so the screen updates at once. A successful save then
        // replaces it with the response's list, and a failed save keeps the local order.
        healthData.postValue(reordered)
      UseCaseHandler.exe(useCaseGetOrSetHealthAddData, UseCaseGetOrSetHealthAddData.Params(reordered), object : UseCase.UseCaseCallback<UseCaseGetOrSetHealthAddData.Response> {
            override fun onSuccess(response: UseCaseGetOrSetHealthAddData.Response?) {
                healthData!!.postValue(response?.addDataVos)
            }

            override fun onError(code: Int, msg: String?) {
            }
        })


    }

    /**
     * 减重目标
     */
  @SuppressWarnings("unchecked")
    fun loadWeightTarget() {
        // Failure posts WeightTargetVo(1) instead of null, so observers receive an object in both
        // cases.
        ReClient.call(ApiFactory.getMiaoNewApi().weightTarget(), object : ProgressSuscriber<WeightTargetVo>() {
            override fun onNext(t: WeightTargetVo) {
                super.onNext(t)
                weightTarget!!.postValue(t)
            }

            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                weightTarget!!.postValue(WeightTargetVo(1))
            }
        })
    }

    /**
     * 减重商品查询
     */
  @SuppressWarnings("unchecked")
    fun loadWeightGoods() {
        // Success posts the returned goods list. Failure posts an empty list.
        AppNetModel.getInstance().getRecommendGoodsList(3, object : ProgressSuscriber<ArrayList<TodayRecommendEntity>>() {
            override fun onNext(todayRecommendEntities: ArrayList<TodayRecommendEntity>) {
                super.onNext(todayRecommendEntities)
                weightGoods!!.postValue(todayRecommendEntities)
            }

            override fun onErro(code: Int, msg: String) {
                super.onErro(code, msg)
                weightGoods!!.postValue(ArrayList<TodayRecommendEntity>())
            }
        })
    }

    /**
     * 塑形 菜谱查询
     */
  @SuppressWarnings("unchecked")
    fun loadLoseWeightMenu() {
        // Both query arguments are fixed strings. Failure posts an empty list.
        AppNetModel.getInstance().queryHotMenu("塑形", "餐单", object : ProgressSuscriber<ArrayList<HighBloodCourseEntity>>() {
            override fun onNext(highBloodCourseEntity: ArrayList<HighBloodCourseEntity>) {
                super.onNext(highBloodCourseEntity)
                loseWeightMenu!!.postValue(highBloodCourseEntity)
            }

            override fun onErro(code: Int, msg: String) {
                super.onErro(code, msg)
                loseWeightMenu!!.postValue(ArrayList<HighBloodCourseEntity>())
            }
        })
    }

    /**
     * 塑形训练查询
     */
    fun slimmingTrain() {
        // Success posts the returned training list. Failure posts an empty list.
        AppNetModel.getInstance().slimmingTrain(object : ProgressSuscriber<ArrayList<SlimmingTrainItem>>() {
            override fun onNext(t: ArrayList<SlimmingTrainItem>) {
                super.onNext(t)
                slimmingTrain.postValue(t)
            }

            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                slimmingTrain.postValue(ArrayList<SlimmingTrainItem>())
            }
        })
    }

    /**
     * 消息数量查询
     */
  @SuppressWarnings("unchecked")
    fun getMsgCount() {

        // Both query values are fixed strings. With no error override, a failed request leaves
        // msgCount at its previous value.
        val params = HashMap<String, String>()
        params["secret_level"] = "2"
        params["detailFlag"] = "false"
        AppNetModel.getInstance().getUnReadMessageCount(params, object : ProgressSuscriber<UnReadMessageBean>() {
            override fun onNext(unReadMessageBean: UnReadMessageBean) {
                super.onNext(unReadMessageBean)
                msgCount.postValue(unReadMessageBean)
            }
        })
    }

    fun getUsrAssessmentId(assessment_id: String, assessment_name: String, progressSuscriber: ProgressSuscriber<UserAssementID>) {
        // A pass-through to the API: both strings go out unchanged, and the caller's subscriber
        // receives the result.
        ReClient.call(ApiFactory.getMiaoApi().userAssessmentId(assessment_id, assessment_name), progressSuscriber)
    }

}
