/*
 * Gives each module view model a network API from ApiFactory. It forwards fetchData, getHomeData
 * and cleanup to a repository that the subclass must assign before any of those three calls.
 */
package cn.garrotro.miao.module_home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.remote.MiaoApi;

public abstract class BaseModuleViewModule extends AndroidViewModel {

    protected MiaoApi api;
    protected BaseRepository repository;

    public BaseModuleViewModule(@NonNull Application application) {
        super(application);
        api = ApiFactory.getMiaoApi();
    }

    public void fetchData() {
        repository.fetchdata();
    }

    public LiveData getHomeData() {
        return repository.getData();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.cancle();
    }
}
