/*
 * Loads one questionnaire question and saves an answer through the remote API, reporting each
 * result to a caller-supplied callback. Each method builds an observable from the API, then hands
 * it to ReClient.async together with a ProgressSuscriber subclass. That subclass forwards failures
 * as a code and a message. It delivers success as a domain value: a TodayQuestionVO converted from
 * the entity for a question, or the unchanged Boolean for a save. The Disposable that
 * ReClient.async produces is returned so the caller can dispose of the running request.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.entity.today.TodayQuestionEntity
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.data.repository.remote.MiaoNewApi
import cn.garrotro.domain.model.TYPE_MSG_Q
import cn.garrotro.domain.model.TodayQuestionVO
import cn.garrotro.domain.repository.IIinfoCollectionRepository
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class InfoCollectionRepository @Inject constructor() : IIinfoCollectionRepository {

    /**
     * Created once per repository instance when it is constructed, and shared by both methods.
     */
    val miaoNewApi: MiaoNewApi = ApiFactory.getMiaoNewApi()

    override fun findQuestion(naireId: Long, questionId: Long?, callback: IIinfoCollectionRepository.Callback<TodayQuestionVO>): Disposable {
        // questionId is nullable and is passed to getQuestion as received.
        var observer = miaoNewApi.getQuestion(naireId, questionId)
        return ReClient.async(observer, object : ProgressSuscriber<TodayQuestionEntity>() {
            // The superclass handler runs before the callback, so its own error handling happens
            // first.
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: TodayQuestionEntity) {
                super.onNext(t)
                val vo = TodayQuestionVO()
                vo.id = t.id
                vo.itemNum = t.itemNum
                vo.questionName = t.questionName
                vo.questionnaireId = t.questionnaireId
                // The type is always set to TYPE_MSG_Q rather than taken from the entity.
                vo.type = TYPE_MSG_Q
                vo.sortNo = t.sortNo
                // Each entity item becomes a TodayQuestionVO.Item in the same order, so an entity
                // with no items gives an empty list.
                val itemsX = arrayListOf<TodayQuestionVO.Item>()
                for (item in t.items) {
                    itemsX.add(TodayQuestionVO.Item(item.createAt, item.id, item.imageUrl, item.itemName, item.jumpType, item.linkUrl, item.nextQuestionId, item.nextQuestionNo, item.questionId, item.questionnaireId, item.sortNo))
                }
                vo.items = itemsX
                // The callback receives the value only after all fields and items have been
                // copied.
                callback.success(vo)
            }
        })
    }

    override fun saveAnswer(answerName: String, questionId: Long, callback: IIinfoCollectionRepository.Callback<Boolean>): Disposable {
        var observer = miaoNewApi.saveAnswer(answerName, questionId)
        return ReClient.async(observer, object : ProgressSuscriber<Boolean>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: Boolean) {
                super.onNext(t)
                callback.success(t)
            }
        })
    }
}
