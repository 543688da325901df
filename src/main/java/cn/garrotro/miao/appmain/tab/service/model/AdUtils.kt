/*
 * Loads a page of content and a list of ads in parallel, then splices the ads into the content
 * before handing it to the caller's subscriber. Each of the three methods builds an ad query map
 * and zips the content request with the ad request, both subscribed on the IO scheduler. After a
 * status check, each response is unwrapped to its data, and the ads are inserted with the same
 * spacing formula. Results are delivered on the Android main thread. Callers use one shared
 * instance obtained through get().
 */
package cn.garrotro.miao.appmain.tab.service.model

import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.exception.ApiException
import cn.garrotro.data.repository.net.exception.ErroResumeFunc
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.data.repository.remote.LectureApi
import cn.garrotro.domain.model.adData.AdVo
import cn.garrotro.domain.model.healthclass.HealthClassListVo
import cn.garrotro.domain.model.healthclass.HealthClassVo
import cn.garrotro.domain.model.news.NewsListVO

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * function:广告加载工具类
 */
class AdUtils {

    /**
     * Both API clients are fetched once per instance, so the shared instance reuses them for every
     * call.
     */
    private val lectureApi: LectureApi = ApiFactory.getLectureApi()

    var mApi = ApiFactory.getMiaoApi()

    companion object {

        // Created lazily on the first get() call and then returned for every later call.
        private var instance: AdUtils? = null

        private fun setInstance(utils: AdUtils) {
            instance = utils
        }

        fun get(): AdUtils {
            val utils: AdUtils = obtainInstance()
            return utils
        }

        private fun obtainInstance(): AdUtils {
            if (instance == null) {
                setInstance(AdUtils())
            }
            return instance!!
        }
    }

    /**
     * 健康课程最新加载广告插入
     *@param   id 栏目id
     * @param pageNum 加载页数
     * @param subscib  回调监听
     */
    fun getHealthClassData(id: String, pageNum: Int, subscib: ProgressSuscriber<HealthClassVo>) {
        // Ad query for the health-class feed uses module 2, the column id as second level and
        // third level 0. Its page size of 20 matches the course request below.
        val adMap = HashMap<String, String>()
        adMap["feedModularId"] = "2"
        adMap["feedSecondId"] = id
        adMap["page"] = pageNum.toString()
        adMap["size"] = 20.toString()
        adMap["feedThreeId"] = 0.toString()

        // zip emits only after both sources have emitted, pairing the course page with the ad data
        // so the merge below sees both.
        Observable.zip(
                lectureApi.getCourseData("1", pageNum, 20, id)
                        .map {
                            // A status other than 200 is thrown as an ApiException, so the stream
                            // fails into ErroResumeFunc instead of passing the data on to the
                            // merge.
                            if (it.status != 200) {
                                throw ApiException(it.status, it.msg)
                            }
                            it.data
                        }
                        .onErrorResumeNext(ErroResumeFunc())
                        .subscribeOn(Schedulers.io()),
                mApi.getAdData(adMap).map {
                    if (it.status != 200) {
                        throw ApiException(it.status, it.msg)
                    }
                    it.data
                }.onErrorResumeNext(ErroResumeFunc()).subscribeOn(Schedulers.io()),
                BiFunction<HealthClassVo, AdVo, HealthClassVo> { classVo, adVo ->
                    if (adVo.listData != null && adVo.listData.isNotEmpty()) {
                        val adFrequency = adVo.frequency
                        val lastList = adVo.listData
                        for (i in lastList.indices) {
                            // Ad i goes after (i+1)*frequency content items, and the extra +i
                            // skips the i ads already inserted. With frequency 3 the indices are
                            // 3, 7 and 11, each leaving three content items between ads.
                            var adIndex = (i + 1) * adFrequency + i
                            // The bound uses the current, already grown size, so an index equal to
                            // size appends at the end and any ad past it is dropped. Example with
                            // 5 items and frequency 2: index 2 inserts (size 6), index 5 inserts
                            // (size 7), index 8 is skipped.
                            if (classVo.list != null && adIndex <= classVo.list.size) {
                                val data = HealthClassListVo()
                                // Type 2 marks the inserted row as an ad entry, with the ad itself
                                // carried in addData.
                                data.type = 2
                                data.addData = lastList[i]
                                classVo.list.add(adIndex, data)
                            }
                        }
                    }
                    return@BiFunction classVo
                }
        )
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscib)
    }

    //更多健康课程插入广告
    fun getHealthClassRe(id: String, subscib: ProgressSuscriber<List<HealthClassListVo>>) {
        val adMap = HashMap<String, String>()
        adMap["feedModularId"] = "2"
        adMap["feedSecondId"] = id
        // The recommendation list is not paged, so ads are requested as a single page of up to
        // 100.
        adMap["page"] = 1.toString()
        adMap["size"] = 100.toString()
        adMap["feedThreeId"] = 0.toString()

        Observable.zip(
                lectureApi.getCourseRecommend("1", id)
                        .map {
                            if (it.status != 200) {
                                throw ApiException(it.status, it.msg)
                            }
                            it.data
                        }
                        .onErrorResumeNext(ErroResumeFunc())
                        .subscribeOn(Schedulers.io()),
                mApi.getAdData(adMap).map {
                    if (it.status != 200) {
                        throw ApiException(it.status, it.msg)
                    }
                    it.data
                }.onErrorResumeNext(ErroResumeFunc()).subscribeOn(Schedulers.io()),
                BiFunction<ArrayList<HealthClassListVo>, AdVo, ArrayList<HealthClassListVo>> { classList, adVo ->
                    if (adVo.listData != null && adVo.listData.isNotEmpty()) {
                        val adFrequency = adVo.frequency
                        val lastList = adVo.listData
                        for (i in lastList.indices) {
                            var adIndex = (i + 1) * adFrequency + i
                            // Uses the same spacing and bound as the paged course list, applied
                            // directly to the returned list.
                            if (adIndex <= classList.size) {
                                val data = HealthClassListVo()
                                data.type = 2
                                data.addData = lastList[i]
                                classList.add(adIndex, data)
                            }
                        }
                    }
                    return@BiFunction classList
                }
        )
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscib)
    }

    //到位资讯广告合并
    fun getNewsDataMergeAd(id: String, pageNum: Int, subscib: ProgressSuscriber<NewsListVO>) {
        val adMap = HashMap<String, String>()
        // Module 1 is the news feed, and the ad page and size follow the news request's page and
        // its size of 10.
        adMap["feedModularId"] = "1"
        adMap["feedSecondId"] = id
        adMap["page"] = pageNum.toString()
        adMap["size"] = 10.toString()
        adMap["feedThreeId"] = 0.toString()

        Observable.zip(
                mApi.getNewsList(id, pageNum, 10).map {
                    if (it.status != 200) {
                        throw ApiException(it.status, it.msg)
                    }
                    it.data
                }.onErrorResumeNext(ErroResumeFunc()).subscribeOn(Schedulers.io()),
                mApi.getAdData(adMap).map {
                    if (it.status != 200) {
                        throw ApiException(it.status, it.msg)
                    }
                    it.data
                }.onErrorResumeNext(ErroResumeFunc()).subscribeOn(Schedulers.io()),
                BiFunction<NewsListVO, AdVo, NewsListVO> { newsList, adVo ->
                    if (adVo.listData != null && adVo.listData.isNotEmpty()) {
                        val adFrequency = adVo.frequency
                        val dataArr = newsList.dataArr
                        val lastList = adVo.listData
                        for (i in lastList.indices) {
                            var adIndex = (i + 1) * adFrequency + i
                            if (adIndex <= dataArr.size) {
                                val data = NewsListVO.DataArrBean();
                                data.adData = lastList[i]
                                // An ad whose picture field holds a comma-separated value gets
                                // show_style 9, and any other ad gets 8.
                                if (lastList[i].advertisementPic.contains(",")) {
                                    data.show_style = 9
                                } else {
                                    data.show_style = 8
                                }
                                dataArr.add(adIndex, data)
                            }
                        }
                        // dataArr was modified in place, so this assignment writes the same list
                        // back.
                        newsList.dataArr = dataArr
                    }
                    return@BiFunction newsList
                }
        )
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscib)

    }
}
