/*
 * Serves the running-team star and piece screens by turning each call into a request on one shared
 * MiaoApi instance and handing it with the caller's subscriber to ReClient.call. Each method only
 * forwards its arguments to one MiaoApi method and returns the Disposable from ReClient.call,
 * which callers keep so they can cancel the request. The single StarModel is created lazily by
 * getInstance, and its api is fetched from ApiFactory at construction and fetched again there
 * whenever it is found null.
 */
package cn.garrotro.miao.healthycampaign.model;

import cn.garrotro.data.entity.OptionalDebrisBean;
import cn.garrotro.data.entity.StarStatusBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.main.CountDownBean;
import cn.garrotro.data.entity.main.DebrisBean;
import cn.garrotro.data.entity.main.ExchangeRecord;
import cn.garrotro.data.entity.main.LoginPieces;
import cn.garrotro.data.entity.main.NewStarHomeBean;
import cn.garrotro.data.entity.main.PieceEarnBean;
import cn.garrotro.data.entity.main.PieceListBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 星城跑团
 */

public class StarModel implements IStarModel {

    /**
     * Every request method dereferences this, so it must be non-null before any call; getInstance
     * refills it from ApiFactory if it is null.
     */
    private MiaoApi api;

    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * object, as double-checked locking needs.
     */
    private volatile static StarModel instance=null;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static StarModel getInstance(){
        if (instance==null){
            synchronized(StarModel.class){
                if (instance==null)
                    instance = new StarModel();
            }
        }
        // Runs on every call, outside the lock, so a null api is restored before the instance is
        // handed out.
        if (instance.api == null){
            instance.api = ApiFactory.getMiaoApi();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private StarModel() {
        api=ApiFactory.getMiaoApi();
    }

    @Override
    public Disposable getHomeData(Map map, ProgressSuscriber<NewStarHomeBean> response) {
        return ReClient.call(api.getHomeData(map),response);
    }

    @Override
    public Disposable getTodayPieces(ProgressSuscriber<NewStarHomeBean> response) {
        return ReClient.call(api.getTodayPieces(),response);
    }

    @Override
    public Disposable getOptionalDebris(ProgressSuscriber<OptionalDebrisBean> response) {
        return ReClient.call(api.getOptionalDebris(),response);
    }

    @Override
    public Disposable getDebris(int page, int pagesize, ProgressSuscriber<DebrisBean> response) {
        // Page and pagesize go to getDebrisData unchanged; no range check is made here.
        return ReClient.call(api.getDebrisData(page,pagesize),response);
    }

    @Override
    public Disposable getExchangeRecord(ProgressSuscriber<ExchangeRecord> response) {
        return ReClient.call(api.exchangeRecord(),response);
    }

    @Override
    public Disposable piecesTimes(Map map, ProgressSuscriber<PieceEarnBean> response) {
        return ReClient.call(api.piecesTimes(map),response);
    }

    @Override
    public Disposable earnPieces(Map map, ProgressSuscriber<PieceEarnBean> response) {
        return ReClient.call(api.earnPieces(map),response);
    }

    @Override
    public Disposable buyPieces(Map map, ProgressSuscriber<PieceListBean> response) {
        return ReClient.call(api.buyPieces(map),response);
    }

    @Override
    public Disposable piecesExchange(Map map, ProgressSuscriber<PieceListBean> response) {
        return ReClient.call(api.piecesExchange(map),response);
    }

    @Override
    public Disposable getLoginPieces(Map map, ProgressSuscriber<LoginPieces> response) {
        return ReClient.call(api.getLoginPieces(map),response);
    }

    @Override
    public Disposable giftDraw(Map map, ProgressSuscriber<StarStatusBean> response) {
        return ReClient.call(api.giftDraw(map),response);
    }

    @Override
    public Disposable oldUserExchangeM(Map map, ProgressSuscriber<StarStatusBean> response) {
        return ReClient.call(api.oldUserExchangeM(map),response);
    }

    @Override
    public Disposable couponExchange(Map map, ProgressSuscriber<PieceListBean> response) {
        return ReClient.call(api.couponExchange(map),response);
    }

    @Override
    public Disposable starsShare(Map map, ProgressSuscriber<PieceListBean> response) {
        return ReClient.call(api.starsShare(map),response);
    }

    @Override
    public Disposable countDown(Map map, ProgressSuscriber<CountDownBean> response) {
        // Forwards to getCountDownData, whose name differs from this method's.
        return ReClient.call(api.getCountDownData(map),response);
    }

    @Override
    public Disposable updateOverdue(ProgressSuscriber<StatusBean> response) {
        return ReClient.call(api.updateOverdue(),response);
    }

    @Override
    public Disposable saveDown(Map map, ProgressSuscriber<StatusBean> response) {
        // Forwards to saveCountDownData, whose name differs from this method's.
        return ReClient.call(api.saveCountDownData(map),response);
    }
}
