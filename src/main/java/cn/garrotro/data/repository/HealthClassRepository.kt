/*
 * Loads course categories, course lists, recommendations and the last played course, and sends
 * collect and play-state updates, all through one lecture API client. Every method takes the same
 * path: the API call goes to ReClient.call with a ProgressSuscriber, whose onErro and onNext hooks
 * first run their base behaviour and then pass the code and message, or the result, to the
 * caller's callback. Each method returns the Disposable from ReClient.call, so the caller can
 * cancel the request.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.data.repository.remote.LectureApi
import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo
import cn.garrotro.domain.model.healthclass.HealthClassListVo
import cn.garrotro.domain.model.healthclass.LastPlayVo
import cn.garrotro.domain.repository.IHealthClassRepository
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class HealthClassRepository @Inject constructor() : IHealthClassRepository {

    /**
     * Created once when the repository is built and shared by every method below.
     */
    private val lectureApi: LectureApi = ApiFactory.getLectureApi()

    override fun getHealthClassType(appid: String, callback: IHealthClassRepository.Callback<List<HealthClassCategoryVo>>): Disposable? {
        return ReClient.call(lectureApi.getCourseTypes(appid), object : ProgressSuscriber<List<HealthClassCategoryVo>>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                // The message must be non-null here; a null message throws at the !! before the
                // callback is reached.
                callback.error(code, msg!!)
            }

            override fun onNext(t: List<HealthClassCategoryVo>) {
                super.onNext(t)
                callback.success(t)
            }
        })
    }

    override fun getHealthClassData(appid: String, categoryId: String, callback: IHealthClassRepository.Callback<List<HealthClassListVo>>): Disposable? {
        // The fixed arguments 1 and 20 are sent with every request, so only the app id and
        // category vary between calls.
        return ReClient.call(lectureApi.getCourseData(appid, 1, 20, categoryId), object : ProgressSuscriber<List<HealthClassListVo>>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: List<HealthClassListVo>) {
                super.onNext(t)
                callback.success(t)
            }
        })
    }

    /**
     * Sends only the app id and category, with no fixed numeric arguments as in
     * getHealthClassData.
     */
    override fun getClassRecommend(appid: String,categoryId: String, callback: IHealthClassRepository.Callback<List<HealthClassListVo>>): Disposable? {
        return ReClient.call(lectureApi.getCourseRecommend(appid, categoryId), object : ProgressSuscriber<List<HealthClassListVo>>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: List<HealthClassListVo>) {
                super.onNext(t)
                callback.success(t)
            }
        })

    }

    /**
     * Returns a single LastPlayVo rather than a list; the callback receives it unchanged.
     */
    override fun getClassPlayFinal(appid: String, callback: IHealthClassRepository.Callback<LastPlayVo>): Disposable? {
        return ReClient.call(lectureApi.getCoursePlayFinal(appid), object : ProgressSuscriber<LastPlayVo>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: LastPlayVo) {
                super.onNext(t)
                callback.success(t)
            }
        })
    }

    /**
     * The collect flag is passed straight to the API, and the callback gets the untyped response
     * as Any.
     */
    override fun updateClassCollect(courseId: String, collect: Boolean, callback: IHealthClassRepository.Callback<Any>): Disposable? {
        return ReClient.call(lectureApi.updateCollect(courseId, collect), object : ProgressSuscriber<Any>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: Any) {
                super.onNext(t)
                callback.success(t)
            }
        })
    }

    /**
     * The caller's map is sent as-is, so it must already hold every key the play-state request
     * needs.
     */
    override fun updateClassPlayState(hashMap: HashMap<String, String>, callback: IHealthClassRepository.Callback<Any>): Disposable? {
        return ReClient.call(lectureApi.updateClassPlayState(hashMap), object : ProgressSuscriber<Any>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: Any) {
                super.onNext(t)
                callback.success(t)
            }
        })
    }
}
