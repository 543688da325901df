/*
 * Pairs the home-page view and presenter. The presenter side lists the requests the screen can
 * make. The view side lists the callbacks through which the presenter delivers data, errors and
 * the checkstand jump. HomePagePresenter registers itself with its view in its constructor and
 * answers each request through these callbacks.
 */
package cn.garrotro.miao.doctor.mvp.homepage;

import cn.garrotro.data.entity.DoctorKeywordBean;
import cn.garrotro.data.entity.HealthMoneyBean;
import cn.garrotro.data.entity.ValidityDateBean;
import cn.garrotro.data.entity.YouZanDoctorBean;
import cn.garrotro.miao.doctor.mvp.base.IBasePresenter;
import cn.garrotro.miao.doctor.mvp.base.IBaseView;

public interface IHomePageContract {

    interface IHomePageView extends IBaseView<IHomePagePresenter> {
        /**
         * 跳转到收银台，由实现类实现
         */
        void jumpToCheckstand(String commodityTitle, String orderSn, int totalMoneyInt, String buyCount);

        /**
         * 显示支付状态对话框
         */
        void showPayStatusDialog(String message, String title, String status);


        void setCommodityInfo(YouZanDoctorBean youZanDoctorBean);

        /**
         * Receives server error codes from failed requests, and code 0 when an upload returns an
         * empty result.
         */
        void onError(int errorCode, String msg);

        void setValidityDate(ValidityDateBean date);

        void setKeywords(DoctorKeywordBean keywordBean);

        void onHealthMoneyBack(HealthMoneyBean bean);

        /**
         * Receives the non-empty string returned by the upload.
         */
        void uploadCallBack(String url);
    }

    interface IHomePagePresenter extends IBasePresenter {
        /**
         * 去收银台支付
         *
         * @param number 商品编号
         * @param rmb    价格
         * @param type   支付方式
         */
        void createOrder(String number, int rmb, String title, String type, int buyCount);


        /**
         * 获取商品信息
         */
        void getCommodityInfo(int type);

        /**
         * 获取首页数据（有效期与关键词）
         */
        void getHomePageData(int type);

        /**
         * The answer comes back through onHealthMoneyBack or onError.
         */
        void getHealthMoneyCount();

        void uploadOssFile(String flag, String path);
    }

}
