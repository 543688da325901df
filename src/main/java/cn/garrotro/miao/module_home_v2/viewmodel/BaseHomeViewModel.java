/*
 * Loads home-screen content (activity banners, news, commodities, plan recommendations and user
 * tags) from two API objects supplied by ApiFactory and publishes each result in its own LiveData.
 * Each method hands an API call to ReClient.call together with a ProgressSuscriber whose onNext
 * first runs the parent's handling and then posts the data. Results arrive asynchronously, so
 * callers observe the public LiveData fields rather than reading a return value.
 */
package cn.garrotro.miao.module_home_v2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;

import java.util.List;

public class BaseHomeViewModel extends AndroidViewModel {

    public BaseHomeViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<PlanRecBean>> planrecData = new MutableLiveData<>();
    public MutableLiveData<List<ModuleAdsBean>> activityData = new MutableLiveData<>();
    public MutableLiveData<CommodityBean> commodityBeanMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<List<UserTagsBean>> userTagDta = new MutableLiveData<>();
    public MutableLiveData<NewsBean> newsData = new MutableLiveData<>();

    /**
     * Both API objects are obtained once, when the view model is built, and are reused for every
     * request.
     */
    private MiaoApi miaoApi = ApiFactory.getMiaoApi();

    private MiaoNewApi miaoNewApi = ApiFactory.getMiaoNewApi();

    public void getActivityBanner(String client) {
        ReClient.call(miaoApi.getActivity(client), new ProgressSuscriber<List<ModuleAdsBean>>() {
            @Override
            public void onNext(List<ModuleAdsBean> data) {
                // super.onNext runs first, so the subscriber's own handling happens before
                // observers are notified.
                super.onNext(data);
                activityData.postValue(data);
            }
        });
    }

    public void getNews(int id) {
        // Only the id comes from the caller; the second argument is always 1.
        ReClient.call(miaoApi.getNews(id, 1), new ProgressSuscriber<NewsBean>() {
            @Override
            public void onNext(NewsBean data) {
                super.onNext(data);
                newsData.postValue(data);
            }
        });

    }

    public void getCommdity(int id) {
        // Only the id varies; the other four arguments are fixed at 0, 1, 1 and 5.
        ReClient.call(miaoApi.getCommdity(id, 0, 1, 1, 5), new ProgressSuscriber<CommodityBean>() {
            @Override
            public void onNext(CommodityBean data) {
                super.onNext(data);
                commodityBeanMutableLiveData.postValue(data);
            }
        });
    }

    public void getPlanRec(int dimen) {
        ReClient.call(miaoApi.getPlanRec(dimen), new ProgressSuscriber<List<PlanRecBean>>() {
                    @Override
                    public void onNext(List<PlanRecBean> data) {
                        super.onNext(data);
                        planrecData.postValue(data);
                    }
                }
        );
    }

    public void getUserTag(int id) {
        // Unlike the other requests, this one goes through the second API object.
        ReClient.call(miaoNewApi.getUserTag(id), new ProgressSuscriber<List<UserTagsBean>>() {
            @Override
            public void onNext(List<UserTagsBean> data) {
                super.onNext(data);
                userTagDta.postValue(data);
            }
        });
    }


}
