/*
 * Pairs the main user-center screen's view callbacks with the abstract presenter that produces
 * them. In UCMainPresenter, each presenter request ends in exactly one matching view callback.
 */
package cn.garrotro.miao.appmain.tab.mine.model;

import cn.garrotro.data.entity.SignBean;
import cn.garrotro.data.entity.UserEnterpriseBean;
import cn.garrotro.domain.model.home.BannerInfo;
import cn.garrotro.domain.model.usercenter.HealthCoinVo;
import cn.garrotro.domain.model.usercenter.MemberInfoVo;
import cn.garrotro.miao.appmain.tab.mine.bean.UCServiceInfoBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public class UCMainContract {

    public interface IUCMainView extends BaseMvpView {

        void onBannerInfoBack(List<BannerInfo> bannerInfoList);

        void onHealthCoinBack(HealthCoinVo healthCoin);

        void onMemberInfoBack(List<MemberInfoVo> memberInfoVos);

        void onUserEntinfoQueryCallBack(List<UserEnterpriseBean> userEnterpriseBean);

        void onSignInCallBack(SignBean signBean);

        /**
         * Receives the screen-side UCServiceInfoBean list rather than the UCServiceInfoBeanOrgin
         * list the model returns; UCMainPresenter wraps each item before calling this.
         */
        void onUserSercviceInfoQuery(List<UCServiceInfoBean> serviceInfoBeanList);

        /**
         * Only the count is delivered, not the bean it came from.
         */
        void onCouponCounts(int count);
    }

    /**
     * Bound to IUCMainView through BaseMvpPresenter's type parameter; UCMainPresenter checks
     * mvpView for null before every callback, so a result that arrives after detaching is dropped.
     */
    public static abstract class IUCMainPresenter extends BaseMvpPresenter<IUCMainView> {

        public abstract void getBannerInfo();

        public abstract void getHealthCoin();

        public abstract void getMemberInfo();

        public abstract void getUserEntinfoQuery();

        public abstract void getUserServiceInfoQuery();
        public abstract void signIn(long userId,String version);
        public abstract void getCouponCounts();


    }
}
