/*
 * Builds the web page addresses the app opens. Each method fetches the current H5UrlsDefault
 * through H5Manager, so a refreshH5Urls call changes what later calls return. Most methods simply
 * return one of that object's getters. A few assemble the address here: they pick production or
 * test hosts with AppConfig.isReal() and append query values by plain string concatenation. Some
 * also add the profile id, token or app id taken from UserManager and AppConfig.
 */
package cn.garrotro.miao.dataswap.weburl;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.dataswap.BaseApplication;

import me.jessyan.autosize.utils.LogUtils;

/**
 *
 * H5页面跳转链接
 *
 */
public class H5Urls {

    /**
     * Never yields null, because H5Manager falls back to defaults. The first call in a process may
     * read shared preferences to build the set.
     */
    private static H5UrlsDefault getUrls() {
        return H5Manager.getInstance().getH5Urls();
    }


    // 成长币规则说明
    public static String getHealthCoin(){
        return getUrls().getHealthCoin();
    }

    //社交规则
    public static String getCIRCLEDETAILS() {
        return getUrls().getCIRCLEDETAILS();
    }

    //文章
    public static String getARTICLEDETAILS() {
        return getUrls().getARTICLEDETAILS();
    }

    public static String getACCOUNT_DELETE() {
        return getUrls().getACCOUNT_DELETE();
    }

    public static String getACTION_GOODSDETAILS_URL() {
        return getUrls().getACTION_GOODSDETAILS_URL();
    }

    public static String getSTAR_LEVEL() {
        return getUrls().getSTAR_LEVEL();
    }

    public static String getSPORTPROBLEM_URL() {
        return getUrls().getSPORTPROBLEM_URL();
    }

    public static String getSLIMMINGROBLEM_URL() {
        return getUrls().getSLIMMINGROBLEM_URL();
    }

    public static String getSLEEPPROBLEM_URL() {
        return getUrls().getSLEEPPROBLEM_URL();
    }

    public static String getTMALL_HOME() {
        return getUrls().getTMALL_HOME();
    }

    public static String getTMALL_RULE() {
        return getUrls().getTMALL_RULE();
    }

    // 领取礼品详情
    public static String getGIFT_URL() {
        return getUrls().getGIFT_URL();
    }

    // 领取礼品详情
    public static String getGIFTLIST_URL() {
        return getUrls().getGIFTLIST_URL();
    }

    // 您的订单信息
    public static String getMONEYORDER_URL() {
        return getUrls().getMONEYORDER_URL();
    }


    /**
     * 流量赠送--业务说明
     * @return
     */
    public static String getPermissionUrl() {
        // Delegates to the PERMISSION_DETAIL getter, whose name differs from this method's.
        return getUrls().getPERMISSION_DETAIL();
    }

    /**服务考评**/
    public static String getServiceValuation() {
        return getUrls().getServiceValuation();
    }

    /**
     * 服务协议
     * @return
     */
    public static String getTERMS_SERVICE_URL() {
        return getUrls().getTERMS_SERVICE_URL();
    }

    /**
     * 每日返利
     */
    public static String getDailyReturn() {
        // Delegates to the DAILY_RETURN getter.
        return getUrls().getDAILY_RETURN();
    }

    /**
     * 补贴使用规则
     * @return
     */
    public static String getSUBSIDY_RULE_URL() {
        return getUrls().getSUBSIDY_RULE_URL();
    }

    /**
     * 邀请好友规则
     * @return
     */
    public static String getREGISTER_INVITEFRIEND_URL() {
        return getUrls().getREGISTER_INVITEFRIEND_URL();
    }
    /**
     * 补贴领取成功
     * @return
     */
    public static String getSUCCESS_URL() {
        return getUrls().getSUCCESS_URL();
    }

    /**
     * 补贴失败
     */
    public static String getFAIL_URL() {
        return getUrls().getFAIL_URL();
    }


    /**
     * 验证码获取页面
     * @return
     */
    public static String getCOMPOSE_URL() {
        return getUrls().getCOMPOSE_URL();
    }

    /**
     * 业务说明
     */
    public static String getBIND_EXPLAIN_URL() {
        return getUrls().getBIND_EXPLAIN_URL();
    }

    /**
     * 业务说明
     */
    public static String getLOOK_COMPOSE_URL() {
        return getUrls().getLOOK_COMPOSE_URL();
    }

    /**
     * 服务协议
     */
    public static String getPRIVACY_POLICY_URL() {
        return getUrls().getPRIVACY_POLICY_URL();
    }

    /**
     * 顾问服务
     * @return
     */
    public static String getZhaoHangUrl() {
        return getUrls().getZhaoHangUrl();
    }

    public static String getLOVE_SHARE_URL() {
        return getUrls().getLOVE_SHARE_URL();
    }

    /**
     * 检查攻略
     * @return
     */
    public static String getFOODINDEX() {
        return getUrls().getFOODINDEX();
    }

    /**
     * 检查攻略
     * @return
     */
    public static String getFOODINDEX_DETAIL() {
        return getUrls().getFOODINDEX_DETAIL();
    }

    /**
     * 爱心公寓
     */
    public static String getLOVE_APARTMENT() {
        return getUrls().getLOVE_APARTMENT();
    }

    /**
     * 意外险h5
     */
    public static String getINSURANCE() {
        return getUrls().getINSURANCE();
    }

    public static String getINSURANCE_URL() {
        return getUrls().getINSURANCE_URL();
    }

    /**
     * 员工福利
     * @return
     */
    public static String getENTERPRISE_WELFARE() {
        return getUrls().getENTERPRISE_WELFARE();
    }

    /**
     * 企业回答问题活动
     * @return
     */
    public static String getENTERPRISE_ACTIVITY() {
        return getUrls().getENTERPRISE_ACTIVITY();
    }

    public static String getEnterpriseHealthyIntroduction() {
        return getUrls().getEnterpriseHealthyIntroduction();
    }

    /**
     * 会员活动
     */
    public static String getEMEMBER_ACTIVITY() {
        return getUrls().getEMEMBER_ACTIVITY();
    }

    /**
     * 会员福利
     */
    public static String getEMEMBER_WELFARE() {
        return getUrls().getEMEMBER_WELFARE();
    }

    /**
     * 我的会员
     */
    public static String getMY_MEMBER() {
        return getUrls().getMY_MEMBER();
    }

    /**
     * 会员中心h5
     * @return
     */
    public static String getMY_MEMBER_ENTERPRISE() {
        return getUrls().getMY_MEMBER_ENTERPRISE();
    }

    public static String getMY_INSURANCE() {
        return getUrls().getMY_INSURANCE();
    }



    /**
     * 我的fitness
     */
    public static String getMY_PHYSICAL() {
        return getUrls().getMY_PHYSICAL();
    }


    public static String getMY_MEMBER_PHYSICAL() {
        return getUrls().getMY_MEMBER_PHYSICAL();
    }


    /**
     * 1小时呼叫运动师页面
     * @return
     */
    public static String getSPORT_DETAIL() {
        return getUrls().getSPORT_DETAIL();
    }

    /**
     * 1小时呼叫饮食规划页面
     * @return
     */
    public static String getSLIMMING_DETAIL() {
        return getUrls().getSLIMMING_DETAIL();
    }

    /**
     * 日常运动
     * @return
     */
    public static String getSPORT_REPORT_DETAIL() {
        return getUrls().getSPORT_REPORT_DETAIL();
    }

    public static String getSLEEP_REPORT_DETAIL() {
        return getUrls().getSLEEP_REPORT_DETAIL();
    }

    public static String getREPORTTIP_URL() {
        return getUrls().getREPORTTIP_URL();
    }

    /**
     * 儿童智能体测
     * @return
     */
    public static String getCHILD_BUG_URL() {
        return getUrls().getCHILD_BUG_URL();
    }

    public static String getH5_HOST() {
        return getUrls().getH5_HOST();
    }

    public static String getHEALTHEVALUATE_HISTORY() {
        return getUrls().getHEALTHEVALUATE_HISTORY();
    }

    public static String getHEALTHINDEX_HISTORY() {
        return getUrls().getHEALTHINDEX_HISTORY();
    }

    public static String getHEALTHINDEX() {
        return getUrls().getHEALTHINDEX();
    }

    public static String getEXAMINATION_APPOINTLIST() {
        return getUrls().getEXAMINATION_APPOINTLIST();
    }

    public static String getEXAMINATION_NO_HOSPITAL() {
        return getUrls().getEXAMINATION_NO_HOSPITAL();
    }

    /**
     * 网页地址
     * @return
     */
    public static String getUrlGoflow() {
        return getUrls().getUrlGoflow();
    }

    public static String getMiaoHealthFileUrl(String midtoken, String prefix, String suffix, int type) {
        // Passes all four arguments unchanged and in the same order; the URL itself is built by
        // H5UrlsDefault.
        return getUrls().getHealthFileUrl(midtoken, prefix, suffix, type);
    }

    public static String getHEALTH_ACTIVITY() {
        return getUrls().getHEALTH_ACTIVITY();
    }

    public static String getHEALTH_FORMIAO_URL(long id) {
        // The id is forwarded to getFor_MIAO_URL, which builds the address.
        return getUrls().getFor_MIAO_URL(id);
    }

    public static String getFlashSale() {
        // Maps to the getFlASH_SALE getter, spelled as it stands there.
        return getUrls().getFlASH_SALE();
    }

    public static String getSENDTOPIC() {
        return getUrls().getSENDTOPIC();
    }

    public static String getExaminationMain() {
        // Returns the value of getExamination.
        return getUrls().getExamination();
    }

    /**
     * 权益中心
     *
     * @return
     */
    public static String getEquityCenter(String phone) {
        // The phone is appended as given, so a null phone produces "?mobile=null". The base
        // address must carry no query string of its own, because "?" is added here.
        return getUrls().getEquityCenter() + "?mobile=" + phone;
    }

    /**
     * 自测用药
     *
     * @return
     */
    public static String getZiCeYongyao(String midToken) {
        // Same pattern as getEquityCenter: "?midtoken=" plus the token, appended unencoded.
        return getUrls().getZiCeYongyao() + "?midtoken=" + midToken;
    }

    /**
     * 网页地址
     *
     * @return
     */
    public static String getHEALTHHIS_URL() {
        return getUrls().getHEALTHHIS_URL();
    }

    public static String getENTERPRISE_AIRE_INFIRMARY(){
        return getUrls().getENTERPRISE_AIRE_INFIRMARY();
    }

    public static String getONE_KEY_CALORY(){
        return getUrls().getONE_KEY_CALORY();
    }

    public static String getONE_KEY_NUTRIMENT(){
        return getUrls().getONE_KEY_NUTRIMENT();
    }

    /**
     * 关于我们
     *
     * @return
     */
    public static String getNEWS_SETTING() {
        return getUrls().getNEWS_SETTING();
    }

    /**
     * 消息推送
     *
     * @return
     */
    public static String getNEWS_LIST() {
        return getUrls().getNEWS_LIST();
    }

    public static String getTELE_DOCTOR() {
        return getUrls().getTELE_DOCTOR();
    }

    public static String getTLECONSULTATION_URL() {
        return getUrls().getTLECONSULTATION_URL();
    }

    public static String getPLATFORMORDER() {
        return getUrls().getPLATFORMORDER();
    }

    public static String getDATAQUSETION_URL() {
        return getUrls().getDATAQUSETION_URL();
    }

    /**
     * 中心链接
     *
     * @return
     */
    public static String getNEWS_HOME() {
        return getUrls().getNEWS_HOME();
    }

    public static String getCHECKSTAND() {
        return getUrls().getCHECKSTAND();
    }

    /**
     * 口腔
     *
     * @return
     */
    public static String getORAL_CAVITY_SERVICE() {
        return getUrls().getORAL_CAVITY_SERVICE();
    }

    public static String getMyActivity() {
        return getUrls().getMyActivity();
    }

    /**
     * 领取礼品详情
     */
    public static String getGOODSLIST_URL() {
        return getUrls().getGOODSLIST_URL();
    }

    /**
     * 领取礼品详情
     */
    public static String getGOODSLIST_HAREWARE_URL() {
        // Delegates to the HARDWARE getter even though this method's own name is spelled
        // differently.
        return getUrls().getGOODSLIST_HARDWARE_URL();
    }

    public static String getMANDISEASEEVALUATE() {
        return getUrls().getMANDISEASEEVALUATE();
    }

    /**
     * 合作医院 合作康复中心
     */
    public static String getCUSTOMER_SERVICE() {
        return getUrls().getCUSTOMER_SERVICE();
    }

    /**
     * 城市急救高清
     */
    public static String getCITY_FIRST_AID() {
        return getUrls().getCITY_FIRST_AID();
    }

    /**
     * 国外服务
     */
    public static String getOVERSEAS_SERVICE() {
        return getUrls().getOVERSEAS_SERVICE();
    }

    public static String getNEWS_DETAIL() {
        return getUrls().getNEWS_DETAIL();
    }

    public static String getMIAO_LOTTERY() {
        return getUrls().getMIAO_LOTTERY();
    }

    public static String getTipsDetail(String tipId, String url) {
        // Chooses the online or test host pattern by AppConfig.isReal() and formats it with the
        // integer 1 as its only argument. The tip path and parameters are added, then the HTTPS
        // prefix. For example, tipId "42" and url "3" give the prefix + host +
        // "index/miaoNews/details.html?id=42&fs=2&status=3". Despite its name, the url parameter
        // only fills the status value.
        String url1 = String.format((AppConfig.getInstance().isReal() ? getUrls().H5_ONLINE_HOST : getUrls().H5_TEST_HOST), 1);
        String url2 = url1 + "index/miaoNews/details.html?id=" + tipId + "&fs=2&status=" + url;
        // Logs the same string that is returned.
        LogUtils.d("getTipsDetail : " + getUrls().HTTPS + url2);
        return getUrls().HTTPS + url2;
    }

    public static String getUseMedicineRecordDetail(int id) {
        // Built like getTipsDetail: the formatted host plus the reminder path with the int id,
        // then the HTTPS prefix. For example, id 5 ends in "drugsremind.html?id=5".
        String url1 = String.format((AppConfig.getInstance().isReal() ? getUrls().H5_ONLINE_HOST : getUrls().H5_TEST_HOST), 1);
        String url2 = url1 + "index/reminder/drugsremind.html?id=" + id;
        return getUrls().HTTPS + url2;
    }

    public static String getUPGRADE_URL() {
        return getUrls().getUPGRADE_URL();
    }

    public static String getCARDTICKET_URL() {
        return getUrls().getCARDTICKET_URL();
    }

    /**
     * 服药提醒列表地址
     */
    public static String getUseMedicineRemindUrl() {
        // Returns the value of getUseMedicineRemindTime.
        return getUrls().getUseMedicineRemindTime();
    }


    /**
     * 意见反馈
     */
    public static String getFEED_BACK() {
        return getUrls().getFEED_BACK();
    }

    /**
     * 收藏夹
     */
    public static String getCOLLECTION_URL() {
        return getUrls().getCOLLECTION_URL();
    }

    public static String getADDRESS_URL() {
        return getUrls().getADDRESS_URL();
    }

    /**
     * 健康评估问题
     */
    public static String getHealthManagerTab() {
        // Returns the value of getHealthTabUrl.
        return getUrls().getHealthTabUrl();
    }

    /**
     * 健康档案问卷提交
     */
    public static String getHealthEvaluate() {
        return getUrls().getHealthEvaluate();
    }

    public static String getHealthReport() {
        return getUrls().getHealthReport();
    }

    public static String getHealthClassAudio() {
        return getUrls().getHealthClassAudio();
    }

    public static String getHealthClassAudioList() {
        // Returns the value of getHealthClassListAudio.
        return getUrls().getHealthClassListAudio();
    }

    public static String getHealthClassVideo() {
        return getUrls().getHealthClassVideo();
    }

    public static String getHealthClassOrder() {
        return getUrls().getHealthClassOrder();
    }

    public static String getHealthClassHistory() {
        return getUrls().getHealthClassHistory();
    }

    public static String getDuojinActivity(int sourceId) {
        return getUrls().getDuojinActivity(sourceId);
    }

    public static String getAllPlanUrlV5_5(boolean fullNavigation) {
        // Lets H5UrlsDefault build the plan list address with the navigation flag. getAllPlanUrl
        // below builds a fixed address here instead.
        return getUrls().getAllPlanUrl(fullNavigation);
    }

    public static String getAllPlanUrl() {
        // Joins the release or test app host with the fixed hash route "plan/all". getMyPlanUrl
        // differs only in the route "plan/my".
        return AppConfig.getInstance().isReal() ?
                getUrls().H5_MIAO_HEALTH_APP_HOST_RELEASE + "miao_major/index.html#/plan/all" :
                getUrls().H5_MIAO_HEALTH_APP_HOST_TEST + "miao_major/index.html#/plan/all";
    }

    public static String getMyPlanUrl() {
        return AppConfig.getInstance().isReal() ?
                getUrls().H5_MIAO_HEALTH_APP_HOST_RELEASE + "miao_major/index.html#/plan/my" :
                getUrls().H5_MIAO_HEALTH_APP_HOST_TEST + "miao_major/index.html#/plan/my";
    }

    /**
     * 获取云测体感练习界面
     */
    public static String getCloudPlanDetail() {
        // Returns the address up to "planId=" with no value, so the caller must append the plan
        // id. The subdomain prefix is "sdk" in production and "sdktest" otherwise.
        return "https://" + ((AppConfig.getInstance().isReal() ? "sdk" : "sdktest") + ".h5service.example/pay/plan/planDetail?planId=");
    }

    public static String getCloudVipDetail(int planStatus, int planId, int rewardType) {
        // A negative rewardType leaves the rewardType parameter out, while zero or above includes
        // it. For example, planStatus 1, planId 7 and rewardType -1 end in
        // "vipPlanDetail?planId=7&planStatus=1". With rewardType 2, "&rewardType=2" is added.
        if (rewardType < 0) {
            return "https://" + ((AppConfig.getInstance().isReal() ? "sdk" : "sdktest") + ".h5service.example/pay/plan/vipPlanDetail?planId=" + planId + "&planStatus=" + planStatus);
        } else {
            return "https://" + ((AppConfig.getInstance().isReal() ? "sdk" : "sdktest") + ".h5service.example/pay/plan/vipPlanDetail?planId=" + planId + "&planStatus=" + planStatus + "&rewardType=" + rewardType);
        }
    }

    /**
     * 获取云测列表界面
     *
     * @return
     */
    public static String getCloudPlanList() {
        // The same host choice as getCloudPlanDetail, with a fixed task list path and no
        // parameters.
        return "https://" + ((AppConfig.getInstance().isReal() ? "sdk" : "sdktest") + ".h5service.example/pay/task/taskList");
    }

    /**
     * 计划列表
     */
    public static String getMinePlanList() {
        // Uses the H5_ONLINE or H5_TEST field, which differs from the host fields getMyPlanUrl
        // uses. The path is joined with its leading "/".
        return (AppConfig.getInstance().isReal() ? getUrls().H5_ONLINE : getUrls().H5_TEST) + ("/miao_major/index.html#/plan/my");
    }

    /**
     * 云计划任务详情
     *
     * @return
     */
    public static String toCloudTaskDetail() {
        // The task detail address takes no parameters here; any needed values must be added by the
        // caller.
        return "https://" + ((AppConfig.getInstance().isReal() ? "sdk" : "sdktest") + ".h5service.example/pay/task/taskDetail");
    }

    public static String getCloudTestPlan(int taskInfoId) {
        // The task info id fills the planId parameter, and testType is fixed at 2.
        return "https://" + ((AppConfig.getInstance().isReal() ? "sdk" : "sdktest") + ".h5service.example/pay/testing/testing?testType=2&planId=" + taskInfoId);
    }


    /**
     * 云计划奖励详情
     *
     * @return
     */
    public static String getCloudPlanReport(int planId) {
        // The plan id is appended to planReport. getCloudPlanReport2 differs only in the
        // "planReport2" path.
        return "https://" + ((AppConfig.getInstance().isReal() ? "sdk" : "sdktest") + ".h5service.example/pay/plan/planReport?planId=" + planId);
    }

    public static String getMLifeShareUrl() {
        return getUrls().getMLifeShareUrl();
    }

    public static String getCloudPlanReport2(int planId) {
        return "https://" + ((AppConfig.getInstance().isReal() ? "sdk" : "sdktest") + ".h5service.example/pay/plan/planReport2?planId=" + planId);
    }

    public static String getMBasicInfoUrl() {
        // Joins the cloud SDK host, release or test, with the fixed "cloud/noviceUser/person"
        // path.
        String url = (AppConfig.getInstance().isReal() ? getUrls().H5_MIAO_CLOUD_SDK_HOST_RELEASE : getUrls().H5_MIAO_CLOUD_SDK_HOST_TEST) + ("cloud/noviceUser/person");
        return url;
    }


    // 历史测评列表
    public static String getAssessHistory() {
        return getUrls().getHealthAssessHistory();
    }

    // bmi 模型
    public static String getBMICounter() {
        return getUrls().getBMICounter();
    }

    // 体成分 模型
    public static String getFatCounter() {
        return getUrls().getFatCounter();
    }

    public static String getWeightCounter() {
        return getUrls().getWeightCounter();
    }

    //  代谢模型
    public static String getMetabolismCounter() {
        return getUrls().getMetabolismCounter();
    }

    //  腰臀比
    public static String getWaistHip() {
        return getUrls().getWaistHip();
    }

    // 测评
    public static String getAssess() {
        return getUrls().getHealthAssess();
    }


    public static String getMedalDetail() {
        return getUrls().getMedalDetail();
    }

    public static String getLetMeKnowYouUrl() {
        return getUrls().getLetMeKnowYouUrl();
    }

    public static String getAiReport() {
        // Returns the value of getAI_REPORT.
        return getUrls().getAI_REPORT();
    }

    public static String getHValueGetAllUrl(String recordId) {
        // The pattern from H5UrlsDefault is filled in this order: record id, app id, profile id as
        // a string, then the user token. The specifiers in the pattern must match that order and
        // count, or String.format fails or misplaces the values.
        return String.format(getUrls().getHValueGetAllUrl(), recordId, AppConfig.getInstance().getCOUNTLY_APPID(),
                UserManager.getInstance(BaseApplication.getApplication()).getProfile_id() + "",
                UserManager.getInstance(BaseApplication.getApplication()).getToken());
    }

    public static String getMIAOCIRCLE() {
        return getUrls().getMIAOCIRCLE();
    }

    public static String getQNAssessUrl(String KEY) {
        return getUrls().getQNAssessUrl(KEY);
    }

    public static String getQNAssessUrlNoBtn(String KEY) {
        return getUrls().getQNAssessUrlNoBtn(KEY);
    }

    public static String getIllnessAssess_URL() {
        return getUrls().getIllnessAssess_URL();
    }

    public static String getMINGCI_JIESHI() {
        return getUrls().getMINGCI_JIESHI();
    }

    public static String getHomeMedical(String code) {
        return getUrls().getHomeMedical(code);
    }

    public static String getHomeRule(String code) {
        return getUrls().getHomeRule(code);
    }

    public static String getCircleShareUrl(long circleId) {
        // The circle id is appended directly to the post detail base. For example, 15 gives that
        // base + "15", so the base must end where the id belongs.
        return getUrls().getCirclePostDetail() + circleId;
    }

    public static String getYouZanAuth() {
        return getUrls().getYouZanAuth();
    }

    public static String getXINGJI_URL() {
        return getUrls().getXINGJI_URL();
    }

    public static String getWELFARE_LIST() {
        return getUrls().getWELFARE_LIST();
    }

    public static String getRECOMENT_BANNER() {
        return getUrls().getRECOMENT_BANNER();
    }

    public static String getHomeManageService() {
        return getUrls().getHomeManageService();
    }

    public static String getHValueDetail(long caseId, long profile_id) {
        // The subdomain is "h" in production and "htest" otherwise. The caseId fills appId: caseId
        // 3 and profile_id 9 end in "home?appId=3&profileId=9".
        return "https://h" + ((AppConfig.getInstance().isReal() ? "" : "test") + ".h5service.example/mobile/home?appId=" + caseId + "&profileId=" + profile_id);

    }

    public static String getValueHQuestionYouUrl(String url, String profileId) {
        // Does not read the cached URL set. It appends with "&", so the url passed in must already
        // contain a "?" query part.
        String result = url + "&profileId=" + profileId;
        LogUtils.d("getValueHQuestionYouUrl urls : " + result);
        return result;
    }

    public static String getImHealthOpen() {
        return getUrls().getImHealthOpen();
    }

    public static String getImHealthRenew() {
        return getUrls().getImHealthRenew();
    }

    public static String getImHealthGroupOpen() {
        return getUrls().getImHealthGroupOpen();
    }

    public static String getImHealthRenewOnEnd() {
        // Maps to the getImHelathRenewOnEnd getter, spelled as it stands there.
        return getUrls().getImHelathRenewOnEnd();
    }

    /**
     * 常见问题
     */
    public static String get_insure_explain() {
        return getUrls().get_insure_explain();
    }

    public static String get_insure_guide(int type) {
        // The type is passed through unchanged, and H5UrlsDefault picks the guide for it.
        return getUrls().get_insure_guide(type);
    }

    public static String get_insure_home() {
        return getUrls().get_insure_home();
    }

    public static String get_insure_join() {
        return getUrls().get_insure_join();
    }

    public static String getOnlinContactUrl() {
        return getUrls().getOnlinContactUrl();
    }

    public static String getMIAOCLOUD_AI(String chatId, String frameIndex) {
        // Chat id and frame index are forwarded in order to getMIAOClOUD_AI. The sound variant
        // below takes the same arguments.
        return getUrls().getMIAOClOUD_AI(chatId, frameIndex);
    }

    public static String getMIAOCLOUD_SOUND_AI(String chatId, String frameIndex) {
        return getUrls().getMIAOCLOUDSoundAI(chatId, frameIndex);
    }

    /**
     * 首次体验
     *
     * @param animExercise
     * @return
     */
    public static String getMIAOCLOUD_FirstLook(String animExercise) {
        // Supplies, in this order, the profile id as a string, the app id from AppConfig and the
        // exercise argument.
        return getUrls().getFirstLook(UserManager.getInstance(BaseApplication.getApplication()).getProfile_id() + "", AppConfig.getInstance().getCOUNTLY_APPID(),
                animExercise);
    }

    public static String getSetTarget() {
        return getUrls().getSetTarget();
    }

    /**
     * 营养调整计划监测值
     ***/
    public static String getClockInDetailUrl(String summaryId, Long clockInId, Long recordId) {
        // The ids are boxed Long values, so null may be passed; they are forwarded unchanged.
        return getUrls().getClockInDetailUrl(summaryId, clockInId, recordId);
    }

    public static String getWalletRules() {
        return getUrls().getWALLET_RULES();
    }

    public static String getDuoJin7Activity() {
        return getUrls().getDuoJin7Activity();
    }

    public static String getPressureSoliderUrl(String height) {
        // The height string is forwarded as is. getSugarSoliderUrl below does the same for its own
        // address.
        return getUrls().getPressureSoliderUrl(height);
    }
    public static String getSugarSoliderUrl(String height) {
            return getUrls().getSugarSoliderUrl(height);
    }

    public static String getMyStudy(){
        return getUrls().getMyStudy();
    }

    public static String getAssessResultUrl(String powerId) {
        // The power id is forwarded to H5UrlsDefault, which builds the result address.
        return getUrls().getAssessResultUrl(powerId);
    }
}
