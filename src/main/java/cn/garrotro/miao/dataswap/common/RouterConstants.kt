/*
 * Holds the route path strings for the app's screens as constants in one object, so callers can
 * name a target screen by its path string instead of by its class. Each value starts with a slash
 * and has at least two segments, and the first segment groups the routes, such as app, appmain,
 * miao or home.
 */
package cn.garrotro.miao.dataswap.common

/**
 * Every member is a const val, so Kotlin copies each string into the code that uses it when that
 * code is compiled; after changing a value, code built against the old value still carries the old
 * string until it is rebuilt.
 */
object RouterConstants {
    //物联网设备详情Activity
    const val ROUTER_HIHEALTH_ACTIVITY = "/app/DisConnectHiHealthActivity"
    //医疗健康页面
    const val MY_DOCTOR_PAGE = "/app/MyDoctorPageActivity"
    //发现圈子网页发送器
    const val DISCOVERY_CIRCLE_ACTIVITY = "/app/DiscoveryCircleActivity"
    //我的钱包
    const val MY_WALLET = "/app/MyWalletActivity"
    //我的首页
    const val MY_BANK = "/app/MBankActivity"
    //编辑个人资料
    const val EDIT_MY_PROFILE = "/app/EditMyProfile"
    //用户中心圈子好友列表
    const val CIRCLE_USER_HOME = "/app/CircleUserHomeActivity"
    //H5页面
    const val ROUTER_PATH_H5ACTIVITY = "/app/miao/H5Activity"
    //评价任务页面
    const val ROUTER_UI_EVALUATION = "/evaluation/EvaluationActivity"
    //智能体检报告
    const val HEALTH_REPORT = "/appmain/HealthReportActivity"
    //互动-文章详情页面
    const val ARTICLE_ACTIVITY = "/app/ArticleActivity"
    //h 相关
    const val ROUTER_VALUE_H = "/h/HomeValueHActivity"
    //拍照录入体检报告
    const val INTERIM_REPORT = "/appmain/InterimReport"
    //饮食检索
    const val ROUTER_DIET_FOOD_SEARCH = "/app/foodSearch/DietFoodSearchActivity"
    //容器页面
    const val CONTAINER_PAGE = "/appmain/ContainerActivity"
    //互动-搜索圈子页面
    const val SEARCH_ACTIVITY = "/app/SearchActivity"
    //互动-圈子页面
    const val HU_DONG_ACTIVITY = "/app/HuDongActivity"
    //设置页面
    const val SETTINGS = "/app/Settings"
    //帮助与反馈页面
    const val HELP_FEEDBACK = "/app/HelpFeedbackActivity"
    //IM发送信息页面
    const val ROUTER_PATH_MSGACTIVITY = "/app/miao/MsgActivity"
    //IM跟谁聊天页面
    const val ROUTER_PATH_CHATACTIVITY = "/miao/chatActivity"
    //IM主页会话页面
    const val ROUTER_PATH_IM_CONVERSATICON = "/miao/imConversationActivity"
    //IM@页面
    const val ROUTER_PATH_IMATACTIVITY = "/miao/imAtActivity"
    //动态页面
    const val PUBLISH_ACTIVITY = "/app/PublishActivity"
    //有赞商城
    const val YOU_ZAN_PAGE = "/app/YouZanActivity"
    //我的补贴
    const val UC_MY_SUBSIDY = "/app/UCMySubsidyActivity"
    //权限请求页面
    const val ROUTER_PERMISSION = "/app/RequestPermissionActivity"

    /**
     * Unlike most routes here, this path has three segments, and its first segment is app.
     */
    const val ROUTER_UI_IMAGE_GALLERY = "/app/ui/MGalleryFullActivity"

    /**
     * The value is used exactly as it is spelled, so any change to its spelling changes the route
     * it names.
     */
    const val ROUTER_UI_MIAO_KNOW_YOU = "/ai/MiaoKnowYouActiivity"

    //喵喵签到
    const val ROUTER_GUIDE_PAGE = "/tab/home/activity/HomeGuidePageActivity"
    //喵喵签到--任务列表页面
    const val HOME_TASK_LIST = "/home/activity/HomeTaskListActivity"
    //喵喵签到--推荐套餐
    const val HOME_RECOMMEND_PLAN = "/activity/HomeRecommendPlanActivity"
    //喵喵签到--提交饮食口味偏好
    const val HOME_FOOD_RECORD = "/activity/HomeRecordFoodActivity"
    //详情页
    const val MAIN_FOOD_DETAIL = "/fooddetail/FoodDetailActivity"
    //今日指南
    const val ROUTER_TODAY_GUIDE = "/ui/TodayGuideActivity"
    //首页两表录入
    const val ROUTER_UI_INPUT_HEALTH_DATA="/adddata/secondpage/InputHealthDataActivity"
    //健康设备
    const val HEALTH_DEVICE="/appmain/HealthDeviceActivity"
}
