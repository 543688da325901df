/*
 * A lazily created singleton that wraps the remote endpoints for prompts, star levels, medals,
 * device info, membership, push reporting, sleep data and pop-up data. Each method builds a
 * request from one of two API clients, both obtained once in the constructor. It passes that
 * request with the caller's subscriber to ReClient.call and returns the Disposable, so the caller
 * can cancel the request. Results and errors reach the caller only through the subscriber.
 */
package cn.garrotro.miao.dataswap.model;

import cn.garrotro.data.entity.ConfigBean;
import cn.garrotro.data.entity.StarLevel;
import cn.garrotro.data.entity.connectdevice.DeviceInfo;
import cn.garrotro.data.entity.member.MemberMonth;
import cn.garrotro.data.entity.member.MemberUpgradeBean;
import cn.garrotro.data.entity.push.DietGoldProccess;
import cn.garrotro.data.entity.push.MedalInfo;
import cn.garrotro.data.entity.push.OpenWardInfo;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSwapModel {

    /**
     * volatile, so the double-checked getInstance cannot give another thread a reference to a
     * partly built object.
     */
    private static volatile DataSwapModel instance =null;
    private MiaoApi miaoApi;
    private MiaoNewApi miaoNewApi;

    private DataSwapModel(){
        miaoApi = ApiFactory.getMiaoApi();
        miaoNewApi = ApiFactory.getMiaoNewApi();
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * makes two threads racing on first use create only one instance.
     */
    public static DataSwapModel getInstance(){
        if (instance==null){
            synchronized (DataSwapModel.class){
                if (instance==null){
                    instance = new DataSwapModel();
                }
            }
        }
        return instance;
    }

    /**
     * 执行的业务：提示语查询
     */
    public Disposable getPrompts(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getPrompts(),subscriber);
    }
    /**
     * 执行的业务：获取星级和星级晋升提示语
     */
    public Disposable getStarLecel(String star_change_id,  ProgressSuscriber<StarLevel> subscriber) {
        // The id is passed straight to the star-level notice endpoint.
        return ReClient.call(miaoApi.getNoticeStarLevel(star_change_id),subscriber);
    }

    /**
     * 执行的业务：健康任务的星级晋升提示
     */
    public Disposable getHealthTask(String healthTaskRelationId, ProgressSuscriber<StarLevel> subscriber) {
        // Calls the same star-level endpoint as getStarLecel, with the health-task relation id as
        // the argument.
        return ReClient.call(miaoApi.getNoticeStarLevel(healthTaskRelationId),subscriber);
    }

    /**
     * 获取注册信息
     */
    public Disposable getRegistration(String opKey, ProgressSuscriber subscriber){
        return ReClient.call(miaoApi.getRegistration(opKey), subscriber);
    }

    /**
     * 推送消息状态上报
     */
    public Disposable statisticsNotification(HashMap params, ProgressSuscriber subscriber){
        return ReClient.call(miaoNewApi.updateMessageStatus(params), subscriber);
    }

    /**
     * 通知后台弹窗已展示
     */
    public Disposable toastAlready(long profileId) {
        // The caller passes no subscriber, so a bare ProgressSuscriber is used and the caller
        // never sees the response.
        return ReClient.call(miaoNewApi.toastAlready(profileId), new ProgressSuscriber());
    }

    /**
     * 蓝牙睡眠 数据提交
     */
    public Disposable uploadSleepBleData(Map params, ProgressSuscriber subscriber){
        return ReClient.call(miaoApi.uploadSleepBleData(params), subscriber);
    }

    /**
     * 可以获得勋章列表
     */
    public Disposable getMedal(String opKey, ProgressSuscriber<List<MedalInfo>> subscriber){
        return ReClient.call(miaoApi.getMedal(opKey),subscriber);
    }
    /**
     * 未读信息
     */
    public Disposable getUnreadInfo(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getUnreadInfo(),subscriber);
    }

    /**
     * 获取配置
     */
    public Disposable getConfig(ProgressSuscriber<ConfigBean> subscriber) {
        return ReClient.call(miaoApi.getConfig(),subscriber);
    }

    /**
     * 执行的业务：推送数据上报
     */
    public Disposable pushUpload(Map map, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.pushUpload(map),subscriber);
    }

    /**
     * 设备信息
     */
    public Disposable getDeiceInfo(String method, int deviceType, int deviceProvider, ProgressSuscriber<DeviceInfo> bpSuscriber) {
        return ReClient.call(miaoApi.getDeviceInfo(method,deviceType,deviceProvider),bpSuscriber);
    }

    /**
     * 执行的业务：会员信息
     */
    public Disposable getMemberLevel(ProgressSuscriber<MemberUpgradeBean> subscriber) {
        // Always sends the fixed argument "1"; callers cannot choose another value.
        return ReClient.call(miaoApi.getMemberLevel("1"), subscriber );
    }
    /**
     * 执行的业务：会员有效期
     */
    public Disposable getMemberMonth(ProgressSuscriber<MemberMonth> subscriber) {
        // Also sends the fixed argument "1".
        return ReClient.call(miaoApi.getMemberMonth("1"), subscriber );
    }

    /**
     * 获取弹窗信息
     */
    public Disposable getOpenWardInfo(long profileId, ProgressSuscriber<OpenWardInfo> subscriber){
        return ReClient.call(miaoNewApi.toastInfo(profileId),subscriber);
    }

    /**
     * 获取抽奖弹窗信息
     */
    public Disposable getLotteryToastinfo(ProgressSuscriber<List<OpenWardInfo>> subscriber){
        // Sends an empty parameter map, so the request carries no filter values.
        return ReClient.call(miaoNewApi.getLotteryToastinfo(new HashMap<String, String>()),subscriber);
    }

    /**
     * 获取服务时间
     */
    public Disposable getServiceTime(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getServiceTime(),subscriber);
    }

    public Disposable dietGoldProccess(long id, ProgressSuscriber<DietGoldProccess> subscriber){
        // Fetches dietToastInfo for the given id from the newer client and parses it as
        // DietGoldProccess.
        return ReClient.call(miaoNewApi.dietToastInfo(id), subscriber);
    }


}
