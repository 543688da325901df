/*
 * Pairs a view callback interface with a presenter request interface for the star-piece home
 * screen. The screen calls presenter methods to start requests, and the presenter reports each
 * result or failure through the matching view method. Both nested interfaces are package-private,
 * so only code in this package can implement or call them.
 */
package cn.garrotro.miao.healthycampaign.vp.main;

import cn.garrotro.data.entity.StarMainBean;
import cn.garrotro.data.entity.StarStatusBean;
import cn.garrotro.data.entity.main.CountDownBean;
import cn.garrotro.data.entity.main.ExchangeRecord;
import cn.garrotro.data.entity.main.LoginPieces;
import cn.garrotro.data.entity.main.PieceEarnBean;
import cn.garrotro.data.entity.main.PieceListBean;

public class IStarHomeContract {


    /**
     * Callbacks the presenter uses to hand results back to the screen. A successful request
     * reaches the method matching its request, and most failures reach onError.
     */
    interface IStarHomeView {

        /**
         * 获取首页数据返回
         * @param bean bean
         * @param fromLocal 为 false 时是本地生成的占位数据
         */
        void onHomeDataBack(StarMainBean bean,boolean fromLocal);

        /**
         * 碎片兑换返回
         * @param bean bean
         */
        void onCouponExchangeBack(PieceListBean bean);

        /**
         * 购买碎片返回
         * @param bean bean
         */
        void onBuyPiecesBack(PieceListBean bean);

        /**
         * piece 为发起兑换的碎片, exchange 为兑换返回的碎片信息
         * @param piece piece
         * @param exchange exchange
         */
        void exchangeResult(PieceListBean piece, PieceListBean exchange);

        /**
         * 碎片兑换失败
         */
        void onPiecesExchangeFail();

        /**
         * Receives a failure code and a message. For some requests the message is a fixed text
         * rather than the server's text.
         */
        void onError(int code, String msg);

        void onShareSuccess(PieceListBean bean);

        void onPiecesTimesBack(PieceEarnBean bean);

        void onEarnPiecesBack(PieceEarnBean bean);

        void onCountDownDataBack(CountDownBean bean);

        void onLoginPiecesBack(LoginPieces bean);

        void onOldUserExchangeBack(StarStatusBean bean);

        void onExchangeRecordBack(ExchangeRecord bean);
    }


    /**
     * Requests the screen can start; each one reports back through IStarHomeView.
     */
    interface IStarHomePresenter {

        /**
         * 首页数据
         */
        void getHomeData(boolean doRefresh, boolean fromLocal);


        /**
         * 兑换碎片
         *
         * @param couponId couponId
         */
        void couponExchange(long couponId);


        /**
         * Sends a fire-and-forget request; its result is not forwarded to the view.
         */
        void saveCountDown();

        /**
         * 购买碎片
         *
         * @param couponId couponId
         */
        void bugPieces(long couponId);


        /**
         * 碎片兑换
         * @param piece piece
         * @param num num
         */
        void piecesExchange(PieceListBean piece, int num);

        /**
         * Result arrives through onPiecesTimesBack.
         */
        void piecesTimes();


        /**
         * 领取碎片
         */
        void earnPieces();


        /**
         * Result arrives through onCountDownDataBack.
         */
        void getCountDownData();


        /**
         * Result arrives through onLoginPiecesBack.
         */
        void getLoginPieces();

        /**
         * Result arrives through onOldUserExchangeBack.
         */
        void oldUserExchangeM();


        /**
         * Result arrives through onExchangeRecordBack.
         */
        void getExchangeRecord();

        /**
         * Like saveCountDown, reports nothing back to the view.
         */
        void updateOverdueState();


        /**
         * A shared piece arrives through onShareSuccess.
         */
        void starsShare();

    }


}
