/*
 * Declares the health-manager data operations: uploading reminders, reading manager and group
 * relations, group members, commodities and service descriptions, the user's health record,
 * assessment reports, questionnaires and their counts, feedback, AI hints and purchase records.
 * All methods but one deliver their parsed model through Callback. sysCollectInfo takes no
 * callback, so its caller learns nothing of the outcome and only holds the returned Disposable.
 * getGroupMembers takes an id, a Boolean allDataFlag and an Int limitNum, and getQuestionnaire
 * passes its selected options as one optionIds string. getAiHint accepts null for the query and
 * for both paging values. Every method returns a non-null Disposable, which the caller keeps so it
 * can dispose the pending work.
 */
package cn.garrotro.domain.repository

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
import cn.garrotro.domain.model.healthmanager.ServiceStatusVO
import cn.garrotro.domain.model.healthmanager.StatusVo
import cn.garrotro.domain.model.healthmanager.UploadRemind
import io.reactivex.disposables.Disposable

/**
 *健康管家解析数据
 */
interface IImHealthReponsitory {
    /**
     * Outcome receiver: success carries the model typed by T, error a numeric code and a message
     * that may be null. It is distinct from the other repositories' Callback types.
     */
    interface Callback<T> {
        fun success(t: T)
        fun error(code: Int, msg: String?)
    }

    /**
     * 上传提醒数据
     */
    fun uploadRemind(uploadRemind: UploadRemind?, callback: Callback<Any>): Disposable

    /**
     * 查询健康管家购买状态
     */
    fun getManagerRelations(callback: Callback<List<ServiceStatusVO>>): Disposable
    /**
     * 查看健康管家信息
     */
    fun getOtherManagerInfo(id: String, callback: Callback<HealthManagerInfoVO>): Disposable

    /**
     * 查询分组信息
     */
    fun getGroupRelations(callback: Callback<List<ServiceStatusVO>>): Disposable

    /**
     * 查询集团信息
     */
    fun getGroupMembers(
        id: Long,
        allDataFlag: Boolean,
        limitNum: Int,
        callback: Callback<List<GroupMemberVO>>
    ): Disposable

    /**
     * 查询商品列表
     */
    fun getHealthCommodityList(
        healthServiceType: String,
        callback: Callback<List<HealthCommodityVo>>
    ): Disposable

    /**
     * 服务介绍
     */
    fun getHealthServiceInfo(healthServiceType: String, callback: Callback<List<HealthServiceInfoVo>>):Disposable

    /**
     *获取健康档案
     */
    fun getHealthUserInfo(callback: Callback<HealthUserInfoVo>):Disposable

    /**
     * 获取报告评估
     */
    fun getAppraiseReport(usrAssessmentId: Long,callback: Callback<AppraiseVo>):Disposable

    /**
     * 获取调研
     */
    fun getQuestionnaire(questionId: Long, optionIds: String, callback: Callback<QuestionnaireVo>):Disposable

    /**
     * 获取调研数量
     */
    fun getQuestionnaireState(callback: Callback<CollectStateVo>):Disposable

    /**
     * 采集信息
     */
    fun sysCollectInfo():Disposable

    /**
     * 问卷反馈
     */
    fun upQuestionFeedback(questionId: String?,callback: Callback<StatusVo>):Disposable

    /**
     * 获取智能提示
     */
    fun getAiHint(queryWord: String?,pageNo:Int?,pageSize:Int?,callback: Callback<AiHintVo>):Disposable

    /**
     *获取记录
     */
    fun getBugRecord(pageNo: Int,
                     pageSize: Int,
                     callback: Callback<HealthBuyRecordBeanVo>):Disposable
}
