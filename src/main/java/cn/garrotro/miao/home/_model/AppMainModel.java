/*
 * Lazily created singleton that holds the MiaoApi service from ApiFactory. Each request method
 * builds one call and passes it, with the caller's subscriber, to ReClient.call. It returns that
 * call's Disposable so the caller can dispose of the subscription.
 */
package cn.garrotro.miao.home._model;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class AppMainModel {
    /**
     * volatile so the unlocked null check in getInstance never sees a partly built object.
     */
    private volatile static AppMainModel instance;
    private MiaoApi api;

    private AppMainModel() {
        api = ApiFactory.getMiaoApi();
    }

    public static AppMainModel getInstance() {
        if (instance == null) {
            synchronized (AppMainModel.class) {
                if (instance == null) {
                    instance = new AppMainModel();
                }
            }
        }
        // Fetches the api again whenever it is null, so an instance built while ApiFactory
        // returned null picks up a service on a later getInstance call.
        if (instance != null) {
            if (instance.api == null) {
                instance.api = ApiFactory.getMiaoApi();
            }
        }
        return instance;
    }

    public Disposable getApplicationInit(ProgressSuscriber progressSuscriber) {
        return ReClient.call(api.applicationInit(), progressSuscriber);
    }

    public Disposable getApplicationPosition(HashMap<String, String> params, ProgressSuscriber progressSuscriber) {
        return ReClient.call(api.applicationPosition(params), progressSuscriber);
    }


    public Disposable getMissionHead(ProgressSuscriber progressSuscriber) {
        return ReClient.call(api.missionHead(), progressSuscriber);
    }
}
