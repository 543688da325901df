package cn.garrotro.miao.dataswap.route;

/**
 * Intent Filters规则
 * 使用原则：请严格按照使用的Module做好Action的归类，不要混乱。
 */

public class JumpAction {
    // Route Actions----

    public static final String H5V = "AllH5V";//所有H5通用跳转

    public static final String MIAO_START                 = "mjk:/";                               // 外部通用开头：没有特殊含义。

    /**
     * Only the four letters, so it is also a leading part of any https string.
     */
    public static final String HTTP                       = "http";                                // 外部通用开头：标准Http

    /**
     * Holds the same string as MAIN_HOME_PAGE; two equal constants cannot both label cases of one
     * switch, since Java rejects duplicate case labels.
     */
    public static final String LOGIN_ROUTER               = "mjk://homePage";                      // 主页界面路由。(带参数 type=type 实现跳转)

    public static final String MAIN_MALL                  = "mjk://mall";

    public static final String MAIN_USER                  = "mjk://me";

    public static final String ORDER_MAIN                 = "mjk://myOrder";

    public static final String MESSAGE_MAIN               = "mjk://message";

    public static final String SETTING_MAIN               = "mjk://settings";

    public static final String SIGN_IN_MAIN               = "mjk://login";

    public static final String ABOUTMIAO                  = "mjk://aboutMiao";

    public static final String OLD_MAIN                   = "mjk://careOld";

    public static final String OLD_GUIDE                  = "mjk://oldGuide";

    public static final String CHILDREN_MAIN              = "mjk://careChildren";

    public static final String CHILDREN_TEMPERATURE       = "mjk://temperature";

    public static final String CARE_FAMILY                = "mjk://careFamily";

    public static final String CARE_FAMILY_ADD            = "mjk://careFamilyAdd";

    public static final String EXPERT_HOTLINE             = "mjk://hotlineConsult";

    public static final String DEVICE_CONNECT             = "mjk://device_connect";

    public static final String DEVCIE_SELECT              = "mjk://device_select";

    public static final String AI_EXPLAIN                 = "mjk://importPEDoc";

    public static final String SCANCODE                   = "mjk://scanCode";

    public static final String APP_HEALTH_DATA            = "mjk://healthData";// 已上报的数据列表

    public static final String APP_LOCATION_SETTING       = "mjk://systemSetting";//APP定位设置

    public static final String H_VALUE                    = "mjk://hValue";//H值界面

    public static final String HEALTH_DATA_RECORD         = "mjk://healthDataRecord";//今日记录界面

    public static final String BG_VOICE_INPUT             = "mjk://bg_voice_input";//语音检测界面，血糖

    public static final String BP_VOICE_INPUT             = "mjk://bp_voice_input";//语音检测界面，血压

    public static final String VIDEO_DOCTORT              = "mjk://videoDoctor";

    public static final String TELEPHONE_DOCTOR           = "mjk://telephoneDoctor";

    public static final String VIDEO_DOCTOR_DETAIL        = "mjk://videoDoctorDetail";//视频问诊医生详情

    public static final String UDESK_SERVICE              = "mjk://onlineUserService";// 在线客服

    public static final String MIAO_BAO_INSURANCE         = "mjk://miaoInsurance";

    public static final String MIAO_BAO_ORDER             = "mjk://miaoInsuranceOrder";

    public static final String MINE_CONSULTATION_MAIN     = "mjk://myConsult";// 医生咨询

    public static final String ONLINE_CONSULTING          = "mjk://onlineConsult";

    public static final String FEEDBACK                   = "mjk://feedback";

    public static final String HELPFEEDBACK               = "mjk://helpFeedback";

    public static final String CONSULTATION_MAIN          = "mjk://news";

    public static final String CONSULT_DETAIL             = "mjk://consultDetail";

    public static final String HOME_WEIGHT                = "mjk://homePage?type=weight";   //首页体重卡片切换标记

    public static final String HOME_BG                    = "mjk://homePage?type=bg";   //首页血糖卡片切换标记

    public static final String HOME_BP                    = "mjk://homePage?type=bp";       //首页血压卡片切换标记

    public static final String HOME_SPORT                 = "mjk://homePage?type=sport";    //首页运动卡片切换标记

    public static final String HOME_SLEEP                 = "mjk://homePage?type=sleep";    //首页睡眠卡片切换标记

    public static final String HOME_FOOD                  = "mjk://homePage?type=food";     //首页饮食卡片切换标记

    public static final String HOME_MOOD                  = "mjk://homePage?type=mood";     //首页情绪卡片切换标记

    /**
     * The key is camel case, useMedicine, while the other HOME_ keys are each one lower-case word.
     */
    public static final String HOME_USE_MEDICINE          = "mjk://homePage?type=useMedicine"; //用药管理

    public static final String IDENTITY_AUTH_STATUS       = "mjk://identityAuthStatus?status=";//身份认证状态

    public static final String BIND_PHONE_NUMBER          = "mjk://bindMobile";//绑定手机号

    /* 云方案
     *
     */
    public static final String CLOUD_VIP_PLAN             = "mjk://vipPlan"; //vip处方流程

    public static final String CLOUD_PLAN_REPORT          = "mjk://planReport"; //开方报告异常界面

    public static final String CLOUD_PLAN_DETAIL          = "mjk://planDetail"; //处方详情

    public static final String PLAN_MY_HEALTH_PLAN        = "mjk://task_my_health_plan";      //我的健康方案

    public static final String PLAN_INPUT_PHYSIC_INFO     = "mjk://task_plan_input_physic_info";      //录入体质界面

    public static final String PLAN_MY_HEALTH_PLAN_CHART  = "mjk://task_my_health_plan_chart";//我的健康下的表现报告

    public static final String TASK_TYPEINFO_WELLCOME     = "mjk://task_typeinfo_wellcome";//健康体质欢迎界面

    public static final String CHANGE_PLAN                = "mjk://changeMyPlan";

    //任务
    public static final String MISSION_MAIN               = "mjk://task";

    public static final String MISSION_GET_PACKAGE        = "mjk://receiveGift";

    public static final String MISSION_PUNCH              = "mjk://taskPunch";//任务签到

    public static final String M_QU_SHI                   = "mjk://task_m_value";//幸福M币曲线

    public static final String M_BAO_GAO                  = "mjk://task_m_report";//M币报告

    public static final String M_PAI_HANG                 = "mjk://task_m_ranking";//M币排行

    public static final String MISSION_DETAIL             = "mjk://task_m_detail";

    //内蒙任务
    public static final String TASK_LIST_MORE             = "mjk://taskListMore";

    public static final String SPORT_GPS                  = "mjk://sport_gps";//内蒙——巅峰徒步

    public static final String SPORT_POWER_CONSUMPTION    = "mjk://sport_power_consumption";//内蒙——消耗H

    //个性化
    public static final String PERSONALIZE_SETTING        = "/personalizeSetting";

    //动态
    public static final String CIRCLE_MAIN                = "mjk://forum";

    public static final String MY_CIRCLE                  = "mjk://myCircle";

    public static final String CIRCLE_HUDONG              = "mjk://circleInteractive";

    public static final String CIRCLE_DETAIL              = "mjk://circleDetail";

    public static final String CIRCLE_ARTICLE_DETAIL      = "mjk://articleDetail";

    public static final String CIRCLE_PUBLISH             = "mjk://circlePublish";

    public static final String PERSON_MSG                 = "mjk://personalNews";

    //运动
    public static final String SPORT_MAIN                 = "mjk://motion";

    public static final String SPORT_RECORD               = "mjk://motionRecord";

    public static final String SPORT_MORE                 = "mjk://motionMore";

    public static final String SPORT_MANUALINPUT          = "mjk://motionManual";

    //健康
    public static final String MAIN_HEALTHY               = "mjk://health";

    public static final String HEALTH_FILE                = "mjk://document";//健康档案

    public static final String HEALTH_CLASS               = "mjk://healthClass";// 更多课程

    public static final String HEALTH_UP_LIST             = "mjk://health_up_list" ;// 健康币列表页（更多）

    public static final String MY_HEALTHY_INCENTIVE_MONEY = "mjk://myHealthUp"; //我的健康币列表界面

    public static final String MP_BP                      = "mjk://mp_bp";          //血压-监测

    public static final String MP_BP_HISTORY              = "mjk://mp_bp_history";  //血压-历史

    public static final String MP_SLEEP                   = "mjk://mp_sleep";       //睡眠-监测

    public static final String MP_SLEEP_HISTORY           = "mjk://mp_sleep_history"; // 睡眠-历史

    public static final String MP_SPORT                   = "mjk://mp_sport";       //运动-监测

    public static final String MP_SPORT_HISTORY           = "mjk://mp_sport_history"; // 运动-历史

    public static final String MP_SPORT_STEPS             = "mjk://mp_sport_steps";

    public static final String MP_FAT                     = "mjk://mp_fat";         //体脂-监测

    public static final String MP_WEIGHT                  = "mjk://mp_weight";      //体重-监测

    public static final String MP_WEIGHT_HISTORY          = "mjk://mp_weight_history"; // 体重-历史

    public static final String MP_BG_HISTORY              = "mjk://mp_bg_history";  //血糖-历史

    public static final String MP_HEART                   = "mjk://mp_heart";       //心率-监测

    public static final String MP_RATE_HISTORY            = "mjk://mp_rate_history"; // 心率-历史

    public static final String MP_BG                      = "mjk://mp_bg";         //血糖-监测

    public static final String MP_TEMPERATURE             = "mjk://mp_temperature"; // 体温-监测

    public static final String MP_TEMPERATURE_HISTORY     = "mjk://mp_temperature_history";//体温-历史

    //通用
    public static final String HEALTHY_FOR_MIAO           = "mjk://goodHealth";     // 健康检测-主页（喵喵健康）

    public static final String HEALTH_REPORT              = "mjk://healthReport";   //健康报告

    public static final String OPENPDF                    = "mjk://openPDF";

    public static final String MING_YA                    = "mjk://mingYaPDF";

    public static final String INVITE_FRIENDS             = "mjk://invite";         //邀请有礼

    public static final String GUIDE                      = "mjk://guide";          //老版本引导页

    public static final String HEALTH_ASSESS              = "mjk://healthAssess";   //健康评估诊断（有分享按钮）

    public static final String HEALTH_ASSESS_NO_BTN       = "mjk://healthAssessNoBtn"; //健康评估诊断（无分享按钮）

    public static final String HEALTH_ASSESSMENT_MAIN     = "mjk://evaluate";       //健康评估入口页面

    // 跳转商品详情
    public static final String GOODS_DETAIL               = "mjk://goodsDetail";

    //跳转我的服务
    public static final String MYSERVICE                  = "mjk://myservice";

    //挂号服务
    public static final String REGISTERED_SERVICE         = "mjk://registerService";

    //就诊管理
    public static final String REGISTER_MAIN              = "mjk://myRegister";

    // 设备
    public static final String MYDEVICE                   = "mjk://mydevice";

    public static final String ACTDEVICETYPE              = "mjk://ActDeviceType";

    public static final String MIAO_YAO_MIAN              = "mjk://miaoDrugStoreHome";           //喵药 首页

    public static final String MIAO_YAO_ORDER             = "mjk://miaoDrugStoreOrder";          //喵药 订单

    public static final String MYDEVICE_ACTIVITY          = "mjk://my_devices";

    public static final String DEVICEDETAIL               = "mjk://deviceDetail";

    public static final String BINDING_MAIN               = "mjk://bindDevice";                    // 绑定器械

    /**
     * Same string as LOGIN_ROUTER, and the base of every HOME_ constant.
     */
    public static final String MAIN_HOME_PAGE             = "mjk://homePage";                      // 主页

    public static final String MAIN_TODAY                 = "mjk://today";                         // 今天

    public static final String MAIN_SERVICE               = "mjk://service";                       // 服务

    public static final String BLOOD_PRESSURE_MAIN        = "mjk://bloodPressure";                 // 血压

    public static final String BLOOD_GLUCOSE_MAIN         = "mjk://bloodSuger";                    // 血糖

    public static final String BLOOD_GLUCOSE_MANUALINPUT  = "bloodSugerManual";// 血糖录入手动界面

    public static final String BLOOD_GLUCOSE_DATA_UNSCRAMBLE = "mjk://bg_data_unscramble";

    public static final String BLOOD_PRESSURE_DATA_UNSCRAMBLE = "mjk://bp_data_unscramble";

    public static final String BLOOD_PRESSURE_MANUALINPUT = "mjk://bloodPressureManual";// 血压录入手动界面

    public static final String HEALTH_MANAGER_MAIN        = "/healthManager";         // 服务-健康管家首页

    public static final String HEALTH_MANAGER_BUY_RECORD  = "/buyRecordhealthManager";  //服务-健康管家购买记录

    public static final String DIET_MAIN                  = "mjk://diet";                    // 今日饮食检测

    public static final String DIET_IDENTIFY              = "mjk://photoDiet";               // 智能拍照

    public static final String DIET_DETAIL                = "mjk://mealDetail";              // 每餐食物详情

    public static final String DIET_FOOD_DETAIL           = "mjk://dietFoodDetail";          // 食物具体详情

    public static final String SLEEP_MAIN                 = "mjk://sleep";                   // 睡眠

    public static final String SLEEP_MANUALINPUT          = "sleepManual";// 睡眠录入手动界面

    public static final String SLEEP_HISTORY              = "mjk://sleepHistory";            // 睡眠历史数据

    public static final String SlEEP_MORE                 = "mjk://sleepMore";               // 查看更多睡眠数据

    public static final String SLEEP_REPORT               = "mjk://sleep_report";            // 睡眠报告

    public static final String MY_SPENDCOIN              = "mjk://spendCoin";               // 我的幸福M币消费记录

    /**
     * The path is mentalStress, while the three PRESSURE_ values below begin with metalStress_, so
     * none of them starts with this value.
     */
    public static final String PRESSURE_MAIN             = "mjk://mentalStress";                    //精神压力

    public static final String PRESSURE_FREE             = "mjk://mshDecompression";               //无拘无束

    public static final String PRESSURE_NATURESOUNDS_HOME = "mjk://metalStress_natureSounds";    //天籁之音

    public static final String PRESSURE_BREATH_HOME      = "mjk://metalStress_breathHome";        //悠闲呼吸

    public static final String PRESSURE_SPRING_HOME      = "mjk://metalStress_springHome";        //五龙负子

    public static final String NEW_SEVEN_STAR            = "mjk://new_seven_star";                //新七星报告界面

    public static final String TRAIN_LIST                = "mjk://trainningList";                //训练营列表

    public static final String HIGH_TEMP_DIALOG          = "mjk://high_temp_dialog";              //体温过高弹窗

    //商城优惠券相关
    public static final String MY_COUPON                 = "mjk://myCoupon";            //我的优惠券

    //我的钱包
    public static final String MY_ACCOUNT_BALANCE        = "mjk://myAccountBalance";            //账户余额

    public static final String COIN_FLASH_SALE           = "mjk://coinFlashSale";         //钱包

    //我的幸福币
    public  static final String MY_WONDERFUL_COIN        = "mjk://my_wonderful_coin"; //我的幸福币

    public  static final String MY_WONDERFUL_COIN_HISTORY= "mjk://my_wonderful_coin_history";  //我的幸福币记录

    public  static final String MY_WONDERFUL_COIN_RULE   = "mjk://my_wonderful_coin_rule";   //幸福币规则

    //勋章
    public static final String MEDAL_DETAILS             ="mjk://medalDetails";         //勋章详情页

    //小轮
    public  static final String MIAO_DEVICE_LIST = "mjk://miaoDeviceList";          // 小轮首页
    public  static final String MP_DEVICE_LIST = "mjk://deviceList";   // 小轮合辑页面

    //健康打卡
    public  static final String MY_HEALTH_SIGN = "mjk://healthPunch";   // 健康打卡登记游戏页面

    //研究院自测用药
    public static final String SELF_TESTING_MEDICATION  =  "mjk://drugTest";//自测用药

    //erc5
    public static final String ENTERPRISE_MAIN = "mjk://enterprise_main";// erc5-主页

    public static final String  ENTERPRISE_AREA = "mjk://enterprise_area"; // erc5-地区

    public static final String ENTERPRISE_RANKING = "mjk://enterpriseRanking"; // 数据排行

    public static final String LOVE_MAIN = "mjk://loveTravel"; // 需要报名

    public static final String SLIMMING_MAIN =  "mjk://slimming"; // 减脂分析首页

    public static final String APPMAIN_MIAP_PLUS = "mjk://brisavan";

    public static final String PLUS_MODULE_MAIN = "mjk://plusModuleMain"; // 健康plus 首页
}
