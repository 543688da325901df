/*
 * Wraps the remote care API behind one lazily created, process-wide instance, so presenters can
 * issue care requests without building their own client. Each method passes its arguments, mostly
 * unchanged, to the matching MiaoApi call, hands that call and the caller's ProgressSuscriber to
 * ReClient.call, and returns the resulting Disposable. The caller keeps that Disposable, as
 * BindDevicePresenter does, to cancel the request later. The only state is the api reference,
 * which the constructor sets and getInstance sets again if it is null. Methods need no calling
 * order.
 */
package cn.garrotro.miao.careold.mvp.base;

import cn.garrotro.data.entity.MPSleepHistoryBean;
import cn.garrotro.data.entity.MPWeightHistoryListBean;
import cn.garrotro.data.entity.OldAddMemberBean;
import cn.garrotro.data.entity.OldAffectionRemindBean;
import cn.garrotro.data.entity.OldBehaviorInfo;
import cn.garrotro.data.entity.OldDeviceInfo;
import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.data.entity.OldMainInfo;
import cn.garrotro.data.entity.OldPositionInfoBean;
import cn.garrotro.data.entity.OldReportBean;
import cn.garrotro.data.entity.OldSearchList;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.data.entity.OldWarnInfo;
import cn.garrotro.data.entity.OldWearInfoBean;
import cn.garrotro.miao.careold.bean.bloodglu.OldBloodGluBean;
import cn.garrotro.miao.careold.bean.bloodpress.OldBloodPressBean;
import cn.garrotro.data.entity.data.CareSportHistoryBean;
import cn.garrotro.data.entity.data.CareSportHistoryItem;
import cn.garrotro.data.entity.MPBGHistoryBean;
import cn.garrotro.data.entity.data.MPBpHistoryBean;
import cn.garrotro.data.entity.sleep.OldSleepBean;
import cn.garrotro.data.entity.slimming.OldSlimmingBean;
import cn.garrotro.data.entity.sport.OldSportBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every override is a single pass-through; results and errors reach the caller only through the
 * subscriber it supplies.
 */
public class OldModel implements IOldModelInterface {

    /**
     * Set when the instance is built and set again by getInstance whenever it is found null, so
     * callers always get the instance through getInstance.
     */
    private MiaoApi api;

    /**
     * volatile makes a thread that skips the lock in getInstance see a fully constructed object,
     * not one that is half-built.
     */
    private static volatile OldModel instance = null;

    private OldModel(){
        api = ApiFactory.getMiaoApi();
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static OldModel getInstance(){
        if (instance == null){
            synchronized (OldModel.class){
                if(instance == null){
                    instance = new OldModel();
                }
            }
        }
        // This null check runs outside the lock on every call, so an api that was null when the
        // instance was built is fetched again on the next access.
        if(instance.api == null){
            instance.api = ApiFactory.getMiaoApi();
        }
        return instance;
    }

    @Override
    public Disposable addMember(Map map,ProgressSuscriber<OldAddMemberBean> subscriber) {
        // The map goes to the API as given; its keys are whatever the caller put in it.
        return ReClient.call(api.addMember(map),subscriber);
    }

    @Override
    public Disposable addRemind(Map map, ProgressSuscriber<OldStatusBean> subscriber) {
        return ReClient.call(api.addRemind(map),subscriber);
    }

    @Override
    public Disposable bindDevice(long followedUserId, String deiceSN,String QRcode, ProgressSuscriber<OldStatusBean> subscriber) {
        // The parameter order here is followed user, then serial, then QR code; callers must keep
        // that order because the last two are both Strings.
        return ReClient.call(api.bindDevice(followedUserId,deiceSN,QRcode),subscriber);
    }

    @Override
    public Disposable checkBind(long followedUserId, String deviceId,String QRcode, ProgressSuscriber<OldStatusBean> subscriber) {
        return ReClient.call(api.checkBind(followedUserId, deviceId,QRcode),subscriber);
    }

    @Override
    public Disposable cnahgeOldInfo(Map<String,Object> map, ProgressSuscriber<OldStatusBean> subscriber) {
        return ReClient.call(api.changeOldInfo(map),subscriber);
    }

    @Override
    public Disposable editRemind(Map map, ProgressSuscriber<OldStatusBean> subscriber) {
        return ReClient.call(api.editRemind(map),subscriber);
    }

    @Override
    public Disposable getAffectionRemindList(long followedUserId, String type, ProgressSuscriber<List<OldAffectionRemindBean>> subscriber) {
        return ReClient.call(api.getAffectionRemindList(followedUserId, type),subscriber);
    }

    @Override
    public Disposable getBGHistoryList(Map map, ProgressSuscriber<List<MPBGHistoryBean>> subscriber) {
        return ReClient.call(api.getBGHistoryList(map),subscriber);
    }

    @Override
    public Disposable getBPHistoryList(Map map, ProgressSuscriber<List<MPBpHistoryBean>> subscriber) {
        return ReClient.call(api.getBPHistoryList(map),subscriber);
    }

    @Override
    public Disposable getBloodGluData(long followedUserId, ProgressSuscriber<OldBloodGluBean> subscriber) {
        return ReClient.call(api.getBloodGluData(followedUserId),subscriber);
    }

    @Override
    public Disposable getBloodPressData(long followedUserId, ProgressSuscriber<OldBloodPressBean> subscriber) {
        return ReClient.call(api.getBloodPressData(followedUserId),subscriber);
    }

    @Override
    public Disposable getDeviceList(long followedUserId, int pageSize, ProgressSuscriber<OldDeviceInfo> subscriber) {
        // Maps to api.getOldDeviceList; pageSize is the number of entries requested, and the bind
        // screen passes 1000.
        return ReClient.call(api.getOldDeviceList(followedUserId, pageSize),subscriber);
    }

    @Override
    public Disposable getEbanMainInfo(long followedUserId, String date, ProgressSuscriber<OldBehaviorInfo> subscriber) {
        return ReClient.call(api.getEbanMainInfo(followedUserId,date),subscriber);
    }

    @Override
    public Disposable getHealthDaily(long followedUserId, String date,ProgressSuscriber<OldReportBean> subscriber) {
        return ReClient.call(api.getHealthDaily(followedUserId, date),subscriber);
    }

    @Override
    public Disposable getOldList(ProgressSuscriber<List<OldListBean>> subscriber) {
        // The API argument is fixed at 1, so a caller cannot choose it.
        return ReClient.call(api.getOldList(1),subscriber);
    }

    @Override
    public Disposable getOldMainInfo(long followedUserId, ProgressSuscriber<OldMainInfo> subscriber) {
        return ReClient.call(api.getOldMainInfo(followedUserId),subscriber);
    }

    @Override
    public Disposable getOldSearchList(String userName, int pageSize, ProgressSuscriber<OldSearchList> subscriber){
        return ReClient.call(api.getOldSearchList(userName,pageSize),subscriber);
    }

    @Override
    public Disposable getOldWarnInfo(Map<String,Object> map, ProgressSuscriber<OldWarnInfo> subscriber) {
        // Interface and API names differ here and in the next two methods (getWarnInfo,
        // getWearInfo, getPositionListInfo), so search by the API name when tracing a request.
        return ReClient.call(api.getWarnInfo(map),subscriber);
    }

    @Override
    public Disposable getOldWearInfo(Map<String, Object> map, ProgressSuscriber<ArrayList<OldWearInfoBean>> subscriber) {
        return ReClient.call(api.getWearInfo(map),subscriber);
    }

    @Override
    public Disposable getPositionListInfo(Map<String, Object> map, ProgressSuscriber<ArrayList<OldPositionInfoBean>> subscriber) {
        return ReClient.call(api.getPositionListInfo(map),subscriber);
    }

    @Override
    public Disposable getSleepData(long followedUserId, ProgressSuscriber<OldSleepBean> subscriber) {
        return ReClient.call(api.getSleepData(followedUserId),subscriber);
    }

    @Override
    public Disposable getSleepHistory(Map map, ProgressSuscriber<MPSleepHistoryBean> subscriber) {
        return ReClient.call(api.getSleepHistory(map),subscriber);
    }

    @Override
    public Disposable getSlimmingData(long followedUserId, ProgressSuscriber<OldSlimmingBean> subscriber) {
        return ReClient.call(api.getSlimmingData(followedUserId),subscriber);
    }

    @Override
    public Disposable getSportData(long followedUserId, ProgressSuscriber<OldSportBean> subscriber) {
        return ReClient.call(api.getSportData(followedUserId),subscriber);
    }

    @Override
    public Disposable getSportHistoryData(HashMap<String, Object> hash, ProgressSuscriber<CareSportHistoryBean> subscriber){
        // This overload takes a HashMap and yields one CareSportHistoryBean; the overload at the
        // end of the class takes explicit dates and a limit and yields a list of items instead.
        return ReClient.call(api.getSportHistoryData(hash),subscriber);
    }

    @Override
    public Disposable getWeightHistoryList(Map map, ProgressSuscriber<MPWeightHistoryListBean> subscriber) {
        return ReClient.call(api.getWeightHistoryList(map),subscriber);
    }

    @Override
    public Disposable invite(long id, int phone_type, String phoneNumber, String invite_name, ProgressSuscriber<OldStatusBean> subscriber) {
        // phone_type and invite_name go to the API in the same order as the parameters, after the
        // id and before and after the phone number.
        return ReClient.call(api.invite(id, phone_type, phoneNumber,invite_name),subscriber);
    }

    @Override
    public Disposable remindDelete(long followedUserId, String remindID,int remind_type,  ProgressSuscriber<OldStatusBean> subscriber) {
        // remind_type is sent with the id, so deleting a reminder needs both its id and its type.
        return ReClient.call(api.remindDelete(followedUserId, remindID,remind_type),subscriber);
    }

    @Override
    public Disposable unFollow(long followedUserId, ProgressSuscriber<OldStatusBean> subscriber) {
        return ReClient.call(api.unFollow(followedUserId),subscriber);
    }

    @Override
    public Disposable getSportHistoryData(String beFollowedUserId, String start_date, String end_date, int limit, ProgressSuscriber<ArrayList<CareSportHistoryItem>> subscriber) {
        // The followed user's id is a String here, unlike the long used by the other methods.
        return ReClient.call(api.getSportHistoryData(beFollowedUserId, start_date, end_date, limit),subscriber);
    }
}
