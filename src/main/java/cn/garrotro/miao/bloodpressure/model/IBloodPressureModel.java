/*
 * Defines the blood-pressure data calls. Each method starts one request, delivers its result or
 * error to the given ProgressSuscriber, and returns a Disposable for cancelling it.
 */
package cn.garrotro.miao.bloodpressure.model;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.BpHistoryBean;
import cn.garrotro.data.entity.BpHomeBean;
import cn.garrotro.data.entity.BpRecordByDateBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public interface IBloodPressureModel {

    Disposable getHomeData(ProgressSuscriber<BpHomeBean> subscriber);

    Disposable getUserPlan(String id,ProgressSuscriber<BloodSugarPlanBean> subscriber);

    Disposable getHistoryList(Map params,ProgressSuscriber<List<BpHistoryBean>> subscriber);


    /**
     * recordId selects one stored reading; BpDataUnscramblePresenter uses this call to fill the
     * report screen.
     */
    Disposable getDataReport(long recordId,ProgressSuscriber<GluceReportBean> subscriber);

    Disposable bpUpload(Map params,ProgressSuscriber<StatusBean> subscriber);

    Disposable editDrugPlan(Map params,ProgressSuscriber<StatusBean> subscriber);

    /**
     * date is a boxed Long, passed as given to getRecordListByDate.
     */
    Disposable getRecordListByDate(Long date ,ProgressSuscriber<List<BpRecordByDateBean>> subscriber);

    Disposable getBpOpenDeviceList(Map params,ProgressSuscriber<List<BgBindDeviceBean>>subscriber);
}
