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
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 星城跑团
 */

public interface IStarModel {

    /**
     * 获得星城跑团首页数据
     */
    Disposable getHomeData(Map map, ProgressSuscriber<NewStarHomeBean> response);

    /**
     * 领取每日碎片
     */
    Disposable getTodayPieces(ProgressSuscriber<NewStarHomeBean> response);

    /**
     * 可选碎片接口
     */
    Disposable getOptionalDebris(ProgressSuscriber<OptionalDebrisBean> response);

    /**
     * 获得碎片墙数据
     */
    Disposable getDebris(int page, int pagesize, ProgressSuscriber<DebrisBean> response);

    /**
     * 兑换记录
     */
    Disposable getExchangeRecord(ProgressSuscriber<ExchangeRecord> response);

    /**
     * 碎片赠送接口
     */
    Disposable piecesTimes(Map map, ProgressSuscriber<PieceEarnBean> response);

    /**
     * 赚取碎片
     */
    Disposable earnPieces(Map map, ProgressSuscriber<PieceEarnBean> response);

    /**
     * 购买碎片
     */
    Disposable buyPieces(Map map, ProgressSuscriber<PieceListBean> response);

    /**
     * 碎片兑换接口
     */
    Disposable piecesExchange(Map map, ProgressSuscriber<PieceListBean> response);

    /**
     * 登陆后碎片赠送接口
     */
    Disposable getLoginPieces(Map map, ProgressSuscriber<LoginPieces> response);

    /**
     * 团队赠送接口
     */
    Disposable giftDraw(Map map, ProgressSuscriber<StarStatusBean> response);

    /**
     * 团队兑换
     */
    Disposable oldUserExchangeM(Map map, ProgressSuscriber<StarStatusBean> response);
    /**
     * 优惠卷兑换
     */
    Disposable couponExchange(Map map, ProgressSuscriber<PieceListBean> response);

    /**
     * 星星赠送
     */
    Disposable starsShare(Map map, ProgressSuscriber<PieceListBean> response);

    /**
     * 兑换券的打卡接口
     */
    Disposable countDown(Map map, ProgressSuscriber<CountDownBean> response);

    /**
     * 兑换券的过期
     */
    Disposable updateOverdue(ProgressSuscriber<StatusBean> response);

    /**
     * 打卡接口
     */
    Disposable saveDown(Map map,ProgressSuscriber<StatusBean> response);
}
