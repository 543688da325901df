/*
 * Backs the today screen by fetching diet intake, health data, the recommended training, the
 * upload status and the add-data banner order, then posting each result into its own LiveData for
 * observers. Fetches go through UseCaseHandler with callbacks, except health data, which comes
 * from Standardization through a listener. The use cases are injected in init, so every fetch
 * method depends on that having run. The banner order in sortData is reordered locally first,
 * posted, then saved through the same use case that loads it.
 */
package cn.garrotro.miao.today.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import cn.garrotro.domain.interactor.UseCaseGetIntake
import cn.garrotro.domain.interactor.UseCaseGetOrSetHealthAddData
import cn.garrotro.domain.interactor.UseCaseSportTrainRecommend
import cn.garrotro.domain.interactor.UseCaseUserDietInputStatus
import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.interactor.base.UseCaseHandler
import cn.garrotro.domain.model.TodayAddDataVo
import cn.garrotro.domain.model.diet.DietIntakeVO
import cn.garrotro.domain.model.diet.HasUploadInfoVO
import cn.garrotro.domain.model.sport.SportTrainRecommendVO
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.common.StringUtils
import cn.garrotro.miao.di.DaggerViewModelComponent
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import cn.garrotro.brisavan.sport.bean.HomeAllDataInfo
import cn.garrotro.brisavan.sport.net.MiaoHomeAllDataListener

import com.brisavan.util.Standardization

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

class TodayViewModel(application: Application) : AndroidViewModel(application) {

    init {
        // Runs in the constructor so the lateinit use cases are set before any fetch method can
        // touch them.
        DaggerViewModelComponent.builder().build().inject(this)
    }

    //是否已经上传过信息
    var hasUploadInfo: Boolean = false

    @Inject
    lateinit var useCaseGetIntake:UseCaseGetIntake

    @Inject
    lateinit var useCaseGetOrSetHealthAddData: UseCaseGetOrSetHealthAddData

    @Inject
    lateinit var useCaseSportTrainRecommend: UseCaseSportTrainRecommend

    @Inject
    lateinit var useCaseUserDietInputStatus: UseCaseUserDietInputStatus

    /**
     * Each LiveData below is filled by postValue from a callback, so observers see a value only
     * after the matching fetch method has been called.
     */
    var dietIntakeVOMutableLiveData = MutableLiveData<DietIntakeVO>()

    val sortData = MutableLiveData<List<TodayAddDataVo>>()

    val selectPositionData = MutableLiveData<Int>()

    var sportTrainRecommoned = MutableLiveData<SportTrainRecommendVO>()

    var hasUploadInfoVOMutableLiveData = MutableLiveData<HasUploadInfoVO>()

    //健康数据
    var healthAllData = MutableLiveData<HomeAllDataInfo>();

    fun getAddDataBannerSort() {
        // Sends an empty list, while setAddDataBannerSort sends the reordered list. Both post the
        // response's addDataVos.
        UseCaseHandler.exe(useCaseGetOrSetHealthAddData,
                UseCaseGetOrSetHealthAddData.Params(listOf()),
                object : UseCase.UseCaseCallback<UseCaseGetOrSetHealthAddData.Response> {
                    override fun onSuccess(response: UseCaseGetOrSetHealthAddData.Response?) {
                        // postValue can be called from any thread. A null response posts null,
                        // which clears the list for observers.
                        sortData.postValue(response?.addDataVos)
                    }

                    override fun onError(code: Int, msg: String?) {

                    }
                })
    }

    /**
     * 获取健康数据
     */
    fun getAllHealthData() {
        Standardization.getInstance().getAllData(getApplication<Application>(), object : MiaoHomeAllDataListener {
            override fun onError(code: Int, msg: String?) {

            }

            override fun onDataResponse(info: HomeAllDataInfo?) {
                healthAllData.postValue(info)
            }

        })
    }

    //获取当日膳食信息
    fun getHasIntake() {
        UseCaseHandler.exe(useCaseGetIntake,
                UseCaseGetIntake.RequestParams(StringUtils.formatyyyyMMdd(Date())), object : UseCase.UseCaseCallback<UseCaseGetIntake.Response> {
            override fun onSuccess(response: UseCaseGetIntake.Response) {
                dietIntakeVOMutableLiveData.postValue(response.dietIntakeVO)
            }
            override fun onError(code: Int, msg: String) {
            }
        })
    }

    /**
     * 获取今日推荐运动训练数据
     */
    fun getSportTrainRecom() {
        MiaoCloudManager.getInstance()
        UseCaseHandler.exe(useCaseSportTrainRecommend,
                UseCaseSportTrainRecommend.RequestParams(), object : UseCase.UseCaseCallback<UseCaseSportTrainRecommend.Response> {
            override fun onSuccess(response: UseCaseSportTrainRecommend.Response) {
                sportTrainRecommoned.postValue(response.sportTrainRecomVO)
            }

            override fun onError(code: Int, msg: String) {
            }
        })
    }

    /**
     * 获取用户是否上传过信息
     */
    fun getUploadDataStatus() {
        UseCaseHandler.exe(useCaseUserDietInputStatus, UseCaseUserDietInputStatus.RequestParams(),
                object : UseCase.UseCaseCallback<UseCaseUserDietInputStatus.Response> {
                    override fun onError(code: Int, msg: String) {
                        // Posts a new VO with the flag false on error, so observers still get a
                        // value and treat the user as not uploaded.
                        hasUploadInfoVOMutableLiveData.postValue(HasUploadInfoVO().apply { hasUploadInfo = false })
                        hasUploadInfo = false
                    }

                    override fun onSuccess(response: UseCaseUserDietInputStatus.Response) {
                        hasUploadInfoVOMutableLiveData.postValue(response.hasUploadInfoVO)
                        // Keeps the plain field equal to the posted VO so code can read the status
                        // without observing.
                        hasUploadInfo = response.hasUploadInfoVO.hasUploadInfo
                    }
                })

    }

    fun setAddDataBannerSort(model: String) {
        // value holds only what has already been dispatched. An order still waiting in postValue
        // is not seen here.
        val oldSort = sortData.value
        // Skips the request when the chosen item is already first. A null or empty list does not
        // match, so it goes on and posts an empty list.
        if (oldSort?.firstOrNull()?.name == model) {
            MToast.showToast("已在首位")
            return
        }
        val list = ArrayList<TodayAddDataVo>();
        // First pass puts every item named model at the front with index 0.
        oldSort?.forEach {
            if (it.name == model) {
                it.index = 0
                list.add(it)
            }
        }
        // Second pass appends the rest in their old order, and index is set to the new position.
        // Example: [A,B,C] with model C gives C=0, A=1, B=2.
        oldSort?.forEach {
            if (it.name != model) {
                list.add(it)
                it.index = list.lastIndex
            }
        }
        // Shows the new order at once. A successful save replaces it with the server's list, and
        // on error the local order stays.
        sortData.postValue(list)//先前端处理一下.
        UseCaseHandler.exe(useCaseGetOrSetHealthAddData,
                UseCaseGetOrSetHealthAddData.Params(list),
                object : UseCase.UseCaseCallback<UseCaseGetOrSetHealthAddData.Response> {
                    override fun onSuccess(response: UseCaseGetOrSetHealthAddData.Response?) {
                        //接口成功了重新赋值一下
                        sortData.postValue(response?.addDataVos)
                    }

                    override fun onError(code: Int, msg: String?) {

                    }
                })
    }
}
