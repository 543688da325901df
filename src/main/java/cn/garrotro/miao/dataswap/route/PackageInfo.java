/*
 * Holds dotted, fully qualified class-name strings as public static final constants, grouped
 * roughly by feature. Most values are written out as literals. Others are built by concatenating a
 * package-prefix constant with a relative path, so changing a prefix moves every value built on it
 * and no literal. Every initializer is a constant expression, so the Java compiler copies these
 * values into each class that reads them, and changing one means recompiling its readers. The
 * class keeps no state and has no methods besides an empty public constructor.
 */
package cn.garrotro.miao.dataswap.route;

/**
 * Only static members exist, so callers read PackageInfo.NAME without an instance; renaming or
 * removing a constant breaks every class that refers to it at compile time.
 */
public class PackageInfo {

    /**
     * Public and empty; an instance carries no fields, so creating one gains nothing over static
     * access.
     */
    public PackageInfo() {

    }
    /**
     * No constant is built from APP_PACKAGE, so changing it alone moves no other value in the
     * class.
     */
    public static final String APP_PACKAGE = "cn.garrotro.miao";
    public static final String LOGIN_PACKAGE = "cn.garrotro.miao.ui.login";

    //我们的首页
    public static final String HomePage = "cn.garrotro.miao.home.HomePage";
    /**
     * Both sit directly in the package UI_PACKAGE names, but UI_PACKAGE is declared further down,
     * and a field initializer may not use a later static field by simple name, so they stay
     * literals unless that constant moves above them.
     */
    public static final String AppGuideActivity = "cn.garrotro.miao.ui.AppGuideActivity";
    public static final String AppStartActivity = "cn.garrotro.miao.ui.AppStartActivity";

    /**
     * No value is built on it; ActDietDetail below repeats this prefix in its own literal, so a
     * rename must edit both.
     */
    public static final String DIET_PACKAGE = "cn.garrotro.miao.diet";
    public static final String ActDietDetail = "cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity";


    /**
     * ChildMainActivity, HighTempDialogActivity and ThermometerActivity each repeat this prefix
     * plus ".ui." in a literal, so the package name is spelled out in four places.
     */
    public static final String CHILD_PACKAGE = "cn.garrotro.miao.carechild";
    public static final String ChildMainActivity = "cn.garrotro.miao.carechild.ui.ChildMainActivity";
    public static final String HighTempDialogActivity = "cn.garrotro.miao.carechild.ui.HighTempDialogActivity";
    public static final String ThermometerActivity = "cn.garrotro.miao.carechild.ui.ThermometerActivity";

    /**
     * Repeated in literals rather than concatenated: CareFamilyAddActivity, OldMainActivity and
     * the six pages from OldSlimmingActivity to OldGuideActivity all start with it.
     */
    public static final String OLD_PACKAGE = "cn.garrotro.miao.careold";

    public static final String CareFamilyAddActivity = "cn.garrotro.miao.careold.ui.AddFamilyActivity";


    /**
     * Falls under SPORT_PACKAGE, which is declared two lines later, so it could not use that
     * constant by simple name where it stands.
     */
    public static final String TRAIN_LIST = "cn.garrotro.miao.sport.train.SelectedCoursesActivity";

    public static final String SPORT_PACKAGE = "cn.garrotro.miao.sport";
    /**
     * Literal inside the sleep package; ActSleepMore, which is built on SLEEP_PACKAGE, follows a
     * rename of that constant, while this one does not.
     */
    public static final String SleepReport = "cn.garrotro.miao.sleep.mvp.report.SleepReportActivity";


    /**
     * Resolves to "cn.garrotro.miao.sport.ui", which makes ActSportManual
     * "cn.garrotro.miao.sport.ui.SportManuallyInput".
     */
    public static final String SportPackage = SPORT_PACKAGE + ".ui";
    public static final String ActSportManual = SportPackage + ".SportManuallyInput";//手动输入


    public static final String SLEEP_PACKAGE = "cn.garrotro.miao.sleep";
    /**
     * Built on SLEEP_PACKAGE with no ".ui" segment: "cn.garrotro.miao.sleep.SleepInputActivity".
     */
    public static final String ActSleepManual = SLEEP_PACKAGE + ".SleepInputActivity";
    /**
     * Resolves to "cn.garrotro.miao.sleep.mvp.more.SleepMoreActivity", the same ".mvp." layout
     * SleepReport uses.
     */
    public static final String ActSleepMore = SLEEP_PACKAGE + ".mvp.more.SleepMoreActivity";

    /**
     * Differs from PlusModuleMain, which names BrisaVanActivity in the "cn.garrotro.miao.brisavan"
     * package; this one lies under ".plus.vp.common.main".
     */
    public static final String OldPlusModuleMain = "cn.garrotro.miao.plus.vp.common.main.MPModuleMainActivity";

    public static final String OldMainActivity = "cn.garrotro.miao.careold.mvp.oldmain.OldMainActivity";

    /**
     * Twenty-two constants are built on it, from USER_CENTER_LOGIN_ACTIVITY down to
     * CERTIFICATION_STATE; HEALTH_UP_LIST spells the same prefix out and would not follow a
     * change.
     */
    public static final String USERCENTER_PACKAGE = "cn.garrotro.miao.business.usercenter";
    /**
     * Resolves to "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher".
     */
    public static final String USER_CENTER_LOGIN_ACTIVITY = USERCENTER_PACKAGE + ".ui.UserLoginDispatcher";


    /**
     * Two constants are built on it: AI_EXPLAIN, which adds ".aiexplain", and the pay activity
     * constant just after LoveMainActivity, which adds only the class name.
     */
    public static final String H5_PACKAGE = "cn.garrotro.miao.lib.webview";
    /**
     * Gives "cn.garrotro.miao.lib.webview.aiexplain.AiExplainActivity". PLUGIN_H5ACTIVITY sits in
     * the same package but is written out in full, so it does not follow H5_PACKAGE.
     */
    public static final String AI_EXPLAIN = H5_PACKAGE + ".aiexplain.AiExplainActivity";
    public static final String LOVE_PACKAGE = "cn.garrotro.miao.love";
    /**
     * The value ends in LoveTripActivity, inside LOVE_PACKAGE plus ".ui", although LOVE_PACKAGE
     * itself is not concatenated here.
     */
    public static final String LoveMainActivity = "cn.garrotro.miao.love.ui.LoveTripActivity";
    public static final String ZhaoHangPayActivity = H5_PACKAGE + ".ZhaoHangPayActivity";
    /**
     * This and ScanReportActivity2 differ only by the trailing 2, so each names a separate class;
     * both repeat UI_PACKAGE plus ".h5" in literals.
     */
    public static final String ScanReportActivity = "cn.garrotro.miao.ui.h5.ScanReportActivity";
    public static final String ScanReportActivity2 = "cn.garrotro.miao.ui.h5.ScanReportActivity2";

    public static final String OldSlimmingActivity = "cn.garrotro.miao.careold.mvp.chartslimming.OldSlimmingActivity";
    public static final String OldSportActivity = "cn.garrotro.miao.careold.mvp.chartsport.OldSportActivity";
    public static final String OldSleepActivity = "cn.garrotro.miao.careold.mvp.chartsleep.OldSleepActivity";
    public static final String OldBgActivity = "cn.garrotro.miao.careold.mvp.chartblood.OldBloodGluActivity";
    public static final String OldBpActivity = "cn.garrotro.miao.careold.mvp.chartpress.OldBloodPressActivity";
    public static final String OldGuideActivity = "cn.garrotro.miao.careold.mvp.oldguide.OldGuideActivity";





    //我的智能设备
    public static final String USERCENTER_DEVICE = "cn.garrotro.miao.plus.vp.mydevice.MPMyDeviceActivity";

    public static final String PACKAGE = "cn.garrotro.miao.lib.views"; //控件所在包路径
    public static final String PREVIEW_IMAGE_ACTIVITY = "cn.garrotro.miao.ui.MGalleryFullActivity"; //图片浏览器
    /**
     * Differs from HomePage, which is "cn.garrotro.miao.home.HomePage", so the two constants hold
     * different class names.
     */
    public static final String NEW_TODAY_PAGE = "cn.garrotro.miao.todaypage.ui.NewTodayPageActivity"; //现在的首页


    /**
     * Seven constants are built on it: Settings through DOCTORQUESTIONDETAIL_PATH, MOMENT_PACKAGE
     * and HEALTH_MANAGER; many other values begin with "cn.garrotro.miao.ui." as literals and
     * would not follow a change.
     */
    public static final String UI_PACKAGE = "cn.garrotro.miao.ui";
    /**
     * Resolves to "cn.garrotro.miao.ui.Settings", a different class from
     * USER_CENTER_SETTINGS_ACTIVITY, which is "cn.garrotro.miao.business.usercenter.ui.Settings"
     * although both end in Settings.
     */
    public static final String Settings = UI_PACKAGE + ".Settings"; //设置
    public static final String GetRewardActivity = UI_PACKAGE + ".mission.GetRewardActivity";//点击领取奖励的时候跳转的页面
    public static final String ChunyuDoctorActivity = UI_PACKAGE + ".doctorconsultation.ChunyuDoctorActivity";//春雨医生问答页面
    public static final String TelConsultationActivity = UI_PACKAGE + ".doctorconsultation.TelConsultationActivity";//电话三方页面
    /**
     * Resolves to "cn.garrotro.miao.ui.doctorconsultation.DoctorQuestionDetailActivity";
     * CONSULT_DETAIL ends in the same simple name inside the doctor package, so the two values are
     * not interchangeable.
     */
    public static final String DOCTORQUESTIONDETAIL_PATH = UI_PACKAGE + ".doctorconsultation.DoctorQuestionDetailActivity";//春雨医生详情页面
    /**
     * Resolves to "cn.garrotro.miao.ui.miaomoment". The moment pages near the end of the class
     * spell this package out in literals instead of using this constant.
     */
    public static final String MOMENT_PACKAGE = UI_PACKAGE + ".miaomoment";

    /**
     * Everything built on USERCENTER_PACKAGE moves together if that prefix changes. For example,
     * this one is "cn.garrotro.miao.business.usercenter.ui.details.MDetailActivity".
     */
    public static final String USER_CENTER_MDETAIL_ACTIVITY = USERCENTER_PACKAGE + ".ui.details.MDetailActivity";//设置个人信息
    public static final String USER_CENTER_SETTINGS_ACTIVITY = USERCENTER_PACKAGE + ".ui.Settings";//设置
    public static final String USER_CENTER_MYREGISTERING_ACTIVITY = USERCENTER_PACKAGE + ".ui.MyRegisteringActivity";//我的挂号单
    public static final String USER_CENTER_MYSUBSIDY_ACTIVITY = USERCENTER_PACKAGE + ".ui.UCMySubsidyActivity";//我的生活补贴
    public static final String USER_CENTER_DEVICEDETAILS_ACTIVITY = USERCENTER_PACKAGE + ".ui.DeviceDetails";//设备详情
    public static final String USER_CENTER_MYDOCTORPAGE_ACTIVITY = USERCENTER_PACKAGE + ".ui.MyDoctorPageActivity";
    public static final String USER_CENTER_USERCENTER_ACTIVITY = USERCENTER_PACKAGE + ".ui.UserCenterActivity";//个人中心主页
    /**
     * Same value as USERCENTER_BINDACCOUNT three lines down; both give
     * "cn.garrotro.miao.business.usercenter.ui.BindingMobile".
     */
    public static final String USER_CENTER_BINDINGACCOUNT_ACTIVITY = USERCENTER_PACKAGE + ".ui.BindingMobile";//绑定手机号
    public static final String USER_CENTER_INVITE_FRIENDS_ACTIVITY = USERCENTER_PACKAGE + ".ui.InviteFriendsActivity";//邀请朋友
    public static final String USER_CENTER_HEALTH_SIGN_ACTIVITY = USERCENTER_PACKAGE + ".ui.mbank.HealthSignActivity";//健康签名
    public static final String USERCENTER_BINDACCOUNT = USERCENTER_PACKAGE +".ui.BindingMobile";

    public static final String USER_CENTER_STRATEGY_ACTIVITY = USERCENTER_PACKAGE + ".ui.strategy.StrategyActivity";//服务条款
    public static final String USER_CENTER_MING_YA_ACTIVITY = USERCENTER_PACKAGE + ".ui.insurance.MingYaInstanceActivity";
    public static final String USER_CENTER_MBANK_ACTIVITY = USERCENTER_PACKAGE + ".ui.mbank.MBankActivity";//m豆
    public static final String USER_CENTER_WALLET = USERCENTER_PACKAGE + ".ui.wallet.MyWalletActivity";//我的钱包
    public static final String USER_CENTER_MYSERVICE_ACTIVITY = USERCENTER_PACKAGE + ".ui.MyService";//我的关注
    public static final String USER_CENTER_HEALTHRECORD_ACTIVITY = USERCENTER_PACKAGE + ".ui.HealthRecordActivity";// 健康档案
    public static final String HelpFeedbackActivity = USERCENTER_PACKAGE + ".ui.feedback.HelpFeedbackActivity";// 帮助反馈
    public static final String FeedBackActivity = USERCENTER_PACKAGE + ".ui.feedback.FeedBackActivity";// 意见反馈
    /**
     * A literal equal to USERCENTER_DEVICE, not built on USERCENTER_PACKAGE like the constants
     * around it.
     */
    public static final String USER_CENTER_MYDEVICE_ACTIVITY = "cn.garrotro.miao.plus.vp.mydevice.MPMyDeviceActivity";//我的设备

    //点我们的title首页跳转到健康管家
    public static final String HEALTH_MANAGER = UI_PACKAGE + ".healthmanager.HealthManagerConversationActivity";

    //消息中心
    public static final String MessageActivity = "cn.garrotro.miao.msgcenter.MessageCenterActivity";
    //新消息中心
    public static final String NewMessageActivity = "cn.garrotro.miao.newmessagecenter.ui.MessageMainActivity";


    public static final String VIDEO_DOCTOR = "cn.garrotro.miao.diagnose.vp.video.VideoChatActivity";  //视频医生进入页面
    public static final String VIDEO_DOCTOR_DETAIL = "cn.garrotro.miao.diagnose.vp.summary.SumaryDetailAcitivity";  //视频医生详情页面
    /**
     * Only CONSULT_DETAIL is built on it; DoctorOnLineConsultationActivity further down repeats
     * "cn.garrotro.miao.doctor" in a literal.
     */
    public static final String DOCTOR_PACKAGE = "cn.garrotro.miao.doctor";
    public static final String CONSULT_DETAIL = DOCTOR_PACKAGE + ".mvp.doctorquestiondetail.DoctorQuestionDetailActivity"; //咨询医生详情


    public static final String PATH_CUSTOMCAMERAACTIVITY = "cn.garrotro.miao.ui.mission_new.CustomCameraActivity";
    public static final String TaskTypeInfoWellcome = "cn.garrotro.miao.task.vp.typeininfo.WellcomeActivity";


    public static final String DoctorOnLineConsultationActivity = "cn.garrotro.miao.doctor.mvp.homepage.OnlineConsultationMainActivity";

    public static final String          COMMON_SUB_HOMEPAGE               = "cn.garrotro.miao.module_home.ModuleHomeActivity";//模块首页容器化页面
    /**
     * The V2 container is in its own package, module_home_v2, not a sub-package of module_home.
     */
    public static final String          COMMON_SUB_HOMEPAGE_V2               = "cn.garrotro.miao.module_home_v2.ModuleHomeActivityV2";//模块首页容器化页面

    public static final String PLUGIN_FEEDBACKH5ACTIVITY = "cn.garrotro.miao.lib.webview.H5Activity";
    /**
     * Same value as PLUGIN_FEEDBACKH5ACTIVITY, and equal to what H5_PACKAGE + ".H5Activity" would
     * give.
     */
    public static final String PLUGIN_H5ACTIVITY = "cn.garrotro.miao.lib.webview.H5Activity";
    public static final String PLUGIN_REGISTERMOBILE = USERCENTER_PACKAGE+".ui.UserRegisterMobileActivity";

    public static final String BLOOD_PRESSURE_PACKAGE = "cn.garrotro.miao.bloodpressure";
    /**
     * Written out rather than built from BLOOD_PRESSURE_PACKAGE. BloodPressureManualInput below
     * becomes "cn.garrotro.miao.bloodpressure.vp.normalinput.BpNormalInputActivity".
     */
    public static final String BpPackage= "cn.garrotro.miao.bloodpressure.vp";

    public static final String BLOOD_GLUCOSE_PACKAGE = "cn.garrotro.miao.bloodglucose";
    /**
     * Likewise independent of BLOOD_GLUCOSE_PACKAGE. BloodglucoseManualInput becomes
     * "cn.garrotro.miao.bloodglucose.vp.normalinput.BgNormalInputActivity".
     */
    public static final String BgPackage= "cn.garrotro.miao.bloodglucose.vp";
    public static final String BloodglucoseManualInput=BgPackage+".normalinput.BgNormalInputActivity";
    public static final String BloodglucoseDataUnscramble=BgPackage+".dataunscramble.DataUnscrambleActivity";

    /**
     * The two voice-input values differ in both package and class prefix:
     * "cn.garrotro.miao.bloodpressure.vp.voiceinput.BpVoiceInputActivity" and
     * "cn.garrotro.miao.bloodglucose.vp.voiceinput.BgVoiceInputActivity".
     */
    public static final String BpVoiceInput=BpPackage+".voiceinput.BpVoiceInputActivity";
    public static final String BgVoiceInput=BgPackage+".voiceinput.BgVoiceInputActivity";

    public static final String BloodPressureManualInput=BpPackage+".normalinput.BpNormalInputActivity";
    /**
     * The sub-package here is "bpdataunscramble", while the glucose counterpart uses
     * "dataunscramble", so one shared suffix cannot produce both.
     */
    public static final String BloodPressureDataUnscramble=BpPackage+".bpdataunscramble.BpDataUnscrambleActivity";

    public static final String DeviceScanCodeActivity = "cn.garrotro.miao.plus.vp.device.devicebind.DeviceScanCodeActivity"; //设备扫码绑定



    /**
     * ActSportRecord and SportGPS hold the same string.
     */
    public static final String ActSportRecord = "cn.garrotro.brisavan.sport.ui.SportChangeWayAct"; //运动页面
    public static final String SLIMMING_PACKAGE = "cn.garrotro.miao.slimming";
    /**
     * Resolves to "cn.garrotro.miao.slimming.ui.SlimmingHistory".
     */
    public static final String SLIMMING_HISTORY = SLIMMING_PACKAGE+".ui.SlimmingHistory";
    /**
     * Equals SportPackage + ".SportPowerConsumption" but is written out, as is ActSportMore.
     */
    public static final String SportPowerConsumption = "cn.garrotro.miao.sport.ui.SportPowerConsumption";
    public static final String SportGPS = "cn.garrotro.brisavan.sport.ui.SportChangeWayAct";
    /**
     * The task pages from here to MissionMyHealthPlanChart, plus TaskTypeInfoWellcome and
     * ACTIVITYHOMEMORE, each begin with "cn.garrotro.miao.task.vp." in a literal; no constant
     * holds that prefix.
     */
    public static final String MISSION_CHANGE_PLAN = "cn.garrotro.miao.task.vp.healthplan.ChangePlanActivity";//计划页面
    public static final String MissionDetail = "cn.garrotro.miao.task.vp.task.TaskDetailActivity";
    public static final String MissionMainActivity = "cn.garrotro.miao.task.vp.home.HomeTaskListActivity";
    public static final String MissionInputPhysicInfo = "cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo";
    public static final String MissionMyHealthPlan = "cn.garrotro.miao.task.vp.healthplan.TaskMyPlanActivity";
    public static final String MissionMyHealthPlanChart = "cn.garrotro.miao.task.vp.healthplan.TaskPlanChartActivity";
    /** 微任务的相关页面跳转 */
    public static final String M_BAO_GAO_Activity = "cn.garrotro.miao.ui.mission_new.MissionMLife";//报告页面
    /**
     * The report page is in ui.mission_new, while the rank and trend pages are in ui.mission.
     */
    public static final String M_PAI_HANG_Activity = "cn.garrotro.miao.ui.mission.ActMissionRank";//排行页面
    public static final String M_QU_SHI_Activity = "cn.garrotro.miao.ui.mission.MTrendChartAct";//趋势页面


    public static final String ActDeviceType="cn.garrotro.miao.ui.devicebind.ActDeviceType";//选择设备的界面
    public static final String AboutMiaoActivity="cn.garrotro.miao.ui.AboutMiaoActivity";//关于喵页面

    /**
     * Resolves to
     * "cn.garrotro.miao.business.usercenter.ui.captureIDCard.CertificationStateActivity", the last
     * constant built on USERCENTER_PACKAGE.
     */
    public static final String CERTIFICATION_STATE = USERCENTER_PACKAGE + ".ui.captureIDCard.CertificationStateActivity";  //实名认证
    //运动功能相关
    public static final String ACTIVITYHOMEMORE = "cn.garrotro.miao.task.vp.home.ActivityHomeMore";  //运动中活动跳转URL

    //心理压力
    public static final String PRESSURE_PACKAGE = "cn.garrotro.miao.pressure";
    /**
     * PRESSURE_PACKAGE is not concatenated into these four literals; each spells
     * "cn.garrotro.miao.pressure.vp." out.
     */
    public static final String PRESSURE_BREATH_HOME = "cn.garrotro.miao.pressure.vp.breathe.BreathListActiivity";//呼吸训练首页
    public static final String PRESSURE_SPRING_HOME = "cn.garrotro.miao.pressure.vp.music_spring.MusicSpringListActivity";//音乐首页 天籁之声
    public static final String PRESSURE_NATURESOUNDS_HOME = "cn.garrotro.miao.pressure.vp.naturemusic.NatureMusicAcitivity";//音乐首页 自然之声
    public static final String PRESSURE_FREE = "cn.garrotro.miao.pressure.vp.psychicfree.PsychicFreeActivity";//移情训练

    //团队
    public static final String ENTERPRISE_MAIN = "cn.garrotro.miao.enterprise.vp.main.EnterpriseMainActivity";  //团队主页
    public static final String ENTERPRISE_AREA = "cn.garrotro.miao.enterprise.vp.area.EnterpriseAreaActivity";  //团队全国地图
    public static final String DEVICE_DATA_SOURCE = "cn.garrotro.miao.ui.healthmanage.DataSourceAct";                          //设备数据来源
    //团队排行列表
    public static final String EnterpriseRankingActivity = "cn.garrotro.miao.ranking.mvp.department.DepartmentRankingActivity";
    //新星活动
    public static final String HEALTHY_CAMPAIGN_PACKAGE = "cn.garrotro.miao.healthycampaign";
    public static final String NewStarMain = "cn.garrotro.miao.healthycampaign.vp.main.StarHomeActivity"; //新星主页

    /**
     * Same value as MIAPPLUS.
     */
    public static final String PlusModuleMain = "cn.garrotro.miao.brisavan.BrisaVanActivity";
    public static final String BrisaVanMainActivity= "cn.garrotro.miao.plus.vp.device.all.MPAllDeviceActivity";
    public static final String DeviceSelect= "cn.garrotro.miao.plus.vp.selectdevice.MPSelectDeviceActivity";
    public static final String DeviceConnect= "cn.garrotro.miao.plus.vp.connectdevice.MPDeviceInputActivity";
    /**
     * Same target as BrisaVanMainActivity.
     */
    public static final String MP_DEVICE_LIST = "cn.garrotro.miao.plus.vp.device.all.MPAllDeviceActivity";

    public static final String ActSportMore = "cn.garrotro.miao.sport.ui.SportMore";//更多运动页面
    /**
     * Begins with the USERCENTER_PACKAGE prefix in a literal, so it keeps its value if that
     * constant changes.
     */
    public static final String HEALTH_UP_LIST = "cn.garrotro.miao.business.usercenter.ui.health_encurage.HealthEncurageListActivity";

    public static final String NATIVE_PACKAGE = "cn.garrotro.miao.lib.customviews.demo";
    /**
     * No ".plus." value, such as DeviceSelect or MP_DEVICE_LIST, is built from MIAO_PLUS; each
     * repeats the prefix.
     */
    public static final String MIAO_PLUS = "cn.garrotro.miao.plus";
    public static final String MIAPPLUS = "cn.garrotro.miao.brisavan.BrisaVanActivity";

    public static final String OpenPDF = "cn.garrotro.miao.custom.activity.PDFBrowserActivity";

    /**
     * The six circle values share "cn.garrotro.miao.miaocircle.ui." with no constant holding that
     * prefix.
     */
    public static final String CIRCLE_HOME = "cn.garrotro.miao.miaocircle.ui.CircleActivity"; //圈子首页
    public static final String CIRCLE_MINE = "cn.garrotro.miao.miaocircle.ui.CircleUserHomeActivity"; //圈子个人首页
    public static final String CIRCLE_DETAIL = "cn.garrotro.miao.miaocircle.ui.CircleDetailActivity"; //圈子详情页面
    public static final String CIRCLE_PUBLISH = "cn.garrotro.miao.miaocircle.ui.PublishActivity"; //圈子发表页面
    public static final String CIRCLE_HUDONG = "cn.garrotro.miao.miaocircle.ui.HuDongActivity"; //圈子互动页面
    public static final String CIRCLE_ARTICLE_DETAIL = "cn.garrotro.miao.miaocircle.ui.ArticleActivity"; //圈子文章页面

    public static final String MiaoNewsDetailActivity = "cn.garrotro.miao.ui.miaomoment.MiaoNewsDetailActivity";
    public static final String MiaoServiceDetailActivity = "cn.garrotro.miao.ui.miaomoment.MiaoServiceDetailActivity";
    public static final String MomentDetailActivity = "cn.garrotro.miao.ui.miaomoment.MomentDetailActivity";
    public static final String MiaoMomentTopicDetailActivity = "cn.garrotro.miao.ui.miaomoment.MiaoMomentTopicDetailActivity";
    public static final String PublishTopicActivity = "cn.garrotro.miao.ui.miaomoment.PublishTopicActivity";
    /**
     * MMActSearch and NewsSearchActivity are two separate classes in the same package.
     */
    public static final String MMActSearch = "cn.garrotro.miao.ui.miaomoment.MMActSearch";
    public static final String NewsSearchActivity = "cn.garrotro.miao.ui.miaomoment.NewsSearchActivity";
    public static final String MiaoNewSettingActivity = "cn.garrotro.miao.ui.miaomoment.MiaoNewSettingActivity";
}
