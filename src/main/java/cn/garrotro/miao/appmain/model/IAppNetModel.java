/*
 * Contract for the app module's network requests, implemented by AppNetModel. Each method takes
 * the request arguments plus a ProgressSuscriber that receives the result, and returns a
 * Disposable the caller keeps to cancel the request. Map parameters are raw, so keys and value
 * types are not checked at compile time; AppNetModel forwards each map unchanged to its API call.
 */
package cn.garrotro.miao.appmain.model;

import cn.garrotro.data.repository.net.GetSecretBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public interface IAppNetModel {

    /**
     * The params map is sent as is; its keys are set by the endpoint, not by this interface.
     */
    Disposable getSecretTest(Map params, ProgressSuscriber subscriber);

    Disposable getNoSecretTest(Map params, ProgressSuscriber subscriber);

    /**
     * Takes a typed GetSecretBean instead of a map.
     */
    Disposable getAesSecret(GetSecretBean bean, ProgressSuscriber subscriber);

    Disposable gethealthSignData(ProgressSuscriber subscriber);


    Disposable getHealthSignTheme(Map param, ProgressSuscriber subscriber);

    Disposable getHealthSignAlarm(Map param, ProgressSuscriber subscriber);

    Disposable setHealthSignAlarm(Map param, ProgressSuscriber subscriber);


    Disposable getServiceTime(ProgressSuscriber subscriber);

    Disposable getTaskReport(ProgressSuscriber subscriber);

    /**
     * AppNetModel fixes the page size at 20, so the page number is the only paging input; getMyMsg
     * works the same way.
     */
    Disposable getSystemMsg(int page, ProgressSuscriber subscriber);
    Disposable getMyMsg(int page, ProgressSuscriber subscriber);

    Disposable getRecommend(ProgressSuscriber subscriber);

    Disposable getCompanyMsg(ProgressSuscriber subscriber);

    Disposable slimmingTrain(ProgressSuscriber subscriber);

    /**
     * AppNetModel forwards this value as the plan type, whatever name it has here.
     */
    Disposable getRecommendPlanList(String profileId, ProgressSuscriber subscriber);

    /**
     * todayStartTime is a primitive long, so unlike the boxed parameters elsewhere it cannot be
     * null.
     */
    Disposable getRecommendDietList(int pageNum, int pageSize, long todayStartTime, ProgressSuscriber subscriber);

    Disposable getRecommendGoodsList(int pageNum, ProgressSuscriber subscriber);

    /**
     * The boxed Long values may be null; the time and percentage strings are passed on without
     * parsing.
     */
    Disposable energyExpenditure(Long energyIntake, Long heat, Long virtualTime, String startTime, String endTime, String percentage, ProgressSuscriber subscriber);

    Disposable queryHotMenu(String queryStr, String menuType, ProgressSuscriber subscriber);

    Disposable queryCourse(String courseName, String type, ProgressSuscriber subscriber);

    Disposable changeTheme(Map themeValue, ProgressSuscriber subscriber);

    Disposable getWeekAndMonthMission(ProgressSuscriber subscriber);

    /**
     * dailyWeekId is boxed and may be null, while weekday is a primitive int.
     */
    Disposable getSomeDayMission(int weekday, Long dailyWeekId, ProgressSuscriber subscriber);

    Disposable getTodayMission(ProgressSuscriber subscriber);

    Disposable finishMission(int day, ProgressSuscriber subscriber);

    Disposable appShare(ProgressSuscriber subscriber);

    Disposable readMessage(Map id, ProgressSuscriber subscriber);

    Disposable getRecommendPlan(ProgressSuscriber subscriber);

    Disposable receiveGift(String mId, ProgressSuscriber subscriber);

    Disposable createOrder(int type, Long orderId, ProgressSuscriber subscriber);

    /**
     * final on interface parameters has no effect on implementations.
     */
    Disposable getUserRank(final String profileId, final ProgressSuscriber subscriber);

    Disposable getInfoSearch(String conds, ProgressSuscriber subscriber);

    /**
     * AppNetModel returns the subscriber itself here and delivers results on the main thread.
     */
    Disposable appInit(ProgressSuscriber subscriber);

    /**
     * AppNetModel forwards the first argument as its type parameter.
     */
    Disposable getMChartData(String deviceType, String grouptype, ProgressSuscriber subscriber);

    Disposable getMProgress(String deviceType, String type, ProgressSuscriber subscriber);


    Disposable getRankList(String deviceType, String grouptype, String csTypeEnum, ProgressSuscriber subscriber);

    /**
     * AppNetModel sends this map to the homeBoxAndStars endpoint.
     */
    Disposable getStartInfo(final Map params, ProgressSuscriber subscriber);

    Disposable getRemindTime(ProgressSuscriber subscriber);

    Disposable getStartLevelGift(ProgressSuscriber subscriber);

    Disposable operateMessage(Map map, ProgressSuscriber subscriber);

    Disposable deleteMessage(Map map, ProgressSuscriber subscriber);

    Disposable getBoxAward(Map map, ProgressSuscriber subscriber);

    Disposable getBoxAwardInfo(ProgressSuscriber subscriber);

    Disposable getLeiJiAwardInfo(Long begin, Long end, ProgressSuscriber subscriber);

    Disposable getHealthValueDetail(ProgressSuscriber subscriber);

    /**
     * Takes no arguments; AppNetModel supplies a fixed one.
     */
    Disposable commodity(ProgressSuscriber subscriber);

    Disposable getUserHealthQuestionList(ProgressSuscriber subscriber);

    Disposable healthRepair(Map param, ProgressSuscriber subscriber);

    Disposable getUserStatistics(ProgressSuscriber subscriber);

    Disposable articleSearch(String conds, ProgressSuscriber subscriber);

    Disposable circleSearch(String conds, ProgressSuscriber subscriber);

    Disposable getMessageInfo(String id, ProgressSuscriber subscriber);
    Disposable getUDeskMsgList(ProgressSuscriber subscriber);

    Disposable toUDeskRead(ProgressSuscriber subscriber);

    /**
     * There is no profile id parameter because AppNetModel reads it from UserManager.
     */
    Disposable getUserHealthPlanInfo(ProgressSuscriber subscriber);

    Disposable getNoReadMessageCount(Map param, ProgressSuscriber subscriber);

    Disposable getUnReadMessageCount(Map param, ProgressSuscriber subscriber);

    Disposable getMessageContent(Map param, ProgressSuscriber subscriber);

    Disposable updateMessageReadStatus(Map param, ProgressSuscriber subscriber);

    Disposable updateAllMessageReadStatus(Map param, ProgressSuscriber subscriber);

    Disposable userInfoUpdate(Map param, ProgressSuscriber subscriber);

    Disposable userInfoGatherIsComplete(ProgressSuscriber subscriber);

    Disposable getHealthSignStatus(ProgressSuscriber subscriber);
}
