/*
 * Network facade for the app module: each method builds a request on one of the API interfaces
 * obtained from ApiFactory and hands it with the caller's ProgressSuscriber to ReClient.call,
 * returning the Disposable that call gives back. Results reach the caller only through the
 * subscriber; no method caches or transforms responses. One instance is shared through
 * getInstance, and appInit alone wires its own schedulers instead of using ReClient.call.
 */
package cn.garrotro.miao.appmain.model;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.GetSecretBean;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.exception.ErroResumeFunc;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.ImApi;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.dataswap.BaseApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AppNetModel implements IAppNetModel {

    /**
     * API handles are fetched from ApiFactory once, when the singleton is built, and reused for
     * every request.
     */
    private MiaoApi miaoApi = ApiFactory.getMiaoApi();
    private MiaoNewApi miaoNewApi = ApiFactory.getMiaoNewApi();
    private ImApi imApi = ApiFactory.getImApi();

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile AppNetModel instance;
    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private AppNetModel() {}

    public static AppNetModel getInstance() {
        // The outer check skips locking once the instance exists; the inner one, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AppNetModel.class) {
                if (instance == null) {
                    instance = new AppNetModel();
                }
            }
        }
        return instance;
    }

    /**
     * The three secret-related calls go to miaoNewApi, passing the params or the bean through
     * unchanged.
     */
    @Override
    public Disposable getSecretTest(Map params, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.getSecretTest(params), subscriber);
    }

    @Override
    public Disposable getNoSecretTest(Map params, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.getNoSecretTest(params), subscriber);
    }

    @Override
    public Disposable getAesSecret(GetSecretBean bean, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.getAesSecret(bean), subscriber);
    }

    /**
     * Health-sign calls use miaoApi; the theme request maps to its getThemeData endpoint.
     */
    @Override
    public Disposable gethealthSignData(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getHealthSignData(), subscriber);
    }

    @Override
    public Disposable getHealthSignTheme(Map params, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getThemeData(params), subscriber);
    }

    @Override
    public Disposable getHealthSignAlarm(Map params, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getHealthSignAlarm(params), subscriber);
    }

    @Override
    public Disposable setHealthSignAlarm(Map params, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.setHealthSignAlarm(params), subscriber);
    }

    @Override
    public Disposable getServiceTime(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getServiceTime(), subscriber);
    }

    @Override
    public Disposable getTaskReport(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getTaskReport(), subscriber);
    }

    /**
     * Page size is fixed at 20 for both message lists, so callers pass only the page number.
     */
    @Override
    public Disposable getSystemMsg(int page, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getSystemMsg(page, 20), subscriber);
    }

    @Override
    public Disposable getMyMsg(int page, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getMyMsg(page, 20), subscriber);
    }

    @Override
    public Disposable getRecommend(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getRecommend(), subscriber);
    }

    @Override
    public Disposable getCompanyMsg(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getCompanyMsg(), subscriber);
    }

    /**
     * The plan, diet, goods, energy, menu and course calls below go to miaoNewApi with their
     * arguments unchanged.
     */
    @Override
    public Disposable slimmingTrain(ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.slimmingTrain(), subscriber);
    }

    @Override
    public Disposable getRecommendPlanList(String planType, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.getRecommendPlanList(planType), subscriber);
    }

    @Override
    public Disposable getRecommendDietList(int pageNum, int pageSize, long todayStartTime, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.getRecommendDietList(pageNum, pageSize, todayStartTime), subscriber);
    }

    @Override
    public Disposable getRecommendGoodsList(int pageNum, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.getRecommendGoodsList(pageNum), subscriber);
    }

    /**
     * All six values are forwarded in this order; the boxed Long parameters let callers pass null,
     * which is handed on as is.
     */
    @Override
    public Disposable energyExpenditure(Long energyIntake, Long heat, Long virtualTime, String startTime, String endTime, String percentage, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.energyExpenditure(energyIntake, heat, virtualTime, startTime, endTime, percentage), subscriber);
    }

    @Override
    public Disposable queryHotMenu(String queryStr, String menuType, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.queryHotMenu(queryStr, menuType), subscriber);
    }

    @Override
    public Disposable queryCourse(String courseName, String type, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.queryCourse(courseName, type), subscriber);
    }

    /**
     * From here the theme, mission, message, gift, order, rank and search calls use miaoApi.
     */
    @Override
    public Disposable changeTheme(Map themeValue, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.changeTheme(themeValue), subscriber);
    }

    @Override
    public Disposable getWeekAndMonthMission(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getWeekAndMonthMission(), subscriber);
    }

    @Override
    public Disposable getSomeDayMission(int weekday, Long dailyWeekId, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getSomeDayMission(weekday, dailyWeekId), subscriber);
    }

    @Override
    public Disposable getTodayMission(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getTodayMission(), subscriber);
    }

    @Override
    public Disposable finishMission(int day, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.finishMission(day), subscriber);
    }

    @Override
    public Disposable appShare(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.appShare(), subscriber);
    }

    @Override
    public Disposable readMessage(Map Id, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.readMessage(Id), subscriber);
    }

    @Override
    public Disposable getRecommendPlan(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getRecommendPlan(), subscriber);
    }

    @Override
    public Disposable receiveGift(String RedPacketId, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.receiveGift(RedPacketId), subscriber);
    }

    @Override
    public Disposable createOrder(int type, Long orderId, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.createOrder(type, orderId), subscriber);
    }

    @Override
    public Disposable getUserRank(final String profileId, final ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getUserRank(profileId), subscriber);
    }

    @Override
    public Disposable getInfoSearch(String conds, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getInfoSearch(conds), subscriber);
    }

    /**
     * Unlike the other methods, builds its own chain: errors pass through ErroResumeFunc before
     * reaching the subscriber, the work subscribes and unsubscribes on the io scheduler, and
     * results are delivered on the Android main thread.
     */
    @Override
    public Disposable appInit(ProgressSuscriber subscriber) {
        miaoApi.appInit()
                .onErrorResumeNext(new ErroResumeFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Returns the subscriber itself as the handle; it is the Disposable the caller disposes to
        // stop receiving results.
        return subscriber;
    }

    @Override
    public Disposable getMChartData(String type, String grouptype, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getMChartData(type, grouptype), subscriber);
    }

    @Override
    public Disposable getMProgress(String deviceType, String type, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getMProgress(deviceType, type), subscriber);
    }

    @Override
    public Disposable getRankList(String deviceType, String grouptype, String csTypeEnum, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getRankList(deviceType, grouptype, csTypeEnum), subscriber);
    }

    /**
     * Maps to the homeBoxAndStars endpoint with params unchanged.
     */
    @Override
    public Disposable getStartInfo(final Map params, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.homeBoxAndStars(params), subscriber);
    }

    /**
     * The reminder time comes from miaoNewApi's remindTime.
     */
    @Override
    public Disposable getRemindTime(ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.remindTime(), subscriber);
    }

    @Override
    public Disposable getStartLevelGift(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getStartLevelGift(), subscriber);
    }

    @Override
    public Disposable operateMessage(Map param, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.operateMessage(param), subscriber);
    }

    @Override
    public Disposable deleteMessage(Map param, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.deleteMessage(param), subscriber);
    }

    @Override
    public Disposable getBoxAward(Map param, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getBoxAward(param), subscriber);
    }

    @Override
    public Disposable getBoxAwardInfo(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getBoxAwardInfo(), subscriber);
    }

    /**
     * Both bounds are boxed Longs forwarded as given.
     */
    @Override
    public Disposable getLeiJiAwardInfo(Long begin, Long end, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getLeiJiAwardInfo(begin, end), subscriber);
    }

    /**
     * The health value, commodity and question list calls switch back to miaoNewApi.
     */
    @Override
    public Disposable getHealthValueDetail(ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.healthValueDetail(), subscriber);
    }

    @Override
    public Disposable commodity(ProgressSuscriber subscriber) {
        // Always sends the constant 3 as the only argument, so callers cannot choose it.
        return ReClient.call(miaoNewApi.commodity(3), subscriber);
    }

    @Override
    public Disposable getUserHealthQuestionList(ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.userHealthQuestionList(), subscriber);
    }

    /**
     * Maps to getHealthRepair on miaoApi.
     */
    @Override
    public Disposable healthRepair(Map param, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getHealthRepair(param), subscriber);
    }

    @Override
    public Disposable getUserStatistics(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getUserStatistics(), subscriber);
    }

    @Override
    public Disposable articleSearch(String conds, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.articleSearch(conds), subscriber);
    }

    @Override
    public Disposable circleSearch(String conds, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.circleSearch(conds), subscriber);
    }

    @Override
    public Disposable getMessageInfo(String id, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getMessageInfo(id), subscriber);
    }

    /**
     * Maps to the API's getUDeskList; no paging arguments are sent.
     */
    @Override
    public Disposable getUDeskMsgList(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getUDeskList(), subscriber);
    }

    @Override
    public Disposable toUDeskRead(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.toUDeskRead(), subscriber);
    }

    @Override
    public Disposable getUserHealthPlanInfo(ProgressSuscriber subscriber) {
        // Builds the params from the profile UserManager holds at call time, turning the id into a
        // string by concatenation, so callers pass no id.
        Map<String, String> params = new HashMap<>();
        params.put("profileId", UserManager.getInstance(BaseApplication.getApplication()).getProfile_id() + "");
        return ReClient.call(miaoNewApi.getUserHealthPlanInfo(params), subscriber);
    }

    /**
     * The message count, content and read-status calls use miaoNewApi; the two update calls map to
     * updateMessageStatus and updateAllMessageStatus.
     */
    @Override
    public Disposable getNoReadMessageCount(Map param, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.getNoReadMessageCount(param), subscriber);
    }

    @Override
    public Disposable getUnReadMessageCount(Map param, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.getUnReadMessageCount(param), subscriber);
    }

    @Override
    public Disposable getMessageContent(Map param, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.getMessageContent(param), subscriber);
    }

    @Override
    public Disposable updateMessageReadStatus(Map param, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.updateMessageStatus(param), subscriber);
    }

    @Override
    public Disposable updateAllMessageReadStatus(Map param, ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.updateAllMessageStatus(param), subscriber);
    }

    /**
     * The user info update goes to miaoApi, while the completeness check uses miaoNewApi.
     */
    @Override
    public Disposable userInfoUpdate(Map param, ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.userInfoUpdate(param), subscriber);
    }

    @Override
    public Disposable userInfoGatherIsComplete(ProgressSuscriber subscriber) {
        return ReClient.call(miaoNewApi.userInfoGatherIsComplete(), subscriber);
    }

    /**
     * Maps to the API's getHealthSighState endpoint.
     */
    @Override
    public Disposable getHealthSignStatus(ProgressSuscriber subscriber) {
        return ReClient.call(miaoApi.getHealthSighState(), subscriber);
    }
}
