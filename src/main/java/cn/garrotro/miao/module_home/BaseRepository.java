/*
 * Base for module data sources: a subclass implements fetchdata, keeps its subscriptions in
 * disposables and posts results to liveData, which callers only see as read-only LiveData. cancle
 * disposes every tracked subscription, and RxJava disposes anything added to a disposed
 * CompositeDisposable at once.
 */
package cn.garrotro.miao.module_home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseRepository<T>  {

    protected final MiaoApi api;
    protected final MiaoNewApi newApi;
    protected T data;
    protected MutableLiveData<T> liveData = new MutableLiveData<>();
    protected CompositeDisposable disposables;

    public BaseRepository(MiaoApi api) {
        this.api = api;
        this.disposables = new CompositeDisposable();
        newApi = ApiFactory.getMiaoNewApi();
    }

    public abstract void fetchdata();

    public void cancle() {
        disposables.dispose();
    }

    public LiveData<T> getData() {
        return liveData;
    }
}
