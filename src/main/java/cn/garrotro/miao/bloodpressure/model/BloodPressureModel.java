/*
 * Gives the blood-pressure screens a single shared way to reach the remote API. Each method builds
 * the matching request from miaoApi, hands it to ReClient.call with the caller's subscriber, and
 * returns the Disposable so the caller can cancel it. Results and errors reach the caller only
 * through the subscriber. getInstance creates the instance lazily and refills miaoApi whenever it
 * is null.
 */
package cn.garrotro.miao.bloodpressure.model;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.BpHistoryBean;
import cn.garrotro.data.entity.BpHomeBean;
import cn.garrotro.data.entity.BpRecordByDateBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class BloodPressureModel implements IBloodPressureModel {

    private MiaoApi miaoApi;


    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private BloodPressureModel() {

        miaoApi = ApiFactory.getMiaoApi();


    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile BloodPressureModel instance = null;

    public static BloodPressureModel getInstance() {
        if (instance == null) {
            synchronized (BloodPressureModel.class) {
                if (instance == null) {
                    instance = new BloodPressureModel();
                }
            }
        }
        // Runs on every call, outside the lock, so if the first ApiFactory call returned null it
        // is retried later.
        if (instance.miaoApi == null) {
            instance.miaoApi = ApiFactory.getMiaoApi();
        }
        return instance;
    }

    @Override
    public Disposable getHomeData(ProgressSuscriber<BpHomeBean> subscriber) {
        return ReClient.call(miaoApi.getHomeData(), subscriber);
    }

    @Override
    public Disposable getUserPlan(String id, ProgressSuscriber<BloodSugarPlanBean> subscriber) {
        return ReClient.call(miaoApi.getUserPlan(id), subscriber);
    }

    @Override
    public Disposable getHistoryList(Map params, ProgressSuscriber<List<BpHistoryBean>> subscriber) {
        // History requests go to the daily-history call, and the raw params map is passed through
        // unchanged.
        return ReClient.call(miaoApi.getBpDailyHistory(params), subscriber);
    }

    @Override
    public Disposable getDataReport(long recordId, ProgressSuscriber<GluceReportBean> subscriber) {
        return ReClient.call(miaoApi.getBpDataReport(recordId), subscriber);
    }

    @Override
    public Disposable bpUpload(Map params, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.bpUpload(params), subscriber);
    }

    @Override
    public Disposable editDrugPlan(Map params, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.editDrugPlan(params), subscriber);
    }

    @Override
    public Disposable getRecordListByDate(Long date, ProgressSuscriber<List<BpRecordByDateBean>> subscriber) {
        return ReClient.call(miaoApi.getRecordListByDate(date), subscriber);
    }

    @Override
    public Disposable getBpOpenDeviceList(Map params, ProgressSuscriber<List<BgBindDeviceBean>> subscriber) {
        return ReClient.call(miaoApi.getOpenDeviceList(params), subscriber);
    }
}
