/*
 * Groups the two halves of the user-center main screen's MVP pair: an abstract presenter whose
 * type parameter binds it to IUCMainView, and that view interface. The presenter declares four
 * requests and the view declares four result callbacks.
 */
package cn.garrotro.miao.business.usercenter.ui.main;

import cn.garrotro.miao.account.UserEnterpriseBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;
import cn.garrotro.miao.business.usercenter.bean.SignBean;
import cn.garrotro.miao.business.usercenter.bean.UCServiceInfoBean;

import java.util.List;

public class UCMainContract {
    /**
     * Concrete presenters implement these four requests. BaseMvpPresenter's type argument ties
     * each presenter to IUCMainView.
     */
    public static abstract class UCMainPresenter extends BaseMvpPresenter<IUCMainView> {
        /**
         * 查询用户服务内容信息
         */
        public abstract void queryServiceInfo();

        /**
         * 签到
         */
        public abstract void signIn();

        /**
         * 查询优惠券个数
         */
        public abstract void queryCouponCounts();

        /**
         * 查询用户企业信息
         */
        public abstract void queryUserEnterprises(long userId, String jobNo);
    }

    public interface IUCMainView extends BaseMvpView {

        void onUserSercviceInfoQuery(List<UCServiceInfoBean> data);

        void onSignInCallBack(SignBean bean);

        void onCouponCounts(int counts);

        void onUserEntinfoQueryCallBack(List<UserEnterpriseBean> list);

    }
}
