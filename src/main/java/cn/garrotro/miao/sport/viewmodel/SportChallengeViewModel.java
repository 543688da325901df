/*
 * Supplies the list of sport challenges to observers. The constructor builds a Dagger component to
 * fill the use-case field. Each getSportChallengeData call then runs that use case through
 * UseCaseHandler with empty request params. On success it posts the returned list into the
 * sportChallenge LiveData. On error it leaves the LiveData unchanged.
 */
package cn.garrotro.miao.sport.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.domain.interactor.UseCaseSportChallenge;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.interactor.base.UseCaseHandler;
import cn.garrotro.domain.model.sport.SportChallengeVO;
import cn.garrotro.miao.di.DaggerViewModelComponent;

import java.util.List;

import javax.inject.Inject;

public class SportChallengeViewModel extends AndroidViewModel {
    @Inject
    public UseCaseSportChallenge useCaseSportChallenge;

    /**
     * Holds the latest result only. Observers see no value until the first successful call, and
     * later successes replace it.
     */
    public MutableLiveData<List<SportChallengeVO>> sportChallenge = new MutableLiveData<>();

    public SportChallengeViewModel(@NonNull Application application) {
        super(application);
        // The field is filled here, so useCaseSportChallenge is set before getSportChallengeData
        // can run.
        DaggerViewModelComponent.builder().build().inject(this);
    }

    public void getSportChallengeData(){
        UseCaseSportChallenge.RequestParams requestParams = new UseCaseSportChallenge.RequestParams();
        // The request carries no fields, so every call asks for the same data.
        UseCaseHandler.exe(useCaseSportChallenge, requestParams,
                new UseCase.UseCaseCallback<UseCaseSportChallenge.Response>() {
                    @Override
                    public void onSuccess(UseCaseSportChallenge.Response response) {
                        // postValue is used rather than setValue, so the callback may run on a
                        // background thread.
                        sportChallenge.postValue(response.sportChallengeVOS);
                    }

                    @Override
                    public void onError(int code, String errmsg) {

                    }
                });

    }
}
