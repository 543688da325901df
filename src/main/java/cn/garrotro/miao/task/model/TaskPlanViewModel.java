/*
 * A ViewModel that starts a "collect user info" use case for a task and reports the outcome as a
 * string event through LiveData. The two event keys are static: the first instance to be built
 * generates them, and every later instance shares them, so observers can compare the posted value
 * against them. Dagger fills in the use case in the constructor, and onCleared disposes of it when
 * the ViewModel goes away.
 */
package cn.garrotro.miao.task.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.domain.interactor.ColectionUserInfoUseCase;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.interactor.base.UseCaseHandler;
import cn.garrotro.miao.di.DaggerViewModelComponent;
import cn.garrotro.miao.utils.StringUtil;

import javax.inject.Inject;

public class TaskPlanViewModel extends AndroidViewModel {

    public static String EVENT_KEY_COLECT_OK;
    public static String EVENT_KEY_COLECT_ERROR;

    @Inject
    public ColectionUserInfoUseCase colectionUserInfoUseCase;
    private MutableLiveData<String> eventLiveData = new MutableLiveData<>();

    public TaskPlanViewModel(@NonNull Application application) {
        super(application);
        // The keys are generated only while they are still null, so they stay stable for the life
        // of the process.
        if (EVENT_KEY_COLECT_OK == null) {
            EVENT_KEY_COLECT_OK = StringUtil.getEventKey();
        }
        if (EVENT_KEY_COLECT_ERROR == null) {
            EVENT_KEY_COLECT_ERROR = StringUtil.getEventKey();
        }
        // The injection has to run before colect, which uses colectionUserInfoUseCase.
        DaggerViewModelComponent.builder().build().inject(this);
    }

    public void colect(String taskId) {
        UseCaseHandler.exe(colectionUserInfoUseCase, new ColectionUserInfoUseCase.RequestParams(taskId), new UseCase.UseCaseCallback<ColectionUserInfoUseCase.Response>() {
            @Override
            public void onSuccess(ColectionUserInfoUseCase.Response response) {
                // A status of exactly 1 counts as success; any other status, like a transport
                // error, posts the error key.
                if (response.getVo().status == 1) {
                    // postValue hands the value to observers on the main thread, whatever thread
                    // this callback runs on.
                    eventLiveData.postValue(EVENT_KEY_COLECT_OK);
                } else {
                    eventLiveData.postValue(EVENT_KEY_COLECT_ERROR);
                }
            }

            @Override
            public void onError(int i, String s) {
                eventLiveData.postValue(EVENT_KEY_COLECT_ERROR);
            }
        });
    }

    public MutableLiveData<String> getEventData() {
        return eventLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here stops a pending request from posting to LiveData after the ViewModel is
        // cleared.
        colectionUserInfoUseCase.dispose();
    }
}
