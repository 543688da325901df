/*
 * Process-wide singleton implementing both model interfaces over the MiaoApi taken from ApiFactory
 * at construction. Most request methods pass the API observable and the caller's subscriber to
 * ReClient.call and return its Disposable. getCityListNew builds its own Rx chain to turn a raw
 * JSON string into City objects, and toPushSwitch creates its own subscriber. getAiExplainData
 * makes no request and returns fixed local data.
 */
package cn.garrotro.miao.lib.webview.http;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.garrotro.data.entity.CanendarList;
import cn.garrotro.data.entity.CityBean;
import cn.garrotro.data.entity.webview.AiExplainBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.exception.ErroResumeFunc;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.lib.webview.views.selectcity.model.City;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebViewModel implements IWebViewNetModel, IWebLocalModel {
    /**
     * volatile makes the fully constructed instance visible to other threads reading it in the
     * double-checked lock in getInstance.
     */
    private static volatile WebViewModel instance;
    private MiaoApi miaoApi;

    private WebViewModel() {
        miaoApi = ApiFactory.getMiaoApi();
    }

    public static WebViewModel getInstance() {
        // The outer check skips locking once the instance exists; the inner one, inside the lock,
        // stops two racing threads from each constructing one.
        if (instance == null) {
            synchronized (WebViewModel.class) {
                if (instance == null) {
                    instance = new WebViewModel();
                }
            }
        }
        return instance;
    }

    @Override
    public Disposable completeTask(String task_id, String blowingValue, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.completeTask(task_id, 1, blowingValue), subscriber);
    }

    @Override
    public MutableLiveData<List<AiExplainBean>> getAiExplainData() {

        MutableLiveData<List<AiExplainBean>> data = new MutableLiveData<>();
        AiExplainBean entity = new AiExplainBean(1);
        AiExplainBean entity1 = new AiExplainBean(2);
        List<AiExplainBean> list = new ArrayList<>();
        list.add(entity);
        list.add(entity1);
        // postValue hands the list to the main thread later, so getValue on the returned object
        // can still be null right after this returns; it always holds the same two entries, built
        // from 1 and 2.
        data.postValue(list);
        return data;
    }


    @Override
    public Disposable getCalendarData(String startTime, String endTime, long beginTime, long endTime2, ProgressSuscriber<CanendarList> subscriber) {
        return ReClient.call(miaoApi.getCalendarData(startTime, endTime, beginTime, endTime2), subscriber);
    }

    @Override
    public Disposable getCityList(String pareaId, ProgressSuscriber<List<List<CityBean>>> subscriber) {
        return ReClient.call(miaoApi.getCityList(pareaId), subscriber);
    }

    @Override
    public Disposable getCityListNew(String pareaId, ProgressSuscriber<List<City>> subscriber) {
        // The response arrives as a raw string; a missing "data" object or malformed JSON throws
        // inside flatMap, and that error goes to onErrorResumeNext with ErroResumeFunc.
        miaoApi.getCityListNew(pareaId).flatMap(str -> {
            // 城市数据转化
            Type type = new CityMapTypeToken().getType();
            JSONObject jsonObject = new JSONObject(str);
            String jsonStr = jsonObject.getJSONObject("data").toString();
            List<City> cityList = new ArrayList<>();
            if (!TextUtils.isEmpty(jsonStr)) {
                Map<String, List<String>> data = new Gson().fromJson(jsonStr, type);
                // Every name in a key's list becomes one City, with the key as the third argument;
                // null or empty lists add nothing. Example: {"A":["Anqing","Anshan"]} yields two
                // City objects, each with the name in the first two slots, then "A" and "0".
                for (String key : data.keySet()) {
                    if (data.get(key) != null && data.get(key).size() > 0) {
                        for (String city : data.get(key)) {
                            City bean = new City(city, city, key, "0");
                            cityList.add(bean);
                        }
                    }
                }
            }
            return Observable.just(cityList);
        })
                .onErrorResumeNext(new ErroResumeFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // The subscriber itself is returned as the Disposable, because subscribe(Observer) gives
        // nothing back.
        return subscriber;
    }

    @Override
    public Disposable getCityListV3(String pareaId, ProgressSuscriber<List<List<CityBean>>> subscriber) {
        return ReClient.call(miaoApi.getCityListV3(pareaId), subscriber);
    }

    @Override
    public Disposable newsCollect(String newsId, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.newsCollect(newsId), subscriber);
    }

    /**
     * APP 推送 开关
     *
     * @param position
     */
    @Override
    public Disposable toPushSwitch(boolean position) {
        // A fresh ProgressSuscriber is created for each call, so the caller gets only the
        // Disposable and never sees the result.
        return ReClient.call(miaoApi.toPushSwitch(position), new ProgressSuscriber<>());
    }
}
