/*
 * Wraps the app's remote health-tab endpoints in one shared object so callers make a single call
 * per request. It fetches the MiaoApi, MiaoNewApi and PayApi clients once from ApiFactory when it
 * is created. Each public method builds one request on one of those clients and passes it, with
 * the caller's ProgressSuscriber, to ReClient.call. The caller gets back the Disposable, which can
 * be disposed to stop receiving that response; results arrive only through the subscriber's
 * callbacks.
 */
package cn.garrotro.miao.appmain.tab.service.model;

import cn.garrotro.data.entity.HealthForMiaoBean;
import cn.garrotro.data.entity.HealthForMiaoListBean;
import cn.garrotro.data.entity.HealthyCornerBean;
import cn.garrotro.data.entity.HealthyLinkBean;
import cn.garrotro.data.entity.HealthyMeiAoStatus;
import cn.garrotro.data.entity.HomeBannerBean;
import cn.garrotro.data.entity.ValidityDateBean;
import cn.garrotro.data.entity.healthtab.HealthTabStatus;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.data.repository.remote.PayApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class HealthyModel {

    /**
     * Single shared instance, created on the first getModel call and returned on every later call.
     */
    private static HealthyModel instance;
    private MiaoApi miaoApi;
    private PayApi payApi;
    private MiaoNewApi miaoNewApi;

    /**
     * Private so that instances come only from getModel; the three API clients are fetched here
     * once and kept for the life of the instance.
     */
    private HealthyModel(){
        super();
        miaoApi= ApiFactory.getMiaoApi();
        miaoNewApi=ApiFactory.getMiaoNewApi();
        payApi=ApiFactory.getPayApi();
    }

    /**
     * Lazily creates the instance when it is still null; every later call returns that same object
     * and its clients.
     */
    public static HealthyModel getModel(){
        if (instance==null) instance=new HealthyModel();
        return instance;
    }

    /**
     * 获取通道状态
     */
    public Disposable checkOnlineStatus(ProgressSuscriber suscriber){
        // Every request method follows this pattern: the API method builds the request, and
        // ReClient.call subscribes the given subscriber and returns the Disposable.
        return ReClient.call(miaoApi.checkOnlineStatus(), suscriber);
    }

    /**
     * 获取banner
     */
    public Disposable getApplicationHome(ProgressSuscriber suscriber){
        return ReClient.call(miaoApi.applicationHome(), suscriber);
    }

    /**
     * 获取健康快讯列表数据
     */
    public Disposable getArticle(ProgressSuscriber suscriber){
        // The count of 3 is fixed here; callers cannot choose another value.
        return ReClient.call(miaoApi.article(3), suscriber);
    }

    /**
     * 获取为你选中的健康资讯
     */
    public Disposable getHealthForMiaoHomeList(ProgressSuscriber<ArrayList<HealthForMiaoBean>> suscriber){
        return ReClient.call(miaoNewApi.healthForMiao(), suscriber);
    }

    /**
     * 喵币首页健康资讯
     */
    public Disposable getHealthForMiaoList(int page, int perPage, ProgressSuscriber<HealthForMiaoListBean> suscriber){
        return ReClient.call(miaoNewApi.getHealthForMiaoList(page,perPage), suscriber);
    }

    /**
     * 获取健康tab页面状态
     */
    public Disposable getHealthPageStatus(ProgressSuscriber<HealthTabStatus> suscriber){
        // Sends an empty parameter map, so no query values go with this request.
        return ReClient.call(miaoNewApi.getHealthPageStatus(new HashMap<>()), suscriber);
    }

    /**
     * 客户身份判断
     */
    public Disposable getIndexInfo(ProgressSuscriber suscriber){
        return ReClient.call(miaoApi.indexInfo(), suscriber);
    }


    /**
     * 热门,自定义资讯推荐
     */
    public Disposable getInformationRecom(int type, ProgressSuscriber suscriber){
        return ReClient.call(miaoApi.informationRecom(type), suscriber);
    }

    /**
     * 获取美奥状态
     */
    public Disposable getMeiAoStatus(ProgressSuscriber<HealthyMeiAoStatus>suscriber){
        return ReClient.call(payApi.getMeiAoStatus(), suscriber);
    }

    /**
     * 查询亲友绑定数量
     */
    public Disposable getOldList(ProgressSuscriber suscriber){
        // Always asks with the fixed argument 1.
        return ReClient.call(miaoApi.getOldList(1), suscriber);
    }

    /**
     * 获取有效期
     */
    public Disposable getValidityDate(ProgressSuscriber<ValidityDateBean>suscriber){
        return ReClient.call(miaoApi.getValidit(), suscriber);
    }

    public Disposable toCheckInsurance(ProgressSuscriber suscriber){
        // The argument is the fixed string "temp" on every call.
        return ReClient.call(miaoApi.checkInsurance("temp"), suscriber);
    }

    /**
     * 健康tab页面--运营角标
     */
    public Disposable toGetCornerList(ProgressSuscriber<ArrayList<HealthyCornerBean>>suscriber){
        return ReClient.call(miaoApi.getCornerList(), suscriber);
    }

    /**
     * 获取首页banner
     */
    public Disposable toGetHomeBanners(int type, ProgressSuscriber<ArrayList<HomeBannerBean>>suscriber){
        return ReClient.call(miaoApi.getHomeBanners(type), suscriber);
    }

    /**
     * 获取进入大数据入口的地址
     */
    public Disposable toGetJumpUrl(ProgressSuscriber<HealthyLinkBean>suscriber){
        // Always sends the fixed tag "0"; callers cannot pass another tag.
        String tag="0";
        return ReClient.call(miaoApi.getJumpUrl(tag), suscriber);
    }

}
