/*
 * Declares the question flow. findQuestion loads a question of questionnaire naireId and accepts a
 * null questionId. saveAnswer stores an answer's name for a question and reports a Boolean.
 */
package cn.garrotro.domain.repository

import cn.garrotro.domain.model.TodayQuestionVO
import io.reactivex.disposables.Disposable

interface IIinfoCollectionRepository {
    interface Callback<T> {
        fun success(t: T)
        fun error(code: Int, msg: String?)
    }

    /**
     * 查询问题
     */
     fun findQuestion(naireId: Long,questionId:Long?,callback: Callback<TodayQuestionVO>): Disposable

    /**
     * 保存答案
     */
     fun saveAnswer(answerName: String, questionId: Long, callback: Callback<Boolean>): Disposable

}
