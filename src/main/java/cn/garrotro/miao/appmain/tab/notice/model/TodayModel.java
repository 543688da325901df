/*
 * Wraps the Today and home-page endpoints of two remote API interfaces behind one shared instance.
 * Each method builds a request observable from MiaoApi or MiaoNewApi and passes it, with the
 * caller's ProgressSuscriber, to ReClient.call. It returns the resulting Disposable so the caller
 * can cancel the request. Callers choose the result type through the subscriber's generic
 * parameter. The model keeps no response state, only the two API handles created once in the
 * constructor.
 */
package cn.garrotro.miao.appmain.tab.notice.model;

import cn.garrotro.data.entity.CommonHttpResult;
import cn.garrotro.data.entity.StarGradesTipsBean;
import cn.garrotro.data.entity.TodayBehaiorBean;
import cn.garrotro.data.entity.TodayFlashSaleBean;
import cn.garrotro.data.entity.TodayFloatWindowBean;
import cn.garrotro.data.entity.TodayHealthStatisticsBean;
import cn.garrotro.data.entity.TodayNoticeBean;
import cn.garrotro.data.entity.TodayPromptBean;
import cn.garrotro.data.entity.TodayRecommendBean;
import cn.garrotro.data.entity.TodayStarLevelBean;
import cn.garrotro.data.entity.TodayTagBean;
import cn.garrotro.data.entity.TodayVipBean;
import cn.garrotro.data.entity.TodayWeatherBean;
import cn.garrotro.data.entity.healthtab.HealthTabStatus;
import cn.garrotro.data.entity.today.TodayBannerBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TodayModel {
    private static TodayModel instance;
    private MiaoApi miaoApi;
    private MiaoNewApi miaoNewApi;

    /**
     * Private, so instances come only from getModel; both API handles are fetched from ApiFactory
     * once here and reused by every request.
     */
    private TodayModel() {
        miaoApi = ApiFactory.getMiaoApi();
        miaoNewApi = ApiFactory.getMiaoNewApi();
    }

    public static TodayModel getModel() {
        if (instance == null) {
            instance = new TodayModel();
        }
        return instance;
    }

    /**
     * Uses a fresh default ProgressSuscriber, so the caller gets only the Disposable and no
     * callback with the response.
     */
    public Disposable agreePolicy() {
        return ReClient.call(miaoApi.updateAgreePolicy(),
                new ProgressSuscriber());
    }

    /**
     * Takes a raw ProgressSuscriber, so the response type is not checked at compile time.
     */
    public Disposable getApplicationHome(ProgressSuscriber suscriber) {
        return ReClient.call(miaoApi.applicationHome(), suscriber);
    }

    public Disposable getTodayTagList(ProgressSuscriber<ArrayList<TodayTagBean>> suscriber) {
        return ReClient.call(miaoNewApi.tagList(), suscriber);
    }

    public Disposable getFloatWindow(ProgressSuscriber<TodayFloatWindowBean> suscriber) {
        return ReClient.call(miaoNewApi.todayfloat(), suscriber);
    }

    public Disposable getTodayBanner(ProgressSuscriber<TodayBannerBean> suscriber) {
        return ReClient.call(miaoNewApi.todayBanner(), suscriber);
    }

    public Disposable getTodayStatus(ProgressSuscriber<HealthTabStatus> suscriber) {
        // Sends an empty parameter map, so the page status is requested with no extra fields.
        return ReClient.call(miaoNewApi.getTodayPageStatus(new HashMap<>()), suscriber);
    }

    //获取今日健康策略消息提示
    public Disposable getPromptInfo(ProgressSuscriber<TodayPromptBean> suscriber) {
        return ReClient.call(miaoApi.getPrompt(), suscriber);
    }

    public Disposable getFlashSaleData(ProgressSuscriber<TodayFlashSaleBean> suscriber) {
        return ReClient.call(miaoApi.getTodayFlashSale(), suscriber);
    }

    //点击插屏广告
    public Disposable toClickAd(int advertisementId, ProgressSuscriber<CommonHttpResult> suscriber) {
        return ReClient.call(miaoApi.toClickAd(advertisementId), suscriber);
    }


    //轮播图
    public Disposable toGetHomeBanners(int type, ProgressSuscriber suscriber) {
        // Hands two observables to ReClient.call with one subscriber: the banners for the given
        // type and the star grade tips with argument "1", the same argument getStarGradeTips uses.
        // The raw subscriber type leaves the combined result untyped here.
        return ReClient
                .call(miaoApi.getHomeBanners(type),
                        miaoApi.getStarGradeTips(
                                "1"),
                        suscriber);
    }

    //获取天气信息
    public Disposable getWeatherInfo(String lon, String lat, String city, ProgressSuscriber<TodayWeatherBean> suscriber) {
        return ReClient.call(miaoApi.getWeather(lon, lat, city), suscriber);
    }

    //获取VIP计划列表
    public Disposable toGetVipLists(ProgressSuscriber<TodayVipBean> suscriber, long uid) {
        // The argument order differs from the other methods: the subscriber comes before the user
        // id.
        return ReClient.call(miaoApi.getVipPlanList(uid), suscriber);
    }

    //获取推荐位
    public Disposable getRecommendInfo(ProgressSuscriber<TodayRecommendBean> suscriber) {
        return ReClient.call(miaoApi.getRecommendToday(), suscriber);
    }

    //获取热门资讯列表
    public Disposable getNotice(String page, ProgressSuscriber<ArrayList<TodayNoticeBean>> suscriber) {
        return ReClient.call(miaoApi.getNotice(page), suscriber);
    }

    //获取等级标准
    public Disposable getStarGradeTips(ProgressSuscriber<StarGradesTipsBean> suscriber) {
        return ReClient.call(miaoApi.getStarGradeTips("1"), suscriber);
    }

    //获取健康数据统计
    public Disposable getHealthStatisticsInfo(ProgressSuscriber<TodayHealthStatisticsBean> suscriber) {
        return ReClient.call(miaoApi.getHealthStatistics(), suscriber);
    }

    //获取等级信息
    public Disposable getStarLevel(String type, ProgressSuscriber<TodayStarLevelBean> suscriber) {
        return ReClient.call(miaoApi.getStarLevel(type), suscriber);
    }

    //首页资讯的点击量
    public void noticeClickReport(String mode, String id) {
        // The Disposable is not returned, so callers cannot cancel the report; the anonymous
        // subscriber only forwards onNext to the default handling.
        ReClient.call(miaoApi.noticeClickReport(mode, id), new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
            }
        });
    }

    //获取行为列表
    public Disposable getBehavior(ProgressSuscriber<List<TodayBehaiorBean>> suscriber) {
        return ReClient.call(miaoNewApi.todaybehaviors(), suscriber);
    }

}
