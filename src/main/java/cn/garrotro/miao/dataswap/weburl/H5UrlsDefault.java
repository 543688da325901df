/*
 * Builds the web page addresses the app opens, choosing between a release and a test environment
 * from the AppConfig flag that each instance reads once when it is constructed. Most getters join
 * a relative page path to the base from getH5_HOST, which is formatted and cached on first use;
 * the activity, class, "new" and client-less bases are cached the same way. Some pages have a full
 * address per environment and are picked directly, without any cached base. Several getters return
 * a template with %s placeholders, or a path ending in a query key, and leave the caller to format
 * it or append the value.
 */
package cn.garrotro.miao.dataswap.weburl;

import android.text.TextUtils;

import cn.garrotro.miao.appconfig.AppConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The environment flag and every cached base are instance fields, so each new instance asks
 * AppConfig again and rebuilds its own bases on first use.
 */
public class H5UrlsDefault {


    /**跳转新的微信小程序的连接*/
    public static String IM_HEALTH_OPEN="mall2/healthteach.html?sertype=1";
    public static String IM_HEALTH_GROUP_OPEN = "mall2/trainlist.html?sertype=2";
    public static String IM_HELATH_RENEW="mall/platformOrder.html";
    public static String IM_HELATH_RENEW_ON_END="mall2/healrenew.html?fullscreen=1&sertype=1";

    //个人中心健康币详情页
    public static String HEALTH_COIN = "/miao_major/index.html#/healcoin/my";

    public String LOVE_SHARE_URL = "index/loveApartment/inviteJoin.html";

    //活动：我的运动体检
    public String MY_PHYSICAL = "index/examination/m-index-vant.html?fs=2";
    //活动：我的会员
    public String MY_MEMBER = "member-center/index.html?fs=2";
    public String MY_MEMBER_PHYSICAL = "member-center/health-card.html?fs=2";
    public String MY_MEMBER_ENTERPRISE = "member-center/enterprise-card.html?fs=2";

    //专家服务评价
    public String SERVICE_VALUATION = "serve/index.html";
    public static String EQUITY_CENTER = "myRights/rightList.html";


    /**
     * Scheme prefix for the scheme-less host templates. Fields that use it in their initializers
     * must stay declared after it, because Java rejects a forward reference by simple name in an
     * instance field initializer.
     */
    public String HTTPS = "https://";
    /**
     * %d takes the client number, and getH5_HOST always passes 1. With the release flag set, the
     * cached base therefore ends in online/client/1/assets/html/, while the test base ends in
     * test/client/1/src/html/.
     */
    public String H5_ONLINE_HOST = "web.appsite.example/online/client/%d/assets/html/"; // 要拼接上https
    public String H5_TEST_HOST = "webtest.appsite.example/test/client/%d/src/html/"; // 要拼接上https
    /**
     * Has four %s placeholders, filled in order with page, appId, profileId and token.
     * getHValueGetAllUrl returns the template unformatted, so the caller must supply all four
     * values.
     */
    public String H5_HEALTH_H_VALUE_TEST = HTTPS + "webnewtest.appsite.example/#/hplatform/%s?appId=%s&profileId=%s&token=%s&fs=2";
    public String H5_HEALTH_H_VALUE_RELEASE = HTTPS + "webnew.appsite.example/#/hplatform/%s?appId=%s&profileId=%s&token=%s&fs=2";

    public String H5_MIAO_CLOUD_SDK_HOST_TEST = "http://sdktest.cloudsite.example/";
    public String H5_MIAO_CLOUD_SDK_HOST_RELEASE = "https://sdk.cloudsite.example/";

    public String H5_MIAO_HEALTH_APP_HOST_TEST = "https://h5test.appsite.example/";
    public String H5_MIAO_HEALTH_APP_HOST_RELEASE = "https://h5.appsite.example/";

    /**
     * Leading slash because getClockInDetailUrl joins it to H5_ONLINE or H5_TEST and then appends
     * the query with "?".
     */
    public String CLOCK_DETAIL = "/miao_major/index.html#/device/report/detail";
    /**
     * Same as H5_ONLINE_HOST and H5_TEST_HOST, but ends at the assets or src directory without
     * html/. getH5_H0ST_NEW also formats it with client 1.
     */
    public String H5_ONLINE_HOST_NEW = "web.appsite.example/online/client/%d/assets/";
    public String H5_TEST_HOST_NEW = "webtest.appsite.example/test/client/%d/src/";
    /**
     * Stops before the client number and has no placeholder, so getH5_HOST_1 joins it to HTTPS
     * without formatting.
     */
    public String H5_ONLINE_HOST_1 = "web.appsite.example/online/client/";
    public String H5_TEST_HOST_1 = "webtest.appsite.example/test/client/";

    /**
     * No trailing slash, so every path joined to these (HEALTH_COIN, CLOCK_DETAIL, the plan and
     * activity routes) begins with "/".
     */
    public String H5_TEST = HTTPS + "h5test.appsite.example";
    public String H5_ONLINE = HTTPS + "h5.appsite.example";
    /**
     * Activity base, joined to HTTPS unformatted by getH5_ACTIVITY_GATE. The release value ends
     * with a slash, so the paths appended to it start without one.
     */
    public String H5_ONLINE_HOST_ACTIVITY = "web.appsite.example/online/activity/";    // 要拼接上https
    public String H5_TEST_HOST_ACTIVITY = "webtest.appsite.example/test/activity/";

    public String URL_GOFLOW_ONLINE = "https://web.appsite.example/online/activity/loseweight/html/goFlow.html";
    public String URL_GOFLOW_TEST = "https://webtest.appsite.example/test/activity/loseweight/html/goFlow.html";
    /**
     * Lazy caches, null until their getter first runs. Each getter fills its own field once and
     * returns it afterwards. Since isReal does not change after construction, a cached base always
     * matches the current environment.
     */
    private String H5_HOST;
    private String H5_HOST_1;
    private String H5_HOST_ACTIVITY;
    private String H5_HOST_NEW;
    /**
     * Class bases end at "#/", so the audio, video and study paths appended to them land inside
     * the hash route.
     */
    public String H5_CLASS_ONLINE_HOST = "webclass.appsite.example/#/";
    public String H5_CLASS_TEST_HOST = "webclasstest.appsite.example/#/";
    public String URL_DISEASE_ONLINE = "https://weixin.medsite.example/app/intelligen_recipe-219-index.htm";
    public String URL_DISEASE = "https://weixintest.medsite.example/app/intelligen_recipe-214-index.htm";

    /**
     * Returned whole by getZhaoHangUrl. It ends with "?", so any query is left to the caller to
     * append.
     */
    public String ZHAOHANG_SHOW_URL_RELEASE = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?PrePayEUserP?";
    public String ZHAOHANG_SHOW_URL_TEST = "http://203.0.113.66:801/netpayment/BaseHttp.dll?PrePayEUserP?";
    /**
     * These templates already contain a "?modules=" query, which is why getMIAOClOUD_AI appends
     * its parameters with "&".
     */
    public String MIAOCLOUD_AI_RELEASE = "https://hi.cloudsite.example/manager/health/index?modules=nutrition";
    public String MIAOCLOUD_AI_TEST = "https://hitest.cloudsite.example/manager/health/index?modules=nutrition";

    /**
     * Bare host names, reused by the four derived fields below. They must stay declared above them
     * so that the initializers compile.
     */
    public String MIAOCLOUD_HOST_TEST = "hitest.cloudsite.example";
    public String MIAOCLOUD_HOST_RELEASE = "hi.cloudsite.example";

    /**
     * The three placeholders take profileId, appId and qn_id in that order, which matches the
     * order getFirstLook passes its arguments.
     */
    public String MIAOCLOUD_FIRST_RELEASE = HTTPS + MIAOCLOUD_HOST_RELEASE + "/evaluation/index?profileId=%s&appId=%s&qn_id=%s";
    public String MIAOCLOUD_FIRST_TEST = HTTPS + MIAOCLOUD_HOST_TEST + "/evaluation/index?profileId=%s&appId=%s&qn_id=%s";

    /**
     * Scheme plus host with no trailing slash; the MIAOCLOUD_QN_* paths below each begin with "/"
     * to complete the address.
     */
    public String MIAOCLOUD_HI_HOST_TEST = HTTPS + MIAOCLOUD_HOST_TEST;
    public String MIAOCLOUD_HI_HOST_RELEASE = HTTPS + MIAOCLOUD_HOST_RELEASE;

    /**
     * getQNAssessUrl fills these placeholders with profileId, QN_ASSESS and QNID. The NO_CHANNELID
     * variant is identical except that it omits channelId, and the RESULT path takes only
     * profileId and appId.
     */
    public String MIAOCLOUD_QN_ASSESS = "/xingtai/index?profileId=%s&appId=%s&qn_id=%s&channelId=app";
    public String MIAOCLOUD_QN_ASSESS_NO_CHANNELID = "/xingtai/index?profileId=%s&appId=%s&qn_id=%s";
    public String MIAOCLOUD_QN_ASSESS_RESULT = "/xingtai/evaluationReport?profileId=%s&appId=%s";


    public String MIAO_CLOUD_SOUND_AI_RELEASE = "https://hi.cloudsite.example/manager/miaoapp/index?modules=nutrition";
    public String MIAO_CLOUD_SOUND_AI_TEST = "https://hitest.cloudsite.example/manager/miaoapp/index?modules=nutrition";

    /**
     * Path appended to the activity base, not to the main H5 host, by getMLifeShareUrl.
     */
    public static String MLIFE_SHARE_URL = "pages/download3/index.html";
    /**
     * anything can use this class and not write too much number
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HealthEnum {
        /**
         * Members of an annotation type are implicitly public static final. SOURCE retention drops
         * the annotation after compilation, and because it declares no elements, tagging a
         * parameter with it does not make the compiler limit the argument to these values.
         */
        String HEALTH_ARCHIVE = "archive";
        String HEALTH_PAYINFO = "payinfo";
        /**
         * getHealthFileUrl compares the id argument against this value and, on a match, builds the
         * address without the key=value pair.
         */
        String HEALTH_HISTORY = "history";
        String HEALTH_FREELIST = "freeList";
    }

    /**
     * anything can use this class and not write too much number
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HealthArchiveKey {
        /**
         * Used as the key half of the key=value pair that getHealthFileUrl places after fs=2.
         */
        String HEALTH_KEY_TAB = "tab";
        String HEALTH_KEY_ID = "id";
    }

    /**
     * anything can use this class and not write too much number
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface H5Params {
        String H_VALUE_PROBLEM = "problem";
        String H_VALUE_RISK = "risk";
    }

    /**
     * Takes id, key and value in that order. The history case cuts the template at its last "&",
     * so any edit that adds an "&" after the key=value pair would change where that cut falls.
     */
    public String HEALTH_FILE_RELEASE = HTTPS + "webnew.appsite.example/#/evaluate/%s?fs=2&%s=%s";
    public String HEALTH_FILE_DEBUG = HTTPS + "webnewtest.appsite.example/#/evaluate/%s?fs=2&%s=%s";

    /**
     * Full addresses with client 1 fixed in the text. getLetMeKnowYouUrl returns them directly, so
     * the getH5_HOST cache plays no part in these.
     */
    public String LET_ME_KNOW_YOU_RELEASE = HTTPS + "web.appsite.example/online/client/1/src/html/today/data.html?fs=2";
    public String LET_ME_KNOW_YOU_TEST = HTTPS + "webtest.appsite.example/test/client/1/src/html/today/data.html?fs=2";

    public static String AI_REPORT = "index/examination/ai-report.html";
    public static String HEALTH_REPORT = "index/examination/health-report.html";

    public String NEARLY_USE_MEDICINE_TEST = HTTPS + "webtest.appsite.example/test/client/1/src/html/index/reminder/remdindlist.html?fs=2&type=1";
    public String NEARLY_USE_MEDICINE_RELEASE = HTTPS + "web.appsite.example/online/client/1/assets/html/index/reminder/remdindlist.html?fs=2&type=1";

    /**
     * 吃药提醒Url拼接部分
     */
    private String USE_MEDICINE_URL = "index/reminder/remdindlist.html?fs=2&type=1";
    /**
     * 假报告的url
     */
    public String REPORTTIP_URL = "userCenter/allHomeMedicalReport/reportTip.html?qrcode=";
    public String MINGCI_JIESHI = "userCenter/allHomeMedicalReport/explain.html";
    public String SPORTPROBLEM_URL = "userCenter/commonQuestion/sportProblem.html";
    public String SLIMMINGPROBLEM_URL = "userCenter/commonQuestion/loseweightProblem.html";
    public String SLEEPPROBLEM_URL = "userCenter/commonQuestion/sleepProblem.html";
    public String TERMS_SERVICE_URL = "userCenter/agreent/agreent.html";
    public String PRIVACY_POLICY_URL = "userCenter/agreent/policy.html";
    public String ACCOUNT_DELETE = "userCenter/agreent/logout.html";
    public String DATAQUSETION_URL = "userCenter/dataQusetion/dataQusetion.html";
    public String UPGRADE_URL = "index/doctorSeek/onlineSeek.html?type=9";
    public String TLECONSULTATION_URL = "index/doctorSeek/phoneSeek.html?type=8";
    public String XINGJI_URL = "index/loveApartment/award.html?fullscreen=1";
    public String GIFTLIST_URL = "index/giftBags/giftList.html?fullscreen=1";
    /**
     * Ends with "type=", and get_insure_guide appends its int argument directly.
     */
    private String mInsure_guide = "mInsure/guide.html?fullscreen=1&type=";
    private String mInsure_explain = "mInsure/explain.html";
    private String mInsure_home = "mInsure/home.html?fullscreen=1";
    private String mInsure_join = "mInsure/join.html?fullscreen=1";


    public String SUCCESS_URL = "mall/success.html";
    public String FAIL_URL = "mall/fail.html";
    //头条
    public String NEWS_HOME = "index/miaoNews/newsIndex.html";
    /**
     * NEWS_LIST and NEWS_DETAIL end with "idFlag=", and their getters add no value, so callers
     * append the id.
     */
    public String NEWS_LIST = "index/miaoNews/newsList.html?idFlag=";
    public String NEWS_SETTING = "index/miaoNews/newsSet.html";
    public String NEWS_DETAIL = "index/miaoNews/newsDetail.html?idFlag=";

    public String FEED_BACK = "userCenter/commonQuestion/feedbackProblem.html?id=";

    /**
     * Ends with "profile_id=" for the caller to complete, whereas SPORT_DETAIL below is the same
     * page with no query.
     */
    public String SPORT_REPORT_DETAIL = "index/weekly/sportsWeekly.html?profile_id=";
    public String SPORT_DETAIL = "index/weekly/sportsWeekly.html";

    public String SLEEP_REPORT_DETAIL = "index/weekly/sleepWeekly.html?profile_id=";

    public String SLIMMING_DETAIL = "index/weekly/loseweightWeekly.html?profile_id=";

    /**
     * Ends with "commodity_sn=", and the caller appends the goods number.
     */
    public String ACTION_GOODSDETAILS_URL = "mall/goodsDetailsL.html?commodity_sn=";
    public String HEALTH_ACTIVITY = "index/activityList/activityList.html";
    public String MIAO_LOTTERY = "index/welfareCommune/index.html";
    public String GOODSLIST_URL = "mall/goodsList.html?from=point";
    public String GOODSLIST_HARDWARE_URL = "mall/goodsList.html?from=10001";

    public String TMALL_RULE = "mall/rule.html";
    public String TMALL_HOME = "mall/home.html";

    public String MIAOCIRCLE = "miaoCircle/index.html";
    public String FOODINDEX = "index/children/foodIndex.html";
    public String FOODINDEX_DETAIL = "index/children/foodDetail.html?idFlag=";
    public String HEALTHINDEX = "userCenter/healthEvaluate/mandiseaseEvaluate.html";
    public String HEALTHINDEX_HISTORY = "userCenter/healthEvaluate/healthHistory.html";
    public String MANDISEASEEVALUATE = "userCenter/healthEvaluate/healthIndex.html";
    public String LOVE_APARTMENT = "index/loveApartment/index.html";
    /**
     * CIRCLEDETAILS, ARTICLEDETAILS and SENDTOPIC each end in an id key that their getters leave
     * empty.
     */
    public String CIRCLEDETAILS = "miaoCircle/circleDetails.html?circle_id=";
    public String ARTICLEDETAILS = "miaoCircle/articleDetails.html?article_id=";
    public String SENDTOPIC = "miaoCircle/sendTopic.html?circle_id=";
    public String IllnessAssess_URL = "userCenter/healthEvaluate/Introductions.html";
    public String BIND_EXPLAIN_URL = "brisaVan/bindDevice/bindInfo.html";    //绑定说明文档
    /**
     * Static path ending with "profile_id="; getMedalDetail joins it to the main host and leaves
     * the id to the caller.
     */
    public static String MEDAL_DETAIL = "user-system/index.html?fullscreen=1&profile_id=";

    /**
     * Ends with "order_sn=", which the caller completes after getCHILD_BUG_URL.
     */
    public String CHILD_BUG_URL = "userCenter/myCenter/orderDetails.html?order_sn=";//儿童订单支付
    public String REGISTER_INVITEFRIEND_URL = "userCenter/inviteFriend/register.html";
    public String MONEYORDER_URL = "userCenter/myCenter/myOrder.html?fullscreen=1";
    public String INSURANCE_URL = "userCenter/subsidy/mySubsidy.html";
    public String CARDTICKET_URL = "userCenter/myCardTicket/cardTicket.html";

    public String COLLECTION_URL = "userCenter/myCenter/collection.html";

    public String GIFT_URL = "userCenter/myCardTicket/myGiftBox.html";

    public String ADDRESS_URL = "mall/addressList.html";
    public String HEALTHHIS_URL = "userCenter/healthHistory/healthHistory.html";
    public String HEALTHEVALUATE_HISTORY = "userCenter/healthEvaluate/myHealthEvaluate.html";
    public String CUSTOMER_SERVICE = "userCenter/customerService/index.html";
    public String SUBSIDY_RULE_URL = "userCenter/subsidy/rule.html";

    // 是否开启真正环境
    private Boolean isReal = AppConfig.getInstance().isReal();

    /**
     * getFor_MIAO_URL appends its long video id directly after "videoid=".
     */
    public String HEALTH_FOR_MIAO_URL = "index/miaoNews/video-details.html?fullscreen=1&videoid=";

    /**
     * Contains %s, and getCOMPOSE_URL returns it unformatted, so the caller must String.format the
     * whole result. This works because the cached base no longer contains a % sign once its %d has
     * been replaced.
     */
    private String COMPOSE_URL = "mall/addressList.html?compose_id=%s&pageFrom=loveTravel"; //兑换礼品拼接部分:
    /**
     * Same pattern as COMPOSE_URL: the compose id placeholder survives getLOOK_COMPOSE_URL and the
     * caller formats it.
     */
    private String LOOK_COMPOSE_URL = "index/loveApartment/exchange.html?compose_id=%s"; //查看push信息的拼接部分:

    /**
     * 饮食
     */
    private String ONE_KEY_CALORY = "index/diet/threeMealsProportion.html"; //一键了解热量摄入
    private String ONE_KEY_NUTRIMENT = "index/diet/nutritionProportion.html"; //一键了解营养摄入
    /**
     * Ends with "diet_aritlce=", and the caller appends the recipe value after getRECOMENT_BANNER.
     */
    private String RECOMENT_BANNER = "index/diet/solarTermsDetails.html?diet_aritlce="; //查看四季推荐食谱的拼接连接
    /**
     * Ends with "order_sn=" for the caller to fill after getCHECKSTAND.
     */
    private String CHECKSTAND = "mall/pay.html?order_sn=";//系统权益收银台

    /**
     * 体检预约
     */
    private String EXAMINATION = "index/examination/index.html";//体检预约
    private String EXAMINATION_APPOINTLIST = "index/examination/appointList.html"; //体检预约成功页面
    private String EXAMINATION_NO_HOSPITAL = "index/examination/noHospital.html"; //体检空页面


    /**
     * nutrition
     */
    private String bmiCounter = "index/calculator/bmi.html?fs=2";
    private String fatCounter = "index/calculator/bodyfat.html?fs=2";
    private String weightCounter = "index/calculator/figure.html?fs=2";
    private String metabolismCounter = "index/calculator/metabolize.html?fs=2";
    private String waistHip = "index/calculator/waisthip.html?fs=2";
    private String setTarget = "index/calculator/target.html?fs=2";

    public static String HOME_MANAGE_SERVICE = "plan/index.html ";

    /**
     * getHomeMedical formats the id into this placeholder before joining it to the main host.
     */
    public static String HOME_MEDICAL = "index/reminder/drugsremind.html?fs=2&id=%s";

    /**
     * getHomeRule formats its single argument into schemeId.
     */
    public static String HOME_RULE = "prescription/principle.html?schemeId=%s";

    /**
     * Route segments without .html, meant for the class host, whose base ends in "#/".
     */
    public static String HEALTH_CLASS_LIST_AUDIO = "audio/list";
    public static String HEALTH_CLASS_LIST_VIDEO = "video/list";

    public static String HEALTH_CLASS_DETAIL_AUDIO = "audio/index";
    public static String HEALTH_CLASS_DETAIL_VIDEO = "video/index";

    public static String HEAlTH_EVALUATE = "serve/comment.html?id=";

    /**
     * health scheme tab
     */
    private String healthTabUrl = "index/reminder/imgdetial.html";
    /**
     * Although class related, these two are joined to getH5_HOST, not the class host. from_ype 0
     * selects the history page and 1 selects the order page.
     */
    public static String HEALTH_CLASS_HISTORY = "userCenter/myCenter/myOrderVant.html?fs=2&from_ype=0";
    public static String HEALTH_CLASS_ORDER = "userCenter/myCenter/myOrderVant.html?fs=2&from_ype=1";
    /**
     * Joined to the class host by getMyStudy, so it ends up inside the hash route.
     */
    public static String MY_STUDY = "user/study?fullscreen=1&goApp=true";


    /**
     * enterprise
     */
    private String ENTERPRISE_HEALTHY_INTRODUCTION = "ehmpwx/src/html/index.html"; //健康引导页
    /**
     * Ends with "?", so the caller appends the whole query string after getPLATFORMORDER.
     */
    private String PLATFORMORDER = "mall/platformOrder.html?";
    /**
     * Ends with "enterprise_id=". EMEMBER_ACTIVITY is the same page with pageFrom=member.
     */
    private String ENTERPRISE_ACTIVITY = "index/activityList/activityList.html?pageFrom=enterprise&enterprise_id=";
    private String ENTERPRISE_WELFARE = "userCenter/staffWelfare/corporateWelfare.html?state=1&enterprise_id="; //企业福利拼接部分
    private String ENTERPRISE_AIRE_INFIRMARY = "userCenter/airCure/index.html";

    /**
     * Ends with "enterprise_id=" for the caller; the welfare pair differs only by state=1 versus
     * state=2.
     */
    private String EMEMBER_ACTIVITY = "index/activityList/activityList.html?pageFrom=member&enterprise_id=";
    private String EMEMBER_WELFARE = "userCenter/staffWelfare/corporateWelfare.html?state=2&enterprise_id="; //会员福利拼接部分

    private String TELE_DOCTOR = "userCenter/staffWelfare/teleDoctorVant.html"; //远程就医
    private String CITY_FIRST_AID = "userCenter/staffWelfare/cityFirstAid.html"; //城市急救
    /**
     * The same list page, where state 3, 4 and 5 select different lists in WELFARE_LIST,
     * ORAL_CAVITY_SERVICE and OVERSEAS_SERVICE.
     */
    private String WELFARE_LIST = "userCenter/staffWelfare/welfareList.html?state=3";
    private String OVERSEAS_SERVICE = "userCenter/staffWelfare/welfareList.html?state=5";//海外医疗
    private String ORAL_CAVITY_SERVICE = "userCenter/staffWelfare/welfareList.html?state=4"; //口腔服务

    private String MY_INSURANCE = "minya/inslist.html";
    private String STAR_LEVEL = "member-center/index.html?fullscreen=1";//星级权益

    /**
     * assess
     */
    private String ASSESS = "userCenter/healthEvaluate/optionsList.html";
    private String ASSESSHISTORY = "userCenter/healthEvaluate/healthHistory.html";

    /**
     * plan
     */

    private String INSURANCE = "userCenter/myCenter/planlist.html";


    private String FlASH_SALE = "mall/miaosha-details.html";

    /**
     * wallet and payCenter
     */

    private String ONLINE_CONTACT_URL = "userCenter/myCenter/service.html";


    private String WALLET_RULES = "userCenter/myCenter/extrule.html?type=1";

    private String DAILY_RETURN = "mall/interact-goodslist.html?fullscreen=1";

    /**
     * personalCenter
     */
    private String PERMISSION_DETAIL = "userCenter/myCenter/permission.html";


    /**
     * Initialized from isReal, which is declared earlier. These two fields must stay below it,
     * because a forward reference by simple name in an instance field initializer does not
     * compile.
     */
    private String QNID = isReal ? "3110010047001" : "3132010047001";
    /**
     * Fills the appId slot of the QN assess templates, while QNID fills qn_id.
     */
    private String QN_ASSESS = isReal ? "YOUR_RELEASE_APP_ID" : "YOUR_TEST_APP_ID";

    // sugar deposit
    public String getSugarSoliderUrl(String id) {
        // The environment is chosen by inserting either nothing or "test" into the domain. The id
        // is appended as the token value as given, with no encoding. The pressure variant below
        // differs only in its productId.
        return "https://portal.saas" + (isReal ? "" : "test") + ".insuresite.example/proposal/index.html#/home?productId=55&channelName=MJK&token=" + id;
    }

    // pressure deposit
    public String getPressureSoliderUrl(String id) {
        return "https://portal.saas" + (isReal ? "" : "test") + ".insuresite.example/proposal/index.html#/home?productId=86&channelName=MJK&token=" + id;
    }

    public String getMIAOClOUD_AI(String profileId, String token) {
        // The template already holds a "?modules=" query, so both parameters go on with "&". The
        // token argument is placed under appId.
        return (isReal ? MIAOCLOUD_AI_RELEASE : MIAOCLOUD_AI_TEST) + "&profileId=" + profileId + "&appId=" + token;
    }

    public String getMIAOCLOUDSoundAI(String profileId, String token) {
        return (isReal ? MIAO_CLOUD_SOUND_AI_RELEASE : MIAO_CLOUD_SOUND_AI_TEST) + "&profileId=" + profileId + "&appId=" + token;
    }

    public String getFirstLook(String profileId, String token, String qnId) {
        // The argument order profileId, token, qnId matches the template's profileId, appId, qn_id
        // placeholders.
        return String.format(isReal ? MIAOCLOUD_FIRST_RELEASE : MIAOCLOUD_FIRST_TEST, profileId, token, qnId);
    }

    public String getQNAssessUrlNoBtn(String profileId) {
        // For profileId "42", the host is followed by "/xingtai/index?profileId=42&appId=" plus
        // QN_ASSESS plus "&qn_id=" plus QNID. getQNAssessUrl below adds "&channelId=app" to the
        // same address.
        return (isReal ? MIAOCLOUD_HI_HOST_RELEASE : MIAOCLOUD_HI_HOST_TEST) + String.format(MIAOCLOUD_QN_ASSESS_NO_CHANNELID, profileId, QN_ASSESS, QNID);
    }

    public String getQNAssessUrl(String profileId) {
        return (isReal ? MIAOCLOUD_HI_HOST_RELEASE : MIAOCLOUD_HI_HOST_TEST) + String.format(MIAOCLOUD_QN_ASSESS, profileId, QN_ASSESS, QNID);
    }


    public String getAssessResultUrl(String profileId) {
        // The result template has two placeholders, so only profileId and QN_ASSESS are passed.
        return (isReal ? MIAOCLOUD_HI_HOST_RELEASE : MIAOCLOUD_HI_HOST_TEST) + String.format(MIAOCLOUD_QN_ASSESS_RESULT, profileId, QN_ASSESS);
    }


    public String getACCOUNT_DELETE() {
        // Typical getter: the first call through getH5_HOST fills the cached base, and every later
        // getter reuses it.
        return getH5_HOST() + ACCOUNT_DELETE;
    }

    public String getACTION_GOODSDETAILS_URL() {
        return getH5_HOST() + ACTION_GOODSDETAILS_URL;
    }


    public String getADDRESS_URL() {
        return getH5_HOST() + ADDRESS_URL;
    }


    public String getAI_REPORT() {
        return getH5_HOST() + AI_REPORT;
    }

    public String getARTICLEDETAILS() {
        return getH5_HOST() + ARTICLEDETAILS;
    }


    public String getAllPlanUrl(boolean isTabPage) {
        // Concatenating the boolean writes "true" or "false" into isTab.
        return (isReal ? H5_ONLINE : H5_TEST) + "/miao_major/index.html#/plan/all?isTab=" + isTabPage;
    }


    public String getBIND_EXPLAIN_URL() {

        return getH5_HOST() + BIND_EXPLAIN_URL;
    }

    public String getBMICounter() {
        return getH5_HOST() + bmiCounter;
    }

    public String getCARDTICKET_URL() {
        return getH5_HOST() + CARDTICKET_URL;
    }

    public String getCHECKSTAND() {
        return getH5_HOST() + CHECKSTAND;
    }

    public String getCHILD_BUG_URL() {
        return getH5_HOST() + CHILD_BUG_URL;
    }

    public String getCIRCLEDETAILS() {
        return getH5_HOST() + CIRCLEDETAILS;
    }


    public String getCITY_FIRST_AID() {
        return getH5_HOST() + CITY_FIRST_AID;
    }

    public String getCOLLECTION_URL() {
        return getH5_HOST() + COLLECTION_URL;
    }


    /**
     * The returned string still contains %s; see COMPOSE_URL.
     */
    public String getCOMPOSE_URL() {
        return getH5_HOST() + COMPOSE_URL;
    }


    public String getCUSTOMER_SERVICE() {
        return getH5_HOST() + CUSTOMER_SERVICE;
    }


    public String getCirclePostDetail() {
        // Inline path ending with "articleId=", which the caller completes.
        return getH5_HOST() + "index/miaoNews/shareCricleDetail.html?articleId=";
    }


    public String getClockInDetailUrl(String clockInDataType, Long dataId, Long profileId) {
        // The Long ids are concatenated as text, so a null id appears as "null". For example, with
        // type "run", dataId 7 and profileId 3, the query is
        // "?clockInDataType=run&id=7&profileId=3".
        return (isReal ? H5_ONLINE : H5_TEST) + CLOCK_DETAIL + "?clockInDataType=" + clockInDataType + "&id=" + dataId + "&profileId=" + profileId;
    }


    public String getDuoJin7Activity() {
        // Same page as getDuojinActivity with type fixed at 4 and index-qt in place of index.
        return getH5_ACTIVITY_GATE() + "pages/makemoney/index-qt.html?fullscreen=1&type=4";
    }

    //任务墙
    public String getDuojinActivity(int type) {
        // The int type is appended directly; type 2, for example, ends the address with "&type=2".
        return getH5_ACTIVITY_GATE() + "pages/makemoney/index.html?fullscreen=1&type=" + type;
    }


    public String getDAILY_RETURN() {
        return getH5_HOST() + DAILY_RETURN;
    }


    public String getDATAQUSETION_URL() {
        return getH5_HOST() + DATAQUSETION_URL;
    }


    public String getEMEMBER_ACTIVITY() {
        return getH5_HOST() + EMEMBER_ACTIVITY;
    }

    public String getEMEMBER_WELFARE() {
        return getH5_HOST() + EMEMBER_WELFARE;
    }


    public String getENTERPRISE_ACTIVITY() {
        return getH5_HOST() + ENTERPRISE_ACTIVITY;
    }


    public String getENTERPRISE_AIRE_INFIRMARY() {
        return getH5_HOST() + ENTERPRISE_AIRE_INFIRMARY;
    }


    public String getENTERPRISE_WELFARE() {
        return getH5_HOST() + ENTERPRISE_WELFARE;
    }


    public String getEXAMINATION_APPOINTLIST() {
        return getH5_HOST() + EXAMINATION_APPOINTLIST;
    }

    public String getEXAMINATION_NO_HOSPITAL() {
        return getH5_HOST() + EXAMINATION_NO_HOSPITAL;
    }


    /**
     * get the healthy introduction by enterprise
     *
     * @return return
     */
    public String getEnterpriseHealthyIntroduction() {
        // Uses the client-less base, so this path sits beside client/ rather than under client/1/.
        return getH5_HOST_1() + ENTERPRISE_HEALTHY_INTRODUCTION;
    }

    public String getEquityCenter() {
        return getH5_HOST() + EQUITY_CENTER;
    }

    public String getExamination() {
        return getH5_HOST() + EXAMINATION;
    }

    public String getFAIL_URL() {
        return getH5_HOST() + FAIL_URL;
    }

    public String getFEED_BACK() {
        return getH5_HOST() + FEED_BACK;
    }


    public String getFOODINDEX() {
        return getH5_HOST() + FOODINDEX;
    }

    public String getFOODINDEX_DETAIL() {
        return getH5_HOST() + FOODINDEX_DETAIL;
    }


    public String getFatCounter() {
        return getH5_HOST() + fatCounter;
    }


    public String getFlASH_SALE() {
        return getH5_HOST() + FlASH_SALE;
    }


    public String getFor_MIAO_URL(long videoId) {
        return getH5_HOST() + HEALTH_FOR_MIAO_URL + videoId;
    }


    public String getGIFTLIST_URL() {
        return getH5_HOST() + GIFTLIST_URL;
    }


    public String getGIFT_URL() {
        return getH5_HOST() + GIFT_URL;
    }


    public String getGOODSLIST_HARDWARE_URL() {
        return getH5_HOST() + GOODSLIST_HARDWARE_URL;
    }


    public String getGOODSLIST_URL() {
        return getH5_HOST() + GOODSLIST_URL;
    }


    public String getH5_ACTIVITY_GATE() {
        // TextUtils.isEmpty is true for null or "", so the first call builds the value and later
        // calls return the stored one.
        if (TextUtils.isEmpty(H5_HOST_ACTIVITY)) {
            H5_HOST_ACTIVITY = HTTPS + (isReal ? H5_ONLINE_HOST_ACTIVITY : H5_TEST_HOST_ACTIVITY);
        }
        return H5_HOST_ACTIVITY;
    }


    public String getH5_H0ST_NEW() {
        if (TextUtils.isEmpty(H5_HOST_NEW)) {
            // Formats the %d with client 1, as getH5_HOST does, but the result stops before html/.
            H5_HOST_NEW = HTTPS + String.format(isReal ? H5_ONLINE_HOST_NEW : H5_TEST_HOST_NEW, 1);
        }
        return H5_HOST_NEW;
    }

    public String getH5_HOST() {
        if (TextUtils.isEmpty(H5_HOST)) {
            // In release, for example, the result is HTTPS plus H5_ONLINE_HOST with %d replaced by
            // 1, ending in "client/1/assets/html/".
            H5_HOST = HTTPS + String.format(isReal ? H5_ONLINE_HOST : H5_TEST_HOST, 1);
        }
        return H5_HOST;
    }

    public String getH5_HOST_1() {
        if (TextUtils.isEmpty(H5_HOST_1)) {
            // No formatting is needed because the _1 templates have no placeholder.
            H5_HOST_1 = HTTPS + (isReal ? H5_ONLINE_HOST_1 : H5_TEST_HOST_1);
        }
        return H5_HOST_1;
    }


    public String getHEALTHEVALUATE_HISTORY() {
        return getH5_HOST() + HEALTHEVALUATE_HISTORY;
    }


    public String getHEALTHHIS_URL() {
        return getH5_HOST() + HEALTHHIS_URL;
    }


    public String getHEALTHINDEX() {
        return getH5_HOST() + HEALTHINDEX;
    }


    public String getHEALTHINDEX_HISTORY() {
        return getH5_HOST() + HEALTHINDEX_HISTORY;
    }

    public String getHEALTH_ACTIVITY() {
        return getH5_HOST() + HEALTH_ACTIVITY;
    }


    /**
     * A further lazy cache, declared here rather than with the other cached bases, and filled only
     * by getHEALTH_CLASS_HOST.
     */
    private String H5_HEALTH_CLASS;

    public String getHEALTH_CLASS_HOST() {
        // Same fill-once pattern as getH5_HOST, using the class bases that end in "#/".
        if (TextUtils.isEmpty(H5_HEALTH_CLASS)) {
            H5_HEALTH_CLASS = HTTPS + (isReal ? H5_CLASS_ONLINE_HOST : H5_CLASS_TEST_HOST);
        }
        return H5_HEALTH_CLASS;
    }


    /**
     * 健康H值平台页面地址
     *
     * @return 地址格式化Url
     */
    public String getHValueGetAllUrl() {
        // Returns the raw template; the caller must String.format it with the four values in the
        // order listed at H5_HEALTH_H_VALUE_TEST.
        return isReal ? H5_HEALTH_H_VALUE_RELEASE : H5_HEALTH_H_VALUE_TEST;
    }

    public String getHealthAssess() {
        return getH5_HOST() + ASSESS;
    }

    public String getHealthAssessHistory() {
        return getH5_HOST() + ASSESSHISTORY;
    }

    public String getHealthClassAudio() {
        return getHEALTH_CLASS_HOST() + HEALTH_CLASS_DETAIL_AUDIO;
    }


    public String getHealthClassHistory() {
        return getH5_HOST() + HEALTH_CLASS_HISTORY;
    }


    public String getHealthClassListAudio() {
        return getHEALTH_CLASS_HOST() + HEALTH_CLASS_LIST_AUDIO;
    }


    public String getHealthClassListVideo() {
        return getHEALTH_CLASS_HOST() + HEALTH_CLASS_LIST_VIDEO;
    }

    public String getHealthClassOrder() {
        return getH5_HOST() + HEALTH_CLASS_ORDER;
    }


    public String getHealthClassVideo() {
        return getHEALTH_CLASS_HOST() + HEALTH_CLASS_DETAIL_VIDEO;
    }

    public String getHealthCoin() {
        // H5_ONLINE or H5_TEST has no trailing slash, and HEALTH_COIN supplies the leading one.
        return (isReal ? H5_ONLINE : H5_TEST) + HEALTH_COIN;
    }

    public String getHealthEvaluate() {
        return getH5_HOST() + HEAlTH_EVALUATE;
    }


    /**
     * 健康档案和评估的H页地址；历史页不拼接键值参数
     */
    public String getHealthFileUrl(@HealthEnum String id, @HealthArchiveKey String key, String value, int position) {
        // The template is chosen per call, with no caching. Both templates have the same shape, so
        // the steps below work for either.
        String healthFileUrl = isReal ? HEALTH_FILE_RELEASE : HEALTH_FILE_DEBUG;

        // Calling equals on id means a null id throws NullPointerException. The comparison is
        // against the constant from HealthEnum.
        if (id.equals(HealthEnum.HEALTH_HISTORY)) {
            // Cutting at the last "&" leaves ".../evaluate/%s?fs=2". Formatting that with
            // "history" and position 0 gives ".../evaluate/history?fs=2&sort=1&goApp=1"; key and
            // value are ignored.
            return String.format(healthFileUrl.substring(0, healthFileUrl.lastIndexOf("&")), id)
                    + "&sort=" + (position + 1) + "&goApp=1";
        }
        // For example, id "archive", key "tab", value "2" and position 2 give
        // ".../evaluate/archive?fs=2&tab=2&sort=3&goApp=1". sort is always position plus one.
        return String.format(healthFileUrl, id, key, value)
                + "&sort=" + (position + 1) + "&goApp=1";
    }


    public String getHealthReport() {
        return getH5_HOST() + HEALTH_REPORT;
    }

    public String getHealthTabUrl() {
        return getH5_HOST() + healthTabUrl;
    }


    public String getHomeManageService() {
        return getH5_HOST() + HOME_MANAGE_SERVICE;
    }


    public String getHomeMedical(String id) {
        // The id is formatted into HOME_MEDICAL's placeholder before it is joined to the cached
        // base.
        return getH5_HOST() + String.format(HOME_MEDICAL, id);
    }


    public String getHomeRule(String profile_id) {
        // The argument fills the schemeId placeholder in HOME_RULE.
        return getH5_HOST() + String.format(HOME_RULE, profile_id);
    }


    public String getINSURANCE() {
        return getH5_HOST() + INSURANCE;
    }

    public String getINSURANCE_URL() {

        return getH5_HOST() + INSURANCE_URL;
    }


    public String getIllnessAssess_URL() {

        return getH5_HOST() + IllnessAssess_URL;
    }


    /**
     * @return 获取开通新的小程序游标页面链接
     */
    public String getImHealthGroupOpen() {
        return getH5_HOST() + IM_HEALTH_GROUP_OPEN;
    }

    public String getImHealthOpen() {
        return getH5_HOST() + IM_HEALTH_OPEN;
    }


    public String getImHealthRenew() {
        return getH5_HOST() + IM_HELATH_RENEW;
    }

    public String getImHelathRenewOnEnd() {
        return getH5_HOST() + IM_HELATH_RENEW_ON_END;
    }


    public String getLOOK_COMPOSE_URL() {
        return getH5_HOST() + LOOK_COMPOSE_URL;
    }


    public String getLOVE_APARTMENT() {
        return getH5_HOST() + LOVE_APARTMENT;
    }


    public String getLOVE_SHARE_URL() {
        return getH5_HOST() + LOVE_SHARE_URL;
    }


    public String getLetMeKnowYouUrl() {
        return isReal ? LET_ME_KNOW_YOU_RELEASE : LET_ME_KNOW_YOU_TEST;
    }


    public String getMANDISEASEEVALUATE() {
        return getH5_HOST() + MANDISEASEEVALUATE;
    }


    public String getMIAOCIRCLE() {
        return getH5_HOST() + MIAOCIRCLE;
    }


    public String getMIAO_LOTTERY() {
        return getH5_HOST() + MIAO_LOTTERY;
    }


    public String getMINGCI_JIESHI() {
        return getH5_HOST() + MINGCI_JIESHI;
    }


    /**
     * only for mlife
     */
    public String getMLifeShareUrl() {
        return getH5_ACTIVITY_GATE() + MLIFE_SHARE_URL;
    }


    public String getMONEYORDER_URL() {
        return getH5_HOST() + MONEYORDER_URL;
    }


    public String getMY_INSURANCE() {
        return getH5_HOST() + MY_INSURANCE;
    }


    public String getMY_MEMBER() {
        return getH5_HOST() + MY_MEMBER;
    }

    public String getMY_MEMBER_ENTERPRISE() {
        return getH5_HOST() + MY_MEMBER_ENTERPRISE;
    }


    public String getMY_MEMBER_PHYSICAL() {
        return getH5_HOST() + MY_MEMBER_PHYSICAL;
    }

    public String getMY_PHYSICAL() {
        return getH5_HOST() + MY_PHYSICAL;
    }

    public String getMedalDetail() {
        return getH5_HOST() + MEDAL_DETAIL;
    }


    public String getMetabolismCounter() {
        return getH5_HOST() + metabolismCounter;
    }


    public String getMyActivity() {
        // Path with a leading slash on the unslashed H5_ONLINE or H5_TEST base, as in
        // getHealthCoin.
        return (isReal ? H5_ONLINE : H5_TEST) + "/miao_activity/index.html#/myActivity";
    }


    public String getMyStudy() {
        // Joins MY_STUDY to the class base, so the study route follows "#/".
        return getHEALTH_CLASS_HOST() + MY_STUDY;
    }

    public String getNEWS_DETAIL() {
        return getH5_HOST() + NEWS_DETAIL;
    }

    public String getNEWS_HOME() {
        return getH5_HOST() + NEWS_HOME;
    }

    public String getNEWS_LIST() {
        return getH5_HOST() + NEWS_LIST;
    }

    public String getNEWS_SETTING() {
        return getH5_HOST() + NEWS_SETTING;
    }

    public String getONE_KEY_CALORY() {
        return getH5_HOST() + ONE_KEY_CALORY;
    }


    public String getONE_KEY_NUTRIMENT() {
        return getH5_HOST() + ONE_KEY_NUTRIMENT;
    }


    public String getORAL_CAVITY_SERVICE() {
        return getH5_HOST() + ORAL_CAVITY_SERVICE;
    }


    public String getOVERSEAS_SERVICE() {
        return getH5_HOST() + OVERSEAS_SERVICE;
    }


    public String getOnlinContactUrl() {
        return getH5_HOST() + ONLINE_CONTACT_URL;
    }


    public String getPERMISSION_DETAIL() {
        return getH5_HOST() + PERMISSION_DETAIL;
    }

    public String getPLATFORMORDER() {
        return getH5_HOST() + PLATFORMORDER;
    }


    public String getPRIVACY_POLICY_URL() {
        return getH5_HOST() + PRIVACY_POLICY_URL;
    }


    public String getRECOMENT_BANNER() {
        return getH5_HOST() + RECOMENT_BANNER;
    }


    public String getREGISTER_INVITEFRIEND_URL() {
        return getH5_HOST() + REGISTER_INVITEFRIEND_URL;
    }


    public String getREPORTTIP_URL() {
        return getH5_HOST() + REPORTTIP_URL;
    }

    public String getSENDTOPIC() {
        return getH5_HOST() + SENDTOPIC;
    }


    public String getSLEEPPROBLEM_URL() {
        return getH5_HOST() + SLEEPPROBLEM_URL;
    }

    public String getSLEEP_REPORT_DETAIL() {
        return getH5_HOST() + SLEEP_REPORT_DETAIL;
    }


    public String getSLIMMINGROBLEM_URL() {
        return getH5_HOST() + SLIMMINGPROBLEM_URL;
    }


    public String getSLIMMING_DETAIL() {
        return getH5_HOST() + SLIMMING_DETAIL;
    }


    public String getSPORTPROBLEM_URL() {
        return getH5_HOST() + SPORTPROBLEM_URL;
    }


    public String getSPORT_DETAIL() {
        return getH5_HOST() + SPORT_DETAIL;
    }


    public String getSPORT_REPORT_DETAIL() {
        return getH5_HOST() + SPORT_REPORT_DETAIL;
    }


    public String getSTAR_LEVEL() {
        return getH5_HOST() + STAR_LEVEL;
    }

    public String getSUBSIDY_RULE_URL() {
        return getH5_HOST() + SUBSIDY_RULE_URL;
    }


    public String getSUCCESS_URL() {
        return getH5_HOST() + SUCCESS_URL;
    }

    public String getServiceValuation() {
        return getH5_HOST() + SERVICE_VALUATION;
    }

    public String getSetTarget() {
        return getH5_HOST() + setTarget;
    }


    public String getTELE_DOCTOR() {
        return getH5_HOST() + TELE_DOCTOR;
    }


    public String getTERMS_SERVICE_URL() {
        return getH5_HOST() + TERMS_SERVICE_URL;
    }


    public String getTLECONSULTATION_URL() {

        return getH5_HOST() + TLECONSULTATION_URL;
    }


    public String getTMALL_HOME() {
        return getH5_HOST() + TMALL_HOME;
    }


    public String getTMALL_RULE() {
        return getH5_HOST() + TMALL_RULE;
    }


    public String getUPGRADE_URL() {
        return getH5_HOST() + UPGRADE_URL;
    }

    /**
     * 导流吃药跳转部分的H页
     */
    public String getUrlGoflow() {
        // Full addresses picked by the flag, without using any cached base.
        return isReal ? URL_GOFLOW_ONLINE : URL_GOFLOW_TEST;
    }


    /**
     * 吃药提醒时间页面，与吃药提醒页面相同
     */
    public String getUseMedicineRemindTime() {
        // Delegates to getUseMedicineUrl, so both getters always return the same page.
        return getUseMedicineUrl();
    }


    /**
     * 吃药提醒的页面
     */
    public String getUseMedicineUrl() {
        return getH5_HOST() + USE_MEDICINE_URL;
    }


    /**
     * 钱包规则页
     */
    public String getWALLET_RULES() {
        return getH5_HOST() + WALLET_RULES;
    }


    public String getWELFARE_LIST() {
        return getH5_HOST() + WELFARE_LIST;
    }


    /**
     * 腰臀比
     */
    public String getWaistHip() {
        return getH5_HOST() + waistHip;
    }


    public String getWeightCounter() {
        return getH5_HOST() + weightCounter;
    }


    public String getXINGJI_URL() {

        return getH5_HOST() + XINGJI_URL;
    }


    /**
     * 有赞的H页
     */
    public String getYouZanAuth() {
        // Branches on youZanReal, which is read from the same AppConfig source as isReal when the
        // instance is constructed.
        if (youZanReal) {
            return "https://passport.youzan.com/authorization?kdtId=YOUR_RELEASE_KDT_ID";
        } else {
            return "https://passport.youzan.com/authorization?kdtId=YOUR_TEST_KDT_ID";
        }
    }


    /**
     * 招行信用卡的跳转连接
     */
    public String getZhaoHangUrl() {
        // Returns one of the two full addresses as is, and the caller appends any query after its
        // trailing "?".
        return isReal ? ZHAOHANG_SHOW_URL_RELEASE : ZHAOHANG_SHOW_URL_TEST;
    }


    /**
     * 自测用药H页
     */
    public String getZiCeYongyao() {
        // Full addresses chosen by the flag, with no cached host involved.
        return isReal ? URL_DISEASE_ONLINE : URL_DISEASE;
    }


    public String get_insure_explain() {

        return getH5_HOST() + mInsure_explain;
    }


    public String get_insure_guide(int type) {

        // The int type is appended after "type="; for example, type 1 ends the address with
        // "&type=1".
        return getH5_HOST() + mInsure_guide + type;
    }


    public String get_insure_home() {

        return getH5_HOST() + mInsure_home;
    }


    public String get_insure_join() {

        return getH5_HOST() + mInsure_join;
    }


    /**
     * Declared last, but still initialized during construction before any method can run, so
     * getYouZanAuth always sees the value read from AppConfig.
     */
    private Boolean youZanReal = AppConfig.getInstance().isReal();

}
