package cn.garrotro.miao.appmain.tab.mine.model;

import cn.garrotro.data.entity.CouponCountsBean;
import cn.garrotro.data.entity.SignBean;
import cn.garrotro.data.entity.UCServiceInfoBeanOrgin;
import cn.garrotro.data.entity.UserEnterpriseBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.home.BannerInfo;
import cn.garrotro.domain.model.usercenter.HealthCoinVo;
import cn.garrotro.domain.model.usercenter.MemberInfoVo;
import cn.garrotro.miao.appmain.tab.mine.bean.UCServiceInfoBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every callback checks mvpView for null because a response can arrive after detachView has
 * cleared the view.
 */
public class UCMainPresenter extends UCMainContract.IUCMainPresenter {

    private Disposable signInDisposable;

    private Disposable bannerDisposable;
    private Disposable memberInfoDisposable;
    //查询企业
    private Disposable userEntinfoQueryDisposable;


    private CompositeDisposable compositeDisposable=new CompositeDisposable();



    /**
     * Disposes held requests so their callbacks stop after the view leaves. Each field is set to
     * null so a repeated detach skips it.
     */
    @Override
    public void detachView() {
        super.detachView();
        if(signInDisposable!=null&&!signInDisposable.isDisposed()){
            signInDisposable.dispose();
            signInDisposable=null;
        }
        if(bannerDisposable!=null&&!bannerDisposable.isDisposed()){
            bannerDisposable.dispose();
            bannerDisposable=null;
        }
        if(memberInfoDisposable!=null&&!memberInfoDisposable.isDisposed()){
            memberInfoDisposable.dispose();
            memberInfoDisposable=null;
        }
        if(userEntinfoQueryDisposable!=null&&!userEntinfoQueryDisposable.isDisposed()){
            userEntinfoQueryDisposable.dispose();
            userEntinfoQueryDisposable=null;
        }
        // A disposed CompositeDisposable also disposes anything added to it later.
        if(compositeDisposable!=null){
            compositeDisposable.dispose();
        }
    }

    @Override
    public void getBannerInfo() {
        bannerDisposable = UsercenterModel.getIns().getBannerInfo(new ProgressSuscriber<List<BannerInfo>>() {
            /**
             * Callback method to be invoked when an error occurs.
             *
             * @param e the exception
             */
            @Override
            public void onError(Throwable e) {
                // super runs first so ProgressSuscriber's own error handling still happens. The
                // view then gets null as the failure signal.
                super.onError(e);
                if(mvpView!=null){
                    mvpView.onBannerInfoBack(null);
                }
            }

            /**
             * Called for each event.
             *
             * @param t the item
             */
            @Override
            public void onNext(List<BannerInfo> t) {
                super.onNext(t);
                // A null list is dropped, so the view gets no callback in that case.
                if(mvpView!=null&&t!=null){
                    mvpView.onBannerInfoBack(t);
                }
            }
        });
    }

    @Override
    public void getCouponCounts() {
        // Only onNext is overridden, so a failed request never reaches the view.
        UsercenterModel.getIns().getCouponCounts(new ProgressSuscriber<CouponCountsBean>() {

            @Override
            public void onNext(CouponCountsBean countsBean) {
                super.onNext(countsBean);
                if(mvpView!=null&&countsBean!=null){
                    mvpView.onCouponCounts(countsBean.getCount());
                }
            }
        });
    }

    @Override
    public void getHealthCoin() {
        UsercenterModel.getIns().getHealthCoin( new ProgressSuscriber<HealthCoinVo>() {
            /**
             * Callback method to be invoked when the request fails.
             *
             * @param e the error code
             * @param message the error message
             */
            @Override
            protected void onErro(int e, String message) {
                super.onErro(e, message);
                if (mvpView != null) {
                    // Failure gives the view a HealthCoinVo with every field 0 instead of null.
                    // The view can render zero coins without a null check.
                    mvpView.onHealthCoinBack(new HealthCoinVo(0L, 0L, 0L, 0,  0));
                }
            }

            /**
             * Called for each event.
             *
             * @param t the item
             */
            @Override
            public void onNext(HealthCoinVo t) {
                super.onNext(t);
                if (mvpView != null && t != null) {
                    mvpView.onHealthCoinBack(t);
                }
            }
        });
    }

    @Override
    public void getMemberInfo() {
        memberInfoDisposable = UsercenterModel.getIns().getMemberInfo(new ProgressSuscriber<List<MemberInfoVo>>() {
            /**
             * Callback method to be invoked when an error occurs.
             *
             * @param e the exception
             */
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(mvpView!=null){
                    mvpView.onMemberInfoBack(null);
                }
            }

            /**
             * Called for each event.
             *
             * @param t the item
             */
            @Override
            public void onNext(List<MemberInfoVo> t) {
                super.onNext(t);
                if(mvpView!=null&&t!=null){
                    mvpView.onMemberInfoBack(t);
                }
            }
        });
    }

    @Override
    public void getUserEntinfoQuery() {
        // Only the latest call's Disposable is kept. A second call overwrites it, so detachView
        // can cancel only that latest request.
        userEntinfoQueryDisposable = UsercenterModel.getIns().getUserEntinfoQuery(new ProgressSuscriber<List<UserEnterpriseBean>>() {

            /**
             * Callback method to be invoked when the request fails.
             *
             * @param e the error code
             * @param message the error message
             */
            @Override
            protected void onErro(int e, String message) {
                super.onErro(e, message);
                if(mvpView!=null){
                    mvpView.onUserEntinfoQueryCallBack(null);
                }
            }

            /**
             * Called for each event.
             *
             * @param t the item
             */
            @Override
            public void onNext(List<UserEnterpriseBean> t) {
                super.onNext(t);
                // Unlike the other success paths, a null list is passed through here. The view may
                // receive null on both success and failure.
                if(mvpView!=null){
                    mvpView.onUserEntinfoQueryCallBack(t);
                }
            }
        });
    }

    @Override
    public void getUserServiceInfoQuery() {
        UsercenterModel.getIns().getUserServiceInfoQuery( new ProgressSuscriber<List<UCServiceInfoBeanOrgin>>() {
            /**
             * Callback method to be invoked when the request fails.
             *
             * @param e the error code
             * @param message the error message
             */
            @Override
            protected void onErro(int e, String message) {
                super.onErro(e, message);
                if(mvpView!=null){
                    mvpView.onUserSercviceInfoQuery(null);
                }
            }

            /**
             * Called for each event.
             *
             * @param t the item
             */
            @Override
            public void onNext(List<UCServiceInfoBeanOrgin> t) {
                super.onNext(t);
                if(mvpView!=null&&t!=null){
                    // Wraps each origin entry in a UCServiceInfoBean in the same order. An empty
                    // response yields an empty list, so null reaches the view only through onErro.
                    ArrayList<UCServiceInfoBean> beanArrayList=new ArrayList<>();
                    for(int i=0;i<t.size();i++){
                        beanArrayList.add(new UCServiceInfoBean(t.get(i)));
                    }
                    mvpView.onUserSercviceInfoQuery(beanArrayList);
                }
            }


        });
    }

    @Override
    public void signIn(long userId, String version) {
        // Stored so detachView can cancel a sign-in still in flight.
        signInDisposable=UsercenterModel.getIns().signIn(userId, version, new ProgressSuscriber<SignBean>() {

            /**
             * Callback method to be invoked when the request fails.
             *
             * @param e the error code
             * @param message the error message
             */
            @Override
            protected void onErro(int e, String message) {
                super.onErro(e, message);
                if(mvpView!=null){
                    mvpView.onSignInCallBack(null);
                }
            }

            /**
             * Called for each event.
             *
             * @param t the item
             */
            @Override
            public void onNext(SignBean t) {
                super.onNext(t);
                // The SignBean is forwarded even if null, so onSignInCallBack can get null on
                // success as well as on failure.
                if(mvpView!=null){
                    mvpView.onSignInCallBack(t);
                }
            }
        });
    }
}
