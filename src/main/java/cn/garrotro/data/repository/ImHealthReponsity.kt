/*
 * Bridges the domain-level IImHealthReponsitory interface to the remote IMHealthApi. Each method
 * takes the request object from imHealthApi and hands it to ReClient.async or ReClient.call,
 * together with an anonymous ProgressSuscriber. That subscriber forwards onNext results to
 * callback.success and onErro failures to callback.error, and returns the resulting Disposable so
 * the caller can cancel. Most results pass through unchanged. Relation lists are filtered and
 * rebuilt as ServiceStatusVO, group members and manager info are copied into new domain objects,
 * and commodities go through IMHealthMapper. The one piece of shared state is the imHealthApi
 * field, which every request reads.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.entity.HealthManagerInfoEntity
import cn.garrotro.data.entity.imhealth.HealthCommodity
import cn.garrotro.data.mapper.imhealth.IMHealthMapper
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.data.repository.remote.IMHealthApi
import cn.garrotro.domain.model.healthmanager.AiHintVo
import cn.garrotro.domain.model.healthmanager.AppraiseVo
import cn.garrotro.domain.model.healthmanager.CollectStateVo
import cn.garrotro.domain.model.healthmanager.GroupMemberVO
import cn.garrotro.domain.model.healthmanager.HealthBuyRecordBeanVo
import cn.garrotro.domain.model.healthmanager.HealthCommodityVo
import cn.garrotro.domain.model.healthmanager.HealthManagerInfoVO
import cn.garrotro.domain.model.healthmanager.HealthServiceInfoVo
import cn.garrotro.domain.model.healthmanager.HealthUserInfoVo
import cn.garrotro.domain.model.healthmanager.QuestionnaireVo
import cn.garrotro.domain.model.healthmanager.ServRalation
import cn.garrotro.domain.model.healthmanager.ServiceStatusVO
import cn.garrotro.domain.model.healthmanager.StatusVo
import cn.garrotro.domain.model.healthmanager.UploadRemind
import cn.garrotro.domain.repository.IImHealthReponsitory
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Built by injection with no arguments; the API client comes from ApiFactory rather than from the
 * injector.
 */
class ImHealthReponsity @Inject constructor() : IImHealthReponsitory {

    /**
     * questionId may be null and is forwarded as is. Every override in this class calls super
     * before the callback, so ProgressSuscriber's own onNext and onErro handling always runs
     * first.
     */
    override fun upQuestionFeedback(questionId:String?,callback: IImHealthReponsitory.Callback<StatusVo>): Disposable {
        return ReClient.async(imHealthApi.upQuestionFeedback(questionId), object :ProgressSuscriber<StatusVo>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code,msg)
            }

            override fun onNext(t: StatusVo) {
                super.onNext(t)
                callback.success(t)
            }
        })
    }

    /**
     * Sends the question id and the optionIds string together, and returns the QuestionnaireVo
     * untouched.
     */
    override fun getQuestionnaire(questionId: Long, optionIds: String, callback: IImHealthReponsitory.Callback<QuestionnaireVo>): Disposable {
        return ReClient.async(imHealthApi.getQuestionnaire(questionId,optionIds), object : ProgressSuscriber<QuestionnaireVo>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code,msg)
            }

            override fun onNext(t: QuestionnaireVo) {
                super.onNext(t)
                callback.success(t)
            }

        })
    }

    /**
     * The response type is ServRalation, but callers receive List<ServiceStatusVO>; the conversion
     * happens in onNext.
     */
    override fun getGroupRelations(callback: IImHealthReponsitory.Callback<List<ServiceStatusVO>>): Disposable {
        return ReClient.async(imHealthApi.groupRalations, object :ProgressSuscriber<ServRalation>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg!!)
            }

            override fun onNext(t: ServRalation) {
                super.onNext(t)
                // Only records whose serviceStatus equals 1 are passed on. An empty or fully
                // filtered recordList still reaches success as an empty list. An element that is not a
                // ServRalationEntity throws ClassCastException.
                val list = t.recordList.filter {
                    it.serviceStatus == 1
                }
                callback.success(list.map {
                    // Compared with getManagerRelations, this mapping puts campGroupName and
                    // campGroupImName where that one puts mgrNickname and healthManagerId. It
                    // passes 2 where that one passes 1 and true where that one passes false, and
                    // uses campGroupFaceUrl as the face URL. This lets callers tell group entries
                    // from manager entries inside the same list type.
                    ServiceStatusVO(it.campGroupName, it.createTime, it.dataJson, it.endDateTime, it.enterpriseId,
                            it.healthManagerId, it.campGroupImName, it.openStatus, it.profileId, it.remark,
                            it.serviceDayNo, 0, 2, it.startDateTime, it.updateTime,
                            it.updateUser, 0, it.serviceStatus, true, it.campGroupFaceUrl)
                })
            }

        })
    }

    /**
     * Fire-and-forget: a plain ProgressSuscriber is used with no callback, so this class neither
     * reads the String result nor reports failures to anyone.
     */
    override fun sysCollectInfo(): Disposable {
        return ReClient.async(imHealthApi.syncCollectInfo(), ProgressSuscriber<String>())
    }

    /**
     * Reads the questionnaireSate property of the API for the request and passes the
     * CollectStateVo through unchanged.
     */
    override fun getQuestionnaireState(callback: IImHealthReponsitory.Callback<CollectStateVo>): Disposable {
        return ReClient.async(imHealthApi.questionnaireSate, object :ProgressSuscriber<CollectStateVo>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code,msg)
            }

            override fun onNext(t: CollectStateVo) {
                super.onNext(t)
                callback.success(t)
            }

        })
    }

    /**
     * Declared after several methods, but Kotlin runs property initializers at construction, so it
     * is set before any method here can read it.
     */
    private val imHealthApi : IMHealthApi = ApiFactory.getImHealthApi()

    /**
     * allDataFlag and limitNum go straight to getGroupNumbers. Here onErro takes a non-null
     * String, unlike the String? used by most other overrides.
     */
    override fun getGroupMembers(id: Long,allDataFlag: Boolean,limitNum: Int,callback: IImHealthReponsitory.Callback<List<GroupMemberVO>>): Disposable {
        return ReClient.async(imHealthApi.getGroupNumbers(id, allDataFlag,limitNum),object :ProgressSuscriber<List<GroupMemberVO>>(){
            override fun onErro(code: Int, msg: String) {
                super.onErro(code, msg)
                callback.error(code,msg)
            }

            override fun onNext(t: List<GroupMemberVO>) {
                super.onNext(t)
                // Each member is rebuilt with 2 and an empty string in the first two positions,
                // and every other field is copied. For example, three members come back as three
                // new objects, in the same order, differing only in those two slots.
                callback.success(t.map { GroupMemberVO(2, "", it.faceUrl, it.groupManagerFlag, it.id, it.identityType, it.imAccount, it.nickname,
                        it.profileId, it.healthManagerId) })
            }

        })
    }


    /**
     * The entity is converted field by field, using named arguments, into HealthManagerInfoVO. A
     * field not listed in the call takes the data class default.
     */
    override fun getOtherManagerInfo(id: String,callback: IImHealthReponsitory.Callback<HealthManagerInfoVO>): Disposable {
        return ReClient.async(imHealthApi.getOtherManagerInfo(id),object :ProgressSuscriber<HealthManagerInfoEntity>(){
            override fun onErro(code: Int, msg: String) {
                super.onErro(code, msg)
                callback.error(code,msg)
            }

            override fun onNext(t: HealthManagerInfoEntity) {
                super.onNext(t)
                callback.success( HealthManagerInfoVO(certificationFlag = t.certificationFlag,createTime = t.createTime,sex =  t.sex,dataJson = t.dataJson,faceUrl = t.faceUrl,healthManagerLevel = t.healthManagerLevel,
                        healthManagerType =  t.healthManagerType,id = t.id,middleId = t.middleId,nickname = t.nickname,qualityFlag = t.qualityFlag,
                        recommendNumber = t.recommendNumber,remark = t.remark,selfIntroduction = t.selfIntroduction,
                        serviceNumber = t.serviceNumber,userId = t.userId,description = t.description,workingSeniority = t.workingSeniority))
            }

        })
    }

    /**
     * Same ServRalation shape as getGroupRelations. Here records are kept by end time instead of
     * by serviceStatus.
     */
    override fun getManagerRelations(callback: IImHealthReponsitory.Callback<List<ServiceStatusVO>>): Disposable {
        return ReClient.async(imHealthApi.managerRalations, object :ProgressSuscriber<ServRalation>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg!!)
            }

            override fun onNext(t: ServRalation) {
                super.onNext(t)
                val list = t.recordList.filter {
                        // Keeps a relation whose endDateTime is at or after the current
                        // epoch-millisecond clock. For example, if now is 1000, an end of 1000
                        // stays and an end of 999 is dropped. If every record has expired, success
                        // still receives an empty list.
                        it.endDateTime >= System.currentTimeMillis()
                }
                callback.success( list.map{
                    // healthManagerId fills two positions, and mgrFaceUrl is used as the face URL.
                    ServiceStatusVO(it.mgrNickname, it.createTime, it.dataJson, it.endDateTime, it.enterpriseId,
                            it.healthManagerId, it.healthManagerId, it.openStatus, it.profileId, it.remark,
                            it.serviceDayNo, 0, 1, it.startDateTime, it.updateTime,
                            it.updateUser, 0, it.serviceStatus, false, it.mgrFaceUrl)
                })
            }

        })
    }

    override fun getHealthServiceInfo(healthServiceType: String, callback: IImHealthReponsitory.Callback<List<HealthServiceInfoVo>>): Disposable {
        // This method and the next three use ReClient.call rather than ReClient.async; the rest of
        // the class uses async.
        return ReClient.call(imHealthApi.getHealthService(healthServiceType), object :ProgressSuscriber<List<HealthServiceInfoVo>>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg!!)
            }

            override fun onNext(t: List<HealthServiceInfoVo>) {
                super.onNext(t)
                callback.success( t)
            }

        })
    }

    override fun getHealthCommodityList(healthServiceType: String,callback: IImHealthReponsitory.Callback<List<HealthCommodityVo>>): Disposable {
        return ReClient.call(imHealthApi.getHealthCommodityList(healthServiceType), object :ProgressSuscriber<List<HealthCommodity>>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg!!)
            }

            override fun onNext(t: List<HealthCommodity>) {
                super.onNext(t)
                // A new IMHealthMapper is created for each response, and it turns the
                // HealthCommodity entities into HealthCommodityVo objects.
                callback.success(IMHealthMapper().mapFromEntity(t))
            }

        })
    }

    override fun getBugRecord(pageNo: Int, pageSize: Int, callback: IImHealthReponsitory.Callback<HealthBuyRecordBeanVo>): Disposable {
        // pageNo and pageSize are forwarded unchanged; the HealthBuyRecordBeanVo result goes to
        // success untouched.
        return ReClient.call(imHealthApi.getHealthBuyRecord(pageNo,pageSize), object :ProgressSuscriber<HealthBuyRecordBeanVo>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg!!)
            }

            // Only defers to super. Whether a raw Throwable ever reaches callback.error depends on
            // ProgressSuscriber's handling, since nothing here calls the callback.
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: HealthBuyRecordBeanVo) {
                super.onNext(t)
                callback.success(t)
            }

        })
    }

    override fun getHealthUserInfo(callback: IImHealthReponsitory.Callback<HealthUserInfoVo>): Disposable {
        // Reads the healthUserInfo property of the API for the request and passes the
        // HealthUserInfoVo through unchanged.
        return ReClient.call(imHealthApi.healthUserInfo, object :ProgressSuscriber<HealthUserInfoVo>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg!!)
            }

            override fun onNext(t: HealthUserInfoVo) {
                super.onNext(t)
                callback.success(t)
            }

        })
    }

    /**
     * All three query parameters are nullable and forwarded without defaults. msg is passed on as
     * String?, so callback.error may receive null.
     */
    override fun getAiHint(queryWord: String?, pageNo: Int?, pageSize: Int?,callback: IImHealthReponsitory.Callback<AiHintVo>): Disposable {
        return ReClient.async(imHealthApi.getAiHint(queryWord, pageNo, pageSize), object : ProgressSuscriber<AiHintVo>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: AiHintVo) {
                super.onNext(t)
                callback.success(t)
            }

        })
    }

    /**
     * Fetches the report for one usrAssessmentId and returns the AppraiseVo without changes.
     */
    override fun getAppraiseReport(usrAssessmentId: Long, callback: IImHealthReponsitory.Callback<AppraiseVo>): Disposable {
        return ReClient.async(imHealthApi.getAppraise(usrAssessmentId), object :ProgressSuscriber<AppraiseVo>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: AppraiseVo) {
                super.onNext(t)
                callback.success(t)
            }

        })
    }

    /**
     * remind may be null and is sent as is. The result is typed Any, so callers get whatever the
     * subscriber emits without any conversion.
     */
    override fun uploadRemind(remind: UploadRemind?,callback: IImHealthReponsitory.Callback<Any>): Disposable {
        return ReClient.async(imHealthApi.uploadRemindData(remind), object :ProgressSuscriber<Any>(){
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code,msg)
            }

            override fun onNext(t: Any) {
                super.onNext(t)
                callback.success(t)
            }

        })
    }



}
