/*
 * Builds the request URLs the SDK uses: REST endpoints on an API host and H5 page addresses on a
 * separate web host, each chosen by the static DEBUG flag. Nothing is cached, so every builder
 * reads the flag afresh and setDEBUG affects only URLs built after it. Every H5 builder reads the
 * H5 version from MiaoPrivaRoManager's singleton at call time and appends it as the version
 * parameter.
 */
package com.privaro;

import androidx.annotation.NonNull;

import cn.garrotro.miao.appconfig.AppConfig;

import com.privaro.manager.MiaoPrivaRoManager;

public class Urls {
    /**
     * Global switch between test and production hosts, read by every URL builder on each call.
     */
    public static boolean DEBUG;

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void setDEBUG(boolean DEBUG) {
        Urls.DEBUG = DEBUG;
    }


    @NonNull
    private static String getUrlHost() {
        // Example: with DEBUG true, getTaskList yields the test API host followed by
        // /miaosdk/vip/task/listToday.
        return "https://" + (isDEBUG() ? "apitest.example" : "api.example");
    }

    /**
     * 获取动作纠正列表
     *
     * @return
     */
    public static String getCorrectionList() {
        // Unlike the other REST endpoints, this base URL comes from AppConfig, which is handed the
        // debug flag to pick its own host.
        return AppConfig.getInstance().getPRIVARO_API_URL(isDEBUG()) + "/movement/selectTrainingRecord/correctionList";
    }

    @NonNull
    public static String getH5UrlHost() {
        return "https://" + (isDEBUG()? "sdktest.example":"sdk.example");
    }

    public static String getH5_HealthNovice_url() {
        return getH5UrlHost() + "/cloud/noviceUser/healthNovice?version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_MakeCard_url(String clockItem, String tabType) {
        // tabType "clock" selects the card page; any other value, null included, selects the index
        // page, and both then get tabType and version appended. E.g. clockItem "run" with tabType
        // "clock" gives the H5 host +
        // /cloud/makeCard/card?clockItem=run&tabType=clock&version=<v>.
        return ("clock".equals(tabType) ? (getH5UrlHost() + "/cloud/makeCard/card?clockItem=" + clockItem) : (getH5UrlHost() + "/cloud/makeCard/index?clockItem=" + clockItem)) + "&tabType=" + tabType + "&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    /**
     * 制定目标
     *
     * @param goalName
     * @return
     */
    public static String getH5_OpenTarget_url(String goalName) {
        return getH5UrlHost() + "/cloud/noviceUser/healthTarget?goalName=" + goalName + "&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_SportDetail_url(String sportName) {
        return getH5UrlHost() + "/cloud/sport/mySportDetail?sportName=" + sportName + "&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_collection_url(String taskId) {
        return getH5UrlHost() + "/cloud/task/collectTaskDetail?taskId=" + taskId + "&fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_intelligentTraining_url(String prescription, String planId, String beginDate, String current, String cycle, String weight) {
        return getH5UrlHost() + "/motion/motionList?prescription=" + prescription + "&planId=" + planId + "&beginDate=" + beginDate + "&current=" + current + "&cycle=" + cycle + "&weight=" + weight + "&fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_list_url() {
        return getH5UrlHost() + "/cloud/task/newTaskList?fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_motionDetail_url(String sportName) {
        return getH5UrlHost() + "/motion/motionList?sportName=" + sportName + "&fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_motionList_url(String taskId) {
        // The current time in milliseconds is appended as a bare query token, so two calls with
        // the same taskId yield different URLs.
        return getH5UrlHost() + "/cloud/motion/motionList?taskId=" + taskId + "&fromApp=true&" + System.currentTimeMillis() + "&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_plan_change_url(String planId) {
        return getH5UrlHost() + "/cloud/plan/joinPlanChange?planId=" + planId + "&fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_plan_join_url(String planId) {
        return getH5UrlHost() + "/cloud/plan/joinPlan?planId=" + planId + "&fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    /**
     * 计划报告
     *
     * @param planId
     * @return
     */
    public static String getH5_plan_report_url(String planId) {
        return getH5UrlHost() + "/cloud/plan/planReport?planId=" + planId + "&fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    /**
     * 计划列表
     *
     * @return
     */
    public static String getH5_plan_url() {
        return getH5UrlHost() + "/cloud/plan/myPlan?fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    /**
     * 康复详情
     *
     * @param name
     * @return
     */
    public static String getH5_recoveryDetail_url(String name) {
        return getH5UrlHost() + "/motion/recovery/recoveryDetail?name=" + name + "&fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_rplanList_url() {
        return getH5UrlHost() + "/cloud/plan/rplanList?fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    public static String getH5_taskDetail_url(String taskId, boolean taskComplete, boolean beFree) {
        // Booleans render as true or false through string concatenation, and a timestamp token
        // makes each URL differ, as in getH5_motionList_url.
        return getH5UrlHost() + "/cloud/task/newTaskDetail?taskId=" + taskId + "&taskComplete=" + taskComplete + "&beFree=" + beFree + "&fromApp=true&" + System.currentTimeMillis() + "&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    /**
     * 获取计划详情
     *
     * @param planId
     * @param hasOwn
     * @param fromHXY
     * @return
     */
    public static String getH5_vipPlanDetail_url(String planId, boolean hasOwn, int fromHXY) {
        // The hasOwn parameter name is read from TaskConstant.hasOwnKey, a mutable static, so
        // reassigning that field changes the query key here.
        return getH5UrlHost() + "/cloud/plan/vipPlanDetail?planId=" + planId + "&" + TaskConstant.hasOwnKey + "=" + hasOwn + "&fromHXY=" + fromHXY + "&fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version();
    }

    /**
     * 获取计划列表
     *
     * @return
     */
    public static String getH5_vipplan_url(int borderColor) {
        // borderColor is written in decimal after the version, so a packed colour int with its
        // high bit set appears as a negative number.
        return getH5UrlHost() + "/cloud/plan/vipPlan?fromApp=true&version=" + MiaoPrivaRoManager.getInstance().getH5Version()+"&borderc="+borderColor;
    }

    /**
     * 获取任务列表
     *
     * @return
     */
    public static String getTaskList() {
        // The REST endpoints built on getUrlHost depend only on DEBUG, not on AppConfig.
        return getUrlHost() + "/miaosdk/vip/task/listToday";
    }

    public static String getMInfo() {
        return getUrlHost() + "/miaosdk/userInfo/v4/navigation";
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static String getVersion() {
        return getUrlHost() + "/miaosdk/userInfo/version/get";
    }


}
