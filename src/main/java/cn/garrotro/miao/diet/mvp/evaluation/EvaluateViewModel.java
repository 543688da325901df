/*
 * Sends the user's basic diet profile to the upload use case and reports the outcome over
 * LiveEventBus. The constructor fills the shared event key and injects the use case. upload then
 * runs the use case through UseCaseHandler. Its callback posts a result on EVENT_POST_INFO and, on
 * success, a second event on EvaluationActivity.EVALUATION.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import cn.garrotro.domain.interactor.UseCasePostUploadDietBaseInfo;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.interactor.base.UseCaseHandler;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.di.DaggerViewModelComponent;
import cn.garrotro.miao.utils.StringUtil;

import javax.inject.Inject;

public class EvaluateViewModel extends AndroidViewModel {

    @Inject
    public UseCasePostUploadDietBaseInfo useCasePostUploadDietBaseInfo;

    /**
     * Static, so every instance shares it, and the first constructor sets it once; observers must
     * read it only after a view model exists, or they subscribe under null.
     */
    public static String EVENT_POST_INFO=null;

    public EvaluateViewModel(@NonNull Application application) {
        super(application);

        if(EVENT_POST_INFO==null){
            EVENT_POST_INFO= StringUtil.getEventKey();
        }
        // Fills the injected use-case field through the Dagger component; upload relies on this
        // having run.
        DaggerViewModelComponent.builder().build().inject(this);
    }

    public void upload(String sex, String birthday, String height, String weight, int lifeRadio, String diet, String sport) {
        UseCaseHandler.exe(useCasePostUploadDietBaseInfo, new UseCasePostUploadDietBaseInfo.RequestParams(sex, birthday, height, weight, lifeRadio, diet, sport), new UseCase.UseCaseCallback<UseCasePostUploadDietBaseInfo.Response>() {
            @Override
            public void onError(int code, String property) {
                // Event id "0" marks failure and carries the use case's message, which the
                // activity shows as a toast.
                LiveEventBus.get().with(EVENT_POST_INFO, SimpleEvent.class).post(new SimpleEvent("0", property));
            }

            @Override
            public void onSuccess(UseCasePostUploadDietBaseInfo.Response data) {
                // Event id "1" marks success; the activity treats any id other than "0" as success
                // and moves to the last page.
                LiveEventBus.get().with(EVENT_POST_INFO, SimpleEvent.class).post(new SimpleEvent("1", "上传成功"));
                // Also posts on the activity's static EVALUATION key, with a message meaning "data
                // updated", for listeners of that channel.
                LiveEventBus.get().with(EvaluationActivity.EVALUATION).post(new SimpleEvent("1", "更新数据"));
            }
        });
    }


}
