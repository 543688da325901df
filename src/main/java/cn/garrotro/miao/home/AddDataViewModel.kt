/*
 * Fetches the add-window content through UseCaseTodayAddWindow and publishes it as data, with
 * errors published as toastDat; it also drives a question-answer flow through questionData. Dagger
 * fills the use cases in init before any method can run. Results are set with postValue, so a
 * callback on any thread can update the LiveData.
 */
package cn.garrotro.miao.home

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.garrotro.domain.interactor.UseCaseAnswerTodayQuestion
import cn.garrotro.domain.interactor.UseCaseTodayAddWindow
import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.interactor.base.UseCaseHandler
import cn.garrotro.domain.model.TodayAddwindowVO
import cn.garrotro.domain.model.TodayQuestionVO
import cn.garrotro.miao.di.DaggerViewModelComponent
import javax.inject.Inject

class AddDataViewModel : ViewModel() {
    @Inject
    lateinit var useCaseTodayAddWindow: UseCaseTodayAddWindow

    var data: MutableLiveData<TodayAddwindowVO>

    var toastDat: MutableLiveData<String>
    var questionData: MutableLiveData<TodayQuestionVO>

    @Inject
    lateinit var useCaseAnswerTodayQuestion: UseCaseAnswerTodayQuestion


    init {
        // Fills the lateinit use-case fields; any exe call made before this would throw.
        DaggerViewModelComponent.builder().build().inject(this)

        data = MutableLiveData()
        toastDat = MutableLiveData()
        questionData = MutableLiveData()
    }

    /**
     * Builds a type-2 question locally from the given URLs without calling a use case.
     */
    fun getAOverQuestion(url:String,imgUrl:String) {
        var vo = TodayQuestionVO()
        vo.type = 2
        vo.jumpUrl=url
        vo.imageUrl=imgUrl

        questionData.postValue(vo)
    }

    fun getQuestion(contentid:Long,nextid:Long,testId:Long, answerStr: String){
        // RequestParam takes testId, nextid, contentid, the reverse of this method's parameter
        // order.
        UseCaseHandler.exe(useCaseAnswerTodayQuestion,UseCaseAnswerTodayQuestion.RequestParam(testId,nextid,contentid, answerStr),
            object : UseCase.UseCaseCallback<UseCaseAnswerTodayQuestion.Response> {
                // Errors are dropped, and questionData keeps its last value.
                override fun onError(code: Int, msg: String?) {

                }

                override fun onSuccess(response: UseCaseAnswerTodayQuestion.Response?) {

                    // When contentid is 0, no interim type-0 answer is posted; only the fetched
                    // question is.
                    if (contentid != 0L)
                    {
                        //选择后效果处理
                        val questionVO = TodayQuestionVO()
                        questionVO.contentAnswers = answerStr
                        questionVO.type = 0
                        questionData.postValue(questionVO)
                    }

                    // postValue calls made before the main thread dispatches collapse into the
                    // last one. The 100 ms delay lets the interim answer value be delivered before
                    // the next question replaces it.
                    Handler(Looper.getMainLooper()).postDelayed(object : Runnable{override fun run() {
                        questionData.postValue(response?.questionVO)
                    } },100)
                }


            })
    }


    fun getData_2() {


        UseCaseHandler.exe(
            useCaseTodayAddWindow,
            UseCaseTodayAddWindow.Params(),
            object : UseCase.UseCaseCallback<UseCaseTodayAddWindow.Response> {
                override fun onError(code: Int, msg: String?) {
                    // msg may be null and is posted as it is, and the activity shows it as a
                    // toast.
                    toastDat.postValue(msg)
                }

                override fun onSuccess(response: UseCaseTodayAddWindow.Response?) {
                    // Posts null when the response or its vo is missing.
                    data.postValue(response?.vo)
                }


            })
    }


}
