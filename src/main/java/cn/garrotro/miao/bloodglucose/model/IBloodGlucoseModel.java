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
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Blood glucose requests. Each method starts one request and hands its result to the given
 * ProgressSuscriber. The returned Disposable cancels that request. Map parameters are sent exactly
 * as the caller builds them, and nothing here checks their keys or values. The group_id, status,
 * page and date strings are also passed straight through. In BloodGlucoseModel some methods call
 * MiaoApi methods with different names: getBgOpenDeviceList uses getOpenDeviceList, getDataReport uses
 * getBgDataReport, getNeedleListBean uses getNeedlelist and getSearchDrug uses searchDrug.
 */
public interface IBloodGlucoseModel {
    /**
     * 第三方设备列表
     */
    Disposable getBgOpenDeviceList(Map map,ProgressSuscriber<List<BgBindDeviceBean>> suscriber);


    /**
     * 血糖设备列表
     */
    Disposable getBloodGlucoseDeviceList(Map map,ProgressSuscriber<BloodGlucoseDeviceListBean> suscriber);

    /**
     * 血糖 首页 获取数据
     */
    Disposable getHomeData(ProgressSuscriber<BGHomeBean> suscriber);

    /**
     * 数据历史
     */
    Disposable getHistoryList(Map map,ProgressSuscriber<List<HistoryBean>> suscriber);

    /**
     * 修改数据来源
     */
    Disposable changeDataSource(Map map,ProgressSuscriber<StatusBean> suscriber);

    /**
     * 根据时间获取血糖记录
     */
    Disposable getrecordListByDate(Long record_date, ProgressSuscriber<List<BloodGluceseRecordByDateBean>> suscriber);

    /**
     * 获取数据报告信息
     */
    Disposable getDataReport(long start_time, ProgressSuscriber<GluceReportBean> suscriber);

    /**
     * 药物
     * 各种药品分类接口
     */
    Disposable getDrugClassificationData(String type,String label,int page,ProgressSuscriber<List<DrugTypeBean>> suscriber);

    /**
     *  搜索或分类接口
     */
    Disposable getSpecificationKindData(Map map,ProgressSuscriber<List<SearchDrugBean.DataBean>> suscriber);


    /**
     * 所有针剂信息
     */
    Disposable getNeedleListBean(ProgressSuscriber<List<NeedleListBean>>  suscriber);

    /**
     * 血糖计划
     */
    Disposable getUserPlan(String record_date,ProgressSuscriber<BloodSugarPlanBean> suscriber);

    /**
     * 编辑用药计划
     */
    Disposable editDrugPlan(Map map,ProgressSuscriber<StatusBean>suscriber);

    /**
     * 添加服药计划
     */
    Disposable addMedication(Map map,ProgressSuscriber<StatusBean>suscriber);

    /**
     * 编辑服药计划
     */
    Disposable editMedication(Map map,ProgressSuscriber<StatusBean>suscriber);

    /**
     * 服药记录列表
     */
    Disposable getMedicationlist(String record_date,ProgressSuscriber<List<MedicalRecordsBean>> suscriber);

    /**
     * 血糖上传
     */
    Disposable bgUpload(Map map,ProgressSuscriber<StatusBean>suscriber);

    /**
     * 用药提醒中用药计划
     */
    Disposable getDrugRemindList(String record_date,ProgressSuscriber<List<DrugRemindBean>> suscriber);


    /**
     * 用药提醒状态
     */
    Disposable getRemindState(String record_date,ProgressSuscriber<RemindBean> suscriber);

    /**
     * 搜索药物
     */
    Disposable getSearchDrug(Map map,ProgressSuscriber<SearchDrugBean> suscriber);
    /**
     * 添加用药提醒
     */
    Disposable  addDrugremind(Map map,ProgressSuscriber<StatusBean>suscriber);


    /**
     * 编辑用药提醒
     */
    Disposable  editDrugremind(Map map,ProgressSuscriber<StatusBean>suscriber);


    /**
     * 根据 group_id 改变用药提醒提醒状态
     */
    Disposable changeDrugRemindStatus(long group_id, int status, ProgressSuscriber<StatusBean> suscriber);

    /**
     * 根据 group_id 删除用药提醒
     */
    Disposable deleteDrugRemind(long group_id, ProgressSuscriber<StatusBean> suscriber);

    /**
     * 根据 group_id 删除用药记录
     */
    Disposable deleteDrugRecord(long group_id, ProgressSuscriber<StatusBean> suscriber);

}
