/*
 * Shared entry point for the sport module's network calls. One SportApi proxy is built from the
 * app's base URL. Each method hands the matching API call and the caller's suscriber to
 * ReClient.call and returns its Disposable. The models call getInstance and pick a method; results
 * reach them only through the suscriber's onNext or onErro.
 */
package cn.garrotro.miao.sport.net._model;

import cn.garrotro.data.Constant;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.ServerFactory;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 运动模块的网络请求：SportApi 的各个接口经 ReClient 发出，结果交给传入的 suscriber。
 */
public class SportNetModel implements ISportNetModel {

    /**
     * Lazily created on first getInstance and then shared by every caller.
     */
    private static SportNetModel instance;

    private final SportApi api;

    private SportNetModel() {
        // The base URL is read once, when the single instance is built, so every later request
        // uses that value.
        api = ServerFactory.createService(SportApi.class, Constant.getinstance().getMIAO_URL());
    }

    /**
     * Synchronized so two threads calling at the same time cannot each build an instance.
     */
    public static synchronized SportNetModel getInstance() {
        if (instance == null) {
            instance = new SportNetModel();
        }
        return instance;
    }

    @Override
    public Disposable sportHistory(Map options, ProgressSuscriber suscriber) {
        return ReClient.call(api.sportHistory(options), suscriber);
    }

    @Override
    public Disposable calenderHistory(Map options, ProgressSuscriber suscriber) {
        return ReClient.call(api.calenderHistory(options), suscriber);
    }

    @Override
    public Disposable getDayDate(String date, ProgressSuscriber suscriber) {
        return ReClient.call(api.getDayDate(date), suscriber);
    }

    @Override
    public Disposable manualValidate(Map options, ProgressSuscriber suscriber) {
        return ReClient.call(api.manualValidate(options), suscriber);
    }

    @Override
    public Disposable getSportItem(ProgressSuscriber suscriber) {
        return ReClient.call(api.getSportItem(), suscriber);
    }

    @Override
    public Disposable manaleSave(Map options, ProgressSuscriber suscriber) {
        return ReClient.call(api.manaleSave(options), suscriber);
    }

    @Override
    public Disposable getUserInfo(ProgressSuscriber suscriber) {
        return ReClient.call(api.getUserInfo(), suscriber);
    }

    @Override
    public Disposable saveSportData(Map options, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(api.saveSportData(options), suscriber);
    }

    @Override
    public Disposable saveUserInfo(Map options, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(api.saveUserInfo(options), suscriber);
    }

    @Override
    public Disposable changeDeviceSource(Map options, ProgressSuscriber suscriber) {
        return ReClient.call(api.changeDeviceSource(options), suscriber);
    }

    @Override
    public Disposable getDeviceList(Map options, ProgressSuscriber suscriber) {
        return ReClient.call(api.getDeviceList(options), suscriber);
    }
}
