/*
 * Acts as the data-access layer for the personal-center screens: each public method turns its
 * arguments into one request on one of four remote API interfaces. Almost every method hands the
 * request and the caller's ProgressSuscriber to ReClient.call and returns the Disposable it gives
 * back, so the caller can cancel the request. Callers reach it through one lazily created shared
 * instance, and the API interfaces are fetched from ApiFactory once, when that instance is built.
 * A few methods do work of their own first: reading location from preferences, converting the
 * clock to seconds, or pulling a token out of a JSON string. thirdpartBind instead builds its
 * whole Rx chain inline.
 */
package cn.garrotro.miao.appmain.tab.mine.model;

import android.content.Context;

import cn.garrotro.data.entity.ActiveHealthEncurageBean;
import cn.garrotro.data.entity.ConsultationHistory;
import cn.garrotro.data.entity.CouponCountsBean;
import cn.garrotro.data.entity.CrashBackBean;
import cn.garrotro.data.entity.ExchangeBackBean;
import cn.garrotro.data.entity.FeedBackProblem;
import cn.garrotro.data.entity.HealthEncurageBean;
import cn.garrotro.data.entity.HealthRecordBean;
import cn.garrotro.data.entity.HealthUpExchangeDetailBean;
import cn.garrotro.data.entity.MDetailBean;
import cn.garrotro.data.entity.MessageDot;
import cn.garrotro.data.entity.MyDeviceListBean;
import cn.garrotro.data.entity.OnExchangeEnterprise;
import cn.garrotro.data.entity.PersonalInfoBean;
import cn.garrotro.data.entity.QuickBindMobileBean;
import cn.garrotro.data.entity.RegistrationOrderlistBean;
import cn.garrotro.data.entity.SignBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.UCServiceInfoBeanOrgin;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.entity.UserEnterpriseBean;
import cn.garrotro.data.entity.main.TaskPlan;
import cn.garrotro.data.entity.mbank.BankGoodsBean;
import cn.garrotro.data.entity.mbank.BankSignBean;
import cn.garrotro.data.entity.mbank.CarouselBean;
import cn.garrotro.data.entity.mbank.MTasksBrean;
import cn.garrotro.data.entity.mbank.ReceiveMBean;
import cn.garrotro.data.entity.mbank.UserLevelBean;
import cn.garrotro.data.entity.wallet.AuthInfoBean;
import cn.garrotro.data.entity.wallet.CertificationBean;
import cn.garrotro.data.entity.wallet.WalletDetailBean;
import cn.garrotro.data.entity.wallet.WalletInfo;
import cn.garrotro.data.entity.wallet.WalletWithdrawBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.exception.ErroResumeFunc;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.data.repository.remote.PayApi;
import cn.garrotro.data.repository.remote.ThirdApi;
import cn.garrotro.domain.model.home.BannerInfo;
import cn.garrotro.domain.model.task.HealthTargetDataVo;
import cn.garrotro.domain.model.task.HealthTargetStateVo;
import cn.garrotro.domain.model.usercenter.HealthCoinVo;
import cn.garrotro.domain.model.usercenter.MemberInfoVo;
import cn.garrotro.domain.model.usercenter.PersonalizeVo;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-request state, so concurrent requests from different screens share only the four
 * API references set in the constructor.
 */
public class UsercenterModel implements IUsercenterModel {

    /**
     * Holds the one shared instance; it stays null until the first getIns call.
     */
    private static UsercenterModel instance;
    /**
     * The four API interfaces are grouped by backend: miaoApi serves most calls, payApi serves the
     * subsidy and cash-back calls, thirdApi serves the DuiBa goods calls, and miaoNewApi serves
     * member info and health coins.
     */
    private MiaoApi miaoApi;
    private PayApi payApi;
    private ThirdApi thirdApi;
    private MiaoNewApi miaoNewApi;

    /**
     * Private, so getIns is the only way to get an instance; the ApiFactory lookups therefore run
     * once per process rather than once per screen.
     */
    private UsercenterModel(){
        miaoApi = ApiFactory.getMiaoApi();
        payApi = ApiFactory.getPayApi();
        thirdApi = ApiFactory.getThirdApi();
        miaoNewApi = ApiFactory.getMiaoNewApi();
    }

    /**
     * Creates the instance on first use and returns the same object afterwards, so every caller
     * shares the same API references.
     */
    public static UsercenterModel getIns(){
        if (instance == null){
            instance = new UsercenterModel();
        }
        return instance;
    }

    /**
     * The page number goes to the server unchanged; this layer applies no paging rules.
     */
    public Disposable getHealthUpList(int page, ProgressSuscriber<List<HealthEncurageBean>> subscriber){
        return ReClient.call(miaoApi.getHealthUpList(page),subscriber);
    }

    public Disposable exchangeDetailInfo(String id, ProgressSuscriber<HealthUpExchangeDetailBean> subscriber){
        return ReClient.call(miaoApi.exchangeDetailInfo(id),subscriber);
    }

    /**
     * The mtoken value is forwarded with the item id, so callers must obtain it before asking for
     * an exchange.
     */
    public Disposable exchange(String id, String mtoken , ProgressSuscriber<ExchangeBackBean> subscriber){
        return ReClient.call(miaoApi.exchange(id ,mtoken),subscriber);
    }
    public Disposable getCouponCounts(ProgressSuscriber<CouponCountsBean> subscriber){
        return ReClient.call(miaoApi.getCouponCounts(),subscriber);
    }

    /**
     * Unlike the nearby coupon and exchange calls, this one goes to the pay backend through
     * payApi.getCashBack.
     */
    public Disposable getCrashBack(ProgressSuscriber<CrashBackBean> subscriber){
        return ReClient.call(payApi.getCashBack(),subscriber);
    }

    public Disposable getExchangeEnterpriseList(ProgressSuscriber<List<OnExchangeEnterprise>> subscriber){
        return ReClient.call(miaoApi.getExchangeEnterpriseList(),subscriber);
    }

    public Disposable activeHealthEncurage(String id, ProgressSuscriber<ActiveHealthEncurageBean> subscriber){
        return ReClient.call(miaoApi.activeHealthEncurage(id),subscriber);
    }


    @Override
    public Disposable messagePrompt(ProgressSuscriber<List<MessageDot>> subscriber){
        return ReClient.call(miaoApi.messagePrompt(),subscriber);
    }

    @Override
    public Disposable getBannerInfo(ProgressSuscriber<List<BannerInfo>> subscriber){
        // The banner request always carries the fixed placement key "personalCenter", so only
        // banners configured for that placement come back.
        return ReClient.call(miaoApi.getBanner("personalCenter"),subscriber);
    }

    @Override
    public Disposable getPersonalInfo(ProgressSuscriber<PersonalInfoBean> subscriber) {
        return ReClient.call(miaoApi.getPersonalInfo(),subscriber);
    }



    @Override
    public Disposable getEnterpriseDetail(ProgressSuscriber subscriber) {
        // Takes a raw ProgressSuscriber, so the payload type is not checked here and the
        // subscriber must handle whatever the endpoint returns.
        return ReClient.call(miaoApi.getEnterpriseDetail(),subscriber);
    }

    @Override
    public Disposable changeDataSource(Map map, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.changeDataSource(map),subscriber);
    }

    @Override
    public Disposable getExchangeCoins(int page , int size , String mtoken, ProgressSuscriber<BankGoodsBean> subscriber) {
        return ReClient.call(miaoApi.getExchangeCoins("1" , "1000" , mtoken),subscriber);
    }

    @Override
    public Disposable exchangeSubsidy(int type , int id , ProgressSuscriber subscriber) {
        // Both the subsidy type and the item id travel as ints to the pay backend, unlike the
        // miaoApi exchange, which takes a String id.
        return ReClient.call(payApi.exchangeSubsidy(type , id),subscriber);
    }

    @Override
    public Disposable getSubsidyDetail(int page , int size , ProgressSuscriber subscriber) {
        // Here page and size are forwarded as given, so paging is controlled entirely by the
        // caller.
        return ReClient.call(payApi.getSubsidyDetail(page , size),subscriber);
    }

    @Override
    public Disposable remindAdministratorRecharge(int id , ProgressSuscriber subscriber) {
        return ReClient.call(payApi.remindAdministratorRecharge(id),subscriber);
    }

    @Override
    public Disposable getSubsidyMoney(ProgressSuscriber subscriber) {
        return ReClient.call(payApi.getSubsidyMoney(),subscriber);
    }

    @Override
    public Disposable getExchangeSubsidy(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getExchangeSubsidy(),subscriber);
    }

    @Override
    public Disposable getDuiBaGoodDetail(String id , ProgressSuscriber subscriber) {
        // The good's detail comes from the third-party API by id rather than from the main
        // backend.
        return ReClient.call(thirdApi.getDuiBaMain(id),subscriber);
    }

    @Override
    public Disposable getDuiBaGoods(Map map, ProgressSuscriber subscriber) {
        return ReClient.call(thirdApi.getDuiBaGoods(new HashMap()),subscriber);
    }

    @Override
    public Disposable getHealthControl(ProgressSuscriber subscriber){
        return ReClient.call(miaoApi.getHealthControl(),subscriber);
    }

    @Override
    public Disposable updatePersonalize(String key, String value, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.updatePersonalizeInfo(key,value),subscriber);
    }

    @Override
    public Disposable getRewards(Map<String, String> map, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.getRewards(map),subscriber);
    }


    @Override
    public Disposable getPersonalize(ProgressSuscriber<PersonalizeVo> subscriber) {
        return ReClient.call(miaoApi.getPersonalizeInfo(),subscriber);
    }

    @Override
    public Disposable myInquisition(Map<String, String> map, ProgressSuscriber<ConsultationHistory> subscriber) {
        return ReClient.call(miaoApi.myInquisition(map),subscriber);
    }

    @Override
    public Disposable getMemberInfo(ProgressSuscriber<List<MemberInfoVo>> subscriber) {
        // Member info comes from the newer backend interface, miaoNewApi, not from miaoApi.
        return ReClient.call(miaoNewApi.memberInfo(),subscriber);
    }

    @Override
    public Disposable getHealthCoin(ProgressSuscriber<HealthCoinVo> subscriber) {
        // Also served by miaoNewApi; the coin balance arrives as a HealthCoinVo domain object
        // rather than a data-layer bean.
        return ReClient.call(miaoNewApi.getHealthCoin(),subscriber);
    }

    public Disposable getHealthTargetState(ProgressSuscriber<HealthTargetStateVo> subscriber){
        return ReClient.call(miaoApi.getHealthTargetState(),subscriber);
    }

    @Override
    public Disposable getHospitalOrderList(Map<String, String> map, ProgressSuscriber<RegistrationOrderlistBean> subscriber) {
        return ReClient.call(miaoApi.getHospitalOrderList(map),subscriber);
    }

    @Override
    public Disposable feedbackList(ProgressSuscriber<List<FeedBackProblem>> subscriber) {
        return ReClient.call(miaoApi.feedbackList(),subscriber);
    }

    @Override
    public Disposable feedbackType(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.feedbackType(),subscriber);
    }

    @Override
    public Disposable uploadFeedback(Map map, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.uploadFeedback(map),subscriber);
    }

    @Override
    public Disposable getMTasks(ProgressSuscriber<MTasksBrean> subscriber) {
        return ReClient.call(miaoApi.getMTasks(),subscriber);
    }

    @Override
    public Disposable getUserEntinfoQuery(ProgressSuscriber<List<UserEnterpriseBean>> subscriber) {
        return ReClient.call(miaoApi.getUserEntinfoQuery(),subscriber);
    }

    @Override
    public Disposable updateUserInfo(Map map, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.updateUserInfo(map),subscriber);
    }

    @Override
    public Disposable getUserServiceInfoQuery(ProgressSuscriber<List<UCServiceInfoBeanOrgin>> subscriber) {
        return ReClient.call(miaoApi.getUserServiceInfoQuery(),subscriber);
    }


    @Override
    public Disposable getHealthRecord(ProgressSuscriber<HealthRecordBean> subscriber) {
        return ReClient.call(miaoApi.getHealthRecord(),subscriber);
    }


    /**
     * startDate is passed as a plain string, so its format must match what the server expects;
     * nothing here parses or checks it.
     */
    public Disposable getHealthTargetInfo(String startDate, ProgressSuscriber<List<HealthTargetDataVo>> subscriber){
        return ReClient.call(miaoApi.getHealthTargetInfo(startDate),subscriber);
    }

    @Override
    public Disposable getCarouselData(ProgressSuscriber<List<CarouselBean>> subscriber) {
        return ReClient.call(miaoApi.getCarouselData(),subscriber);
    }

    @Override
    public Disposable getSignData(ProgressSuscriber<BankSignBean> subscriber) {
        // Sends an empty map as the request parameters, so the sign data is chosen by the server
        // from the session alone.
        return ReClient.call(miaoApi.getSignData(new HashMap()),subscriber);
    }

    public Disposable getCmccTokenReg(String token, ProgressSuscriber<User> subscriber) {
        // Divides the millisecond clock by 1000 with long division, so the fraction is dropped:
        // 12345 ms becomes 12 s, sent with the token.
        return ReClient.call(miaoApi.cmccTokenReg(token ,System.currentTimeMillis()/1000),subscriber);
    }

    public Disposable shanYanCmccTokenReg(String token, ProgressSuscriber<User> subscriber) {
        // The incoming token is a JSON text rather than a bare token; text that is not valid JSON
        // makes parseObject throw before any request is built.
        JSONObject jsonObject = JSON.parseObject(token);
        // Only the "token" field is sent, through the single-argument cmccTokenReg, with no
        // timestamp; getString gives null if the field is absent.
        return ReClient.call(miaoApi.cmccTokenReg(jsonObject.getString("token")),subscriber);
    }

    /**
     * Argument order here is userId, token, mobile, matching one bindCmccToken signature; the
     * shanYan variant below uses a different one.
     */
    public Disposable getBindCmccTokenReg(Long userId,String token, String mobile, ProgressSuscriber<QuickBindMobileBean> subscriber) {
        return ReClient.call(miaoApi.bindCmccToken(userId ,token,mobile),subscriber);
    }
    /**
     * params, token, mobile and type are all forwarded unchanged to mergeAccount; type is an int
     * code whose meaning is set by the server.
     */
    public Disposable toMergeAccount(String params, String token, String mobile, int type, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.mergeAccount(params,token,mobile,type),subscriber);
    }

    public Disposable shanYanBindCmccTokenReg(String mobile, Long userId,String token, ProgressSuscriber<QuickBindMobileBean> subscriber) {
        // As in shanYanCmccTokenReg, the token parameter holds JSON and only its "token" field is
        // used.
        JSONObject jsonObject = JSON.parseObject(token);
        // This call puts the extracted token first, then userId, then mobile, which selects the
        // String-first bindCmccToken signature rather than the Long-first one used above.
        return ReClient.call(miaoApi.bindCmccToken(jsonObject.getString("token") ,userId,mobile),subscriber);
    }

    public Disposable toUnBindAccount(Long userId, int type, ProgressSuscriber<StatusBean> subscriber) {
        // The int type tells the server which linked account to unbind for this user.
        return ReClient.call(miaoApi.unBindAccount(userId,type),subscriber);
    }

    @Override
    public Disposable uploadEmail(Map map, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.uploadEmail(map),subscriber);
    }

    @Override
    public Disposable changeHeadPic(Map map, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.changeHeadPic(map),subscriber);
    }

    @Override
    public Disposable getWalletDetails(int page , int size ,ProgressSuscriber<WalletDetailBean> subscriber) {
        return ReClient.call(miaoApi.getWalletDetails(page , size),subscriber);
    }

    @Override
    public Disposable getDeviceList(Map<String,String> map, ProgressSuscriber<MyDeviceListBean> subscriber) {
        return ReClient.call(miaoApi.getDeviceList(map),subscriber);
    }

    @Override
    public Disposable taskList(Context context, ProgressSuscriber<TaskPlan> subscriber) {
        // Location is kept in the "common" preference file; a Context is needed only to open it.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context,"common");
        // Each read falls back to an empty string, so if no location was ever stored, the task
        // list is requested with empty province, city and district.
        String province = sharedPreferencesUtil.read("cur_province", "");
        String city = sharedPreferencesUtil.read("cur_city", "");
        String district = sharedPreferencesUtil.read("cur_district", "");
        // The three location strings are sent in province, city, district order to match the
        // taskList parameters.
        return ReClient.call(miaoApi.taskList(province,city,district),subscriber);
    }

    @Override
    public Disposable widthDrawMoney(Map map, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.widthDrawMoney(map),subscriber);
    }

    @Override
    public Disposable getCanWidthDraw(String token ,ProgressSuscriber<StatusBean> subscriber) {
        // The token is passed to the server to decide whether withdrawal is allowed; the answer
        // comes back as a StatusBean.
        return ReClient.call(miaoApi.getCanWidthDraw(token),subscriber);
    }

    @Override
    public Disposable getUserLevel(ProgressSuscriber<UserLevelBean> subscriber) {
        // Like getSignData, it sends an empty parameter map and relies on the session to identify
        // the user.
        return ReClient.call(miaoApi.getUserLevel(new HashMap()),subscriber);
    }

    @Override
    public Disposable orderUpdate(Map map, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.orderUpdate(map),subscriber);
    }


    @Override
    public Disposable getAlipayAuthInfo(long id, ProgressSuscriber<AuthInfoBean> subscriber) {
        // The id is a primitive long, so callers must unbox any nullable user id before calling.
        return ReClient.call(miaoApi.getAlipayAuthInfo(id),subscriber);
    }

    @Override
    public Disposable setPassword(Map map, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.setPassword(map),subscriber);
    }

    @Override
    public Disposable getNeedReceiveM(ProgressSuscriber<ReceiveMBean> subscriber) {
        return ReClient.call(miaoApi.getNeedReceiveM(),subscriber);
    }

    @Override
    public Disposable receiveM(String token, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.receiveM(token),subscriber);
    }

    @Override
    public Disposable certification(String type, ProgressSuscriber<CertificationBean> subscriber) {
        // The certification type is passed as a String; its allowed values are set by the server.
        return ReClient.call(miaoApi.certification(type),subscriber);
    }

    @Override
    public Disposable getUserWalletInfo(Map map, ProgressSuscriber<WalletInfo> subscriber) {
        // The wallet query takes its filters from the caller's map as given.
        return ReClient.call(miaoApi.getUserWalletInfo(map),subscriber);
    }

    @Override
    public Disposable getRewardsList(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getRewardsList(),subscriber);
    }

    @Override
    public Disposable addWithdrawWay(Map map, ProgressSuscriber<StatusBean> subscriber) {
        return ReClient.call(miaoApi.addWithdrawWay(map),subscriber);
    }

    @Override
    public Disposable getCanWithdrawWay(Map map, ProgressSuscriber<WalletWithdrawBean> subscriber) {
        return ReClient.call(miaoApi.getCanWithdrawWay(map),subscriber);
    }

    @Override
    public Disposable signIn(long userId, String token, ProgressSuscriber<SignBean> subscriber) {
        return ReClient.call(miaoApi.signIn(userId,token),subscriber);
    }

    @Override
    public Disposable getInviteTotal(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getInviteTotal(),subscriber);
    }

    @Override
    public Disposable getVerifycode(String mobile, ProgressSuscriber<StatusBean> subscriber) {
        // Only the mobile number is sent; the code is delivered by the server, and the result
        // reports just the status.
        return ReClient.call(miaoApi.getVerifycode(mobile),subscriber);
    }


    @Override
    public Disposable getMDetails(int status, int page, ProgressSuscriber<MDetailBean> subscriber) {
        return ReClient.call(miaoApi.getMDetails(status,page),subscriber);
    }
    @Override
    public Disposable thirdpartBind(Map map, ProgressSuscriber<String> subscriber) {
        // Builds the chain by hand instead of using ReClient.call: ErroResumeFunc turns errors
        // into a resumed stream, the request and its disposal run on the io scheduler, and results
        // are delivered on the Android main thread, where UI updates are allowed.
        miaoApi.thirdpartBind(map)
                .onErrorResumeNext(new ErroResumeFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Returns the subscriber itself as the Disposable (the declared return type means
        // ProgressSuscriber must implement Disposable), so disposing it detaches the caller from
        // this request.
        return subscriber;
    }
}
