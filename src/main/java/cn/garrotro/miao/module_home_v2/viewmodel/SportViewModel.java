/*
 * Loads four kinds of sport data through injected use cases and exposes each result in its own
 * LiveData for the home screen to observe. Each get method runs one use case through
 * UseCaseHandler.exe. On success it posts the response into its LiveData and then sends a "1"
 * SimpleEvent on the LiveEventBus key held in EVENT_DIET_REFRESH_OK. On failure it sends a "0"
 * SimpleEvent that carries the error message. All four methods share that one key, so an observer
 * gets one event per finished request but cannot tell from the event which request it was.
 */
package cn.garrotro.miao.module_home_v2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.domain.interactor.UseCaseSportCorrect;
import cn.garrotro.domain.interactor.UseCaseSportData;
import cn.garrotro.domain.interactor.UseCaseSportTrain;
import cn.garrotro.domain.interactor.UseCaseSportTrainRecommend;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.interactor.base.UseCaseHandler;
import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.domain.model.sport.SportDataVO;
import cn.garrotro.domain.model.sport.SportTrainRecommendVO;
import cn.garrotro.domain.model.sport.SportTrainVO;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.di.DaggerViewModelComponent;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class SportViewModel extends BaseHomeViewModel {
    public static String EVENT_DIET_REFRESH_OK ="SPORT_MODEL_REFRESH_OK";
    /**
     * The callbacks fill these with postValue, so they may be set from a background thread; if
     * several posts land before the main thread runs them, observers see only the last value.
     */
    public MutableLiveData<SportDataVO> sportDate = new MutableLiveData<>();
    public MutableLiveData<List<SportTrainVO>> sportTrain = new MutableLiveData<>();
    public MutableLiveData<SportCorrectVO> sportCorrect = new MutableLiveData<>();
    public MutableLiveData<SportTrainRecommendVO> sportTrainRecommoned = new MutableLiveData<>();

    @Inject
    public UseCaseSportData useCaseSportData;
    @Inject
    public UseCaseSportTrain useCaseSportTrain;
    @Inject
    public UseCaseSportTrainRecommend useCaseSportTrainRecommend;
    @Inject
    public UseCaseSportCorrect useCaseSportCorrect;
    public UserManager userManager;
    public SportViewModel(@NonNull Application application) {
        super(application);
        // This call fills the four @Inject use-case fields, and it must finish before any get
        // method runs, since each one passes its use case to UseCaseHandler.exe.
        DaggerViewModelComponent.builder().build().inject(this);
        userManager = UserManager.getInstance(application);
    }

    public void getSportCorrect(){
        UseCaseHandler.exe(useCaseSportCorrect, new UseCaseSportCorrect.RequestParams(), new UseCase.UseCaseCallback<UseCaseSportCorrect.Response>() {
            @Override
            public void onError(int code, String msg) {
                // The error code is dropped; only the message goes into the event, with status
                // "0".
                LiveEventBus.get().with(EVENT_DIET_REFRESH_OK,SimpleEvent.class).post(new SimpleEvent("0",msg));
            }

            @Override
            public void onSuccess(UseCaseSportCorrect.Response response) {
                // The value is posted before the success event, and postValue delivers later on
                // the main thread, so a bus observer that reads sportCorrect right away may still
                // see the old value.
                sportCorrect.postValue(response.sportCorrectVO);
                LiveEventBus.get().with(EVENT_DIET_REFRESH_OK,SimpleEvent.class).post(new SimpleEvent("1",""));

            }
        });
    }
    public void getSportData(){
        // Asks for today's data: the current Date is formatted by StringUtils.formatyyyyMMdd at
        // call time, so a call made just after midnight asks for the new day.
        UseCaseHandler.exe(useCaseSportData, new UseCaseSportData.RequestParams(StringUtils.formatyyyyMMdd(new Date())), new UseCase.UseCaseCallback<UseCaseSportData.Response>() {
            @Override
            public void onError(int code, String msg) {
                LiveEventBus.get().with(EVENT_DIET_REFRESH_OK,SimpleEvent.class).post(new SimpleEvent("0",msg));

            }

            @Override
            public void onSuccess(UseCaseSportData.Response response) {
                sportDate.postValue(response.sportDataVO);
                LiveEventBus.get().with(EVENT_DIET_REFRESH_OK,SimpleEvent.class).post(new SimpleEvent("1",""));

            }
        });
    }
    public void getSportTrain(){
        UseCaseHandler.exe(useCaseSportTrain, new UseCaseSportTrain.RequestParams(), new UseCase.UseCaseCallback<UseCaseSportTrain.Response>() {
            @Override
            public void onError(int code, String msg) {
                LiveEventBus.get().with(EVENT_DIET_REFRESH_OK,SimpleEvent.class).post(new SimpleEvent("0",msg));

            }

            @Override
            public void onSuccess(UseCaseSportTrain.Response response) {
                sportTrain.postValue(response.sportTrainVO);
                LiveEventBus.get().with(EVENT_DIET_REFRESH_OK,SimpleEvent.class).post(new SimpleEvent("1",""));

            }
        });
    }
    public void getSportTrainRecom(){
        UseCaseHandler.exe(useCaseSportTrainRecommend, new UseCaseSportTrainRecommend.RequestParams(), new UseCase.UseCaseCallback<UseCaseSportTrainRecommend.Response>() {
            @Override
            public void onError(int code, String msg) {
                LiveEventBus.get().with(EVENT_DIET_REFRESH_OK,SimpleEvent.class).post(new SimpleEvent("0",msg));

            }

            @Override
            public void onSuccess(UseCaseSportTrainRecommend.Response response) {
                sportTrainRecommoned.postValue(response.sportTrainRecomVO);
                LiveEventBus.get().with(EVENT_DIET_REFRESH_OK,SimpleEvent.class).post(new SimpleEvent("1",""));

            }
        });
    }
}
