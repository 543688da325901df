/*
 * Single shared gateway for the blood glucose screens' network requests. Every method passes the
 * caller's arguments unchanged to the matching MiaoApi method. It hands that request, with the
 * caller's ProgressSuscriber, to ReClient.call and returns the resulting Disposable so the caller
 * can cancel it. The only state is one MiaoApi reference from ApiFactory, which getInstance sets
 * up and restores when it is null, so callers must go through getInstance rather than construct
 * the class.
 */
package cn.garrotro.miao.bloodglucose.model;

import cn.garrotro.data.entity.BGHomeBean;
import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.BloodGluceseRecordByDateBean;
import cn.garrotro.data.entity.BloodGlucoseDeviceListBean;
import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.DrugTypeBean;
import cn.garrotro.data.entity.HistoryBean;
import cn.garrotro.data.entity.MedicalRecordsBean;
import cn.garrotro.data.entity.NeedleListBean;
import cn.garrotro.data.entity.RemindBean;
import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class BloodGlucoseModel implements IBloodGlucoseModel{

    /**
     * Volatile so a thread reading it outside the lock in getInstance sees a fully constructed
     * object once another thread has published it.
     */
    private static volatile BloodGlucoseModel instance;
    /**
     * Shared by every request method; getInstance fetches it again from ApiFactory whenever it is
     * found null, so the methods use it without checking.
     */
    private MiaoApi miaoApi;
    /**
     * Private so getInstance is the only way in, keeping a single object per class loader.
     */
    private BloodGlucoseModel(){
        miaoApi = ApiFactory.getMiaoApi();
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second, under the class lock, stops two threads that both saw null from building two
     * objects.
     */
    public static BloodGlucoseModel getInstance() {
        if (instance == null) {
            synchronized (BloodGlucoseModel.class) {
                if (instance == null) {
                    instance = new BloodGlucoseModel();
                }
            }
        }
        // Runs on every call, outside the lock, so a MiaoApi reference that is null at this point
        // is fetched from ApiFactory before the instance is returned.
        if (instance.miaoApi == null){
            instance.miaoApi = ApiFactory.getMiaoApi();
        }
        return instance;
    }


    /**
     * The request methods below share one shape: arguments go straight into the MiaoApi call,
     * nothing is validated here, and results and errors reach the caller only through the
     * subscriber.
     */
    @Override
    public Disposable addDrugremind(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoApi.addDrugremind(map),suscriber);
    }

    @Override
    public Disposable addMedication(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoApi.addMedication(map),suscriber);
    }

    @Override
    public Disposable bgUpload(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoApi.bgUpload(map),suscriber);
    }

    @Override
    public Disposable changeDataSource(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoApi.changeDataSource(map),suscriber);
    }

    @Override
    public Disposable changeDrugRemindStatus(long id, int status, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoApi.changeDrugRemindStatus(id,status),suscriber);
    }

    @Override
    public Disposable deleteDrugRecord(long id, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoApi.deleteDrugRecord(id),suscriber);
    }

    @Override
    public Disposable deleteDrugRemind(long id, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoApi.deleteDrugRemind(id),suscriber);
    }

    @Override
    public Disposable editDrugPlan(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoApi.editDrugPlan(map),suscriber);
    }

    @Override
    public Disposable editDrugremind(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoApi.editDrugremind(map),suscriber);
    }

    @Override
    public Disposable editMedication(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoApi.editMedication(map),suscriber);
    }

    @Override
    public Disposable getBgOpenDeviceList( Map map,ProgressSuscriber<List<BgBindDeviceBean>> suscriber) {
        return ReClient.call(miaoApi.getOpenDeviceList(map),suscriber);
    }

    @Override
    public Disposable getBloodGlucoseDeviceList(Map map, ProgressSuscriber<BloodGlucoseDeviceListBean> suscriber) {
        return ReClient.call(miaoApi.getBloodGlucoseDeviceList(map),suscriber);
    }

    @Override
    public Disposable getDataReport(long id, ProgressSuscriber<GluceReportBean> suscriber) {
        return ReClient.call(miaoApi.getBgDataReport(id),suscriber);
    }

    @Override
    public Disposable getDrugClassificationData(String type, String label, int page, ProgressSuscriber<List<DrugTypeBean>> suscriber) {
        return ReClient.call(miaoApi.getDrugClassificationData(type,label,page),suscriber);
    }

    @Override
    public Disposable getDrugRemindList(String start_time, ProgressSuscriber<List<DrugRemindBean>> suscriber) {
        return ReClient.call(miaoApi.getDrugRemindList(start_time),suscriber);
    }

    @Override
    public Disposable getHistoryList(Map map, ProgressSuscriber<List<HistoryBean>> suscriber) {
        return ReClient.call(miaoApi.getHistoryList(map),suscriber);
    }

    @Override
    public Disposable getHomeData(ProgressSuscriber<BGHomeBean> suscriber) {
        return ReClient.call(miaoApi.getbgHomeData(),suscriber);
    }

    @Override
    public Disposable getMedicationlist(String date, ProgressSuscriber<List<MedicalRecordsBean>> suscriber) {
        return ReClient.call(miaoApi.getMedicationlist(date),suscriber);
    }

    @Override
    public Disposable getNeedleListBean(ProgressSuscriber<List<NeedleListBean>> suscriber) {
        return ReClient.call(miaoApi.getNeedlelist(),suscriber);
    }

    @Override
    public Disposable getRemindState(String start_time, ProgressSuscriber<RemindBean> suscriber) {
        return ReClient.call(miaoApi.getRemindState(start_time),suscriber);
    }

    @Override
    public Disposable getSearchDrug(Map map, ProgressSuscriber<SearchDrugBean> suscriber) {
        return ReClient.call(miaoApi.searchDrug(map),suscriber);
    }

    /**
     * The subscriber gets a bare list of SearchDrugBean.DataBean, unlike getSearchDrug, which
     * delivers a whole SearchDrugBean.
     */
    @Override
    public Disposable getSpecificationKindData(Map map, ProgressSuscriber<List<SearchDrugBean.DataBean>> suscriber) {
        return ReClient.call(miaoApi.getSpecificationKindData(map),suscriber);
    }

    @Override
    public Disposable getUserPlan(String start_time, ProgressSuscriber<BloodSugarPlanBean> suscriber) {
        return ReClient.call(miaoApi.getUserPlan(start_time),suscriber);
    }

    /**
     * date is a boxed Long passed on without a null check, so a null value reaches the MiaoApi
     * call unchanged.
     */
    @Override
    public Disposable getrecordListByDate(Long date, ProgressSuscriber<List<BloodGluceseRecordByDateBean>> suscriber) {
        return ReClient.call(miaoApi.getrecordListByDate(date),suscriber);
    }
}
