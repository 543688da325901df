/*
 * Steps through a daily questionnaire one question at a time. It either loads the opening
 * question, or saves the current answer and then loads the next question. The fetch starts only
 * from the save's success callback, and both calls register their disposables through
 * addDisposable. Each path ends in one useCaseCallback call that carries a TodayQuestionVO or an
 * error.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.TodayQuestionVO
import cn.garrotro.domain.repository.IIinfoCollectionRepository
import javax.inject.Inject

/**
 * 当日问题：保存答案和获取问题
 */
class UseCaseAnswerTodayQuestion  @Inject constructor(val infocolectionRepository: IIinfoCollectionRepository)  : UseCase<UseCaseAnswerTodayQuestion.RequestParam, UseCaseAnswerTodayQuestion.Response>(){

    class RequestParam(val naireId : Long, val nextQuestionId : Long, val thisQuestionId:Long,val anwerStr:String):RequestValues
    class Response(var questionVO: TodayQuestionVO):ResponseValue

    override fun executeUseCase(requestValues: RequestParam?) {

        // A thisQuestionId of 0 marks the first question. Nothing is saved, and the question is
        // looked up by naireId with a null question id.
        if (requestValues!=null&&requestValues.thisQuestionId==0.toLong()){
            addDisposable(infocolectionRepository.findQuestion(requestValues.naireId,null,object :IIinfoCollectionRepository.Callback<TodayQuestionVO>{
                override fun error(code: Int, errorMsg: String?) {
                    useCaseCallback.onError(code, errorMsg)
                }

                override fun success(t: TodayQuestionVO) {
                    useCaseCallback.onSuccess(Response(t))
                }
            }))
        }else{
            addDisposable(infocolectionRepository.saveAnswer(requestValues!!.anwerStr,requestValues.thisQuestionId,object :IIinfoCollectionRepository.Callback<Boolean>{
                override fun error(code: Int, errorMsg: String?) {
                    useCaseCallback.onError(code, errorMsg)
                }

                // The Boolean from saveAnswer is not checked, so any success goes on to fetch
                // nextQuestionId. A save error stops the chain before any fetch.
                override fun success(t: Boolean) {
                    addDisposable(infocolectionRepository.findQuestion(requestValues.naireId,requestValues.nextQuestionId,object :IIinfoCollectionRepository.Callback<TodayQuestionVO>{
                        override fun error(code: Int, errorMsg: String?) {
                            useCaseCallback.onError(code, errorMsg)
                        }

                        override fun success(t: TodayQuestionVO) {
                            useCaseCallback.onSuccess(Response(t))
                        }
                    }))
                }

            }))
        }
    }
}
