/*
 * Holds the string keys that name each request action, grouped by feature: account, blood
 * pressure, blood glucose, sleep, sports, weight, missions, devices, family numbers, consultations
 * and feedback. It also holds a few static values that are not keys. The class has only static
 * members, so it is used without an instance. Every `static final String` here is set from a
 * literal, so Java treats it as a compile-time constant and copies its value into each class that
 * uses it. Changing such a value only reaches other classes once they are recompiled.
 */
package cn.garrotro.miao.dataswap.request;

/**
 * 这个类是用来保存交互action
 */
public class Action {

	/**
	 * This is a public static boxed `Boolean` that is not final, so any code can reassign it at
	 * runtime, even to null. Readers always see the current value, never a copy made at compile
	 * time.
	 */
	public static Boolean isShow = true;
	/**
	 * This value and `IMPORT_UPDATE` are plain public static ints, not constants. They start as 3
	 * and 2, but any code may reassign them, and reads see the current value. A change here does
	 * not need other classes to be recompiled.
	 */
	public static int FORCE_UPDATE = 3;
	/**
	 * This starts at 2, which keeps it distinct from `FORCE_UPDATE` (3) as long as neither is
	 * reassigned. Code that compares an incoming number against these two fields depends on them
	 * staying different.
	 */
	public static int IMPORT_UPDATE = 2;

	/**
	 * Like every final key here, the value is the constant's name in lower case. Callers pass the
	 * constant, not the literal, so a value can change without hunting down literals, as long as
	 * dependent classes are recompiled.
	 */
	public static final String MAIN_AD_REQUEST = "main_ad_request";
	/**
	 * 首页应用
	 */
	public static final String GET_APP_APPLICATION_HOME = "app_application_home";

	/**
	 * 领取礼物
	 */
	public static final String GET_STARS_REVEIVE_GIFT = "get_stars_reveive_gift";
	/**
	 * 为云宫爱宝抽奖
	 */
	public static final String GET_STARS_DRAW_GIFT = "get_stars_draw_gift";
	/**
	 * 云中宫爱宝奖品列表接口
	 */
	public static final String GET_STARS_PRIZE_LIST = "get_stars_prize_list";
	/**
	 * 云中宫爱宝
	 */
	public static final String GET_STARS_DATA = "get_stars_data";
	/**
	 * 修改爱宝状态
	 */
	public static final String CHANGE_STAR_STATUS = "change_star_status";
	/**
	 * 推荐医院接口
	 */
	public static final String RECOMMEND_HOSPITAL = "recommend_hospital";
	/**
	 * 推荐名额接口
	 */
	public static final String RECOMMEND_HOSPITAL_LEFTNUM = "recommend_hospital_leftnum";
	/**
	 * 浏览数
	 */
	public static final String HOSPITAL_BROWES_COUNT = "hospital_browes_count";
	/**
	 * 爱宝的信息
	 */
	public static final String GET_USER_STAR_INFO = "get_user_star_info";
	/**
	 * 福利列表
	 */
	public static final String GET_WELFARE_LIST = "get_walfare_list";
	/**
	 * 幸运摇奖
	 */
	public static final String GET_LUCKY = "get_lucky";
	/**
	 * 抽奖
	 */
	public static final String LUCKY_DRAW = "lucky_draw";
	/**
	 * 文章分享
	 */
	public static final String GET_SHARE = "get_share";
	/**
	 * 登录 request_action
	 */
	public static final String USER_LOGIN_REQUEST = "user_login_request";
	/**
	 * 登出 request_action
	 */
	public static final String USER_LOGOUT_REQUEST = "user_logout_request";
	/**
	 * 普通注册 request_action
	 */
	public static final String NORMAL_REGIST_REQUEST = "normal_regist_request";
	/**
	 * SSO注册 request_action
	 */
	public static final String USER_SSO_REGIST_REQUEST = "user_sso_regist_request";
	/**
	 * 手机注册 request_action
	 */
	public static final String MOBILE_REGIST_REQUEST = "mobile_regist_request";
	/**
	 * 获取用户信息 request_action
	 */
	public static final String GET_USER_INFO_REQUEST = "get_user_info_request";
	/**
	 * 修改用户信息(头像，背景等) request_action
	 */
	public static final String MODIFY_USER_INFO_REQUEST = "modify_user_info_request";
	/**
	 * 修改用户密码 request_action
	 */
	public static final String MODIFY_USER_PSW_REQUEST = "modify_user_psw_request";
	/**
	 * 用户 sso登录方式 request_action
	 */
	public static final String USER_SSO_LOGIN_REQUEST = "user_sso_login_request";
	/**
	 * 重置密码 request_action
	 */
	public static final String RESET_USER_PSW_REQUEST = "reset_user_psw_request";
	/**
	 * 获取手机注册验证码 request_action
	 */
	public static final String GET_VERIFICATION_CODE_FOR_MOBILE_REGIST_REQUEST = "get_mobile_regist_request";
	/**
	 * 获取忘记密码验证码 request_action
	 */
	public static final String GET_VERIFICATION_FOR_RESET_PSW_REQUEST = "get_verification_for_reset_psw_request";

	/**
	 * 上传绑定37的手环 (带版本号) request_action
	 */
	public static final String BP_37_BINDING = "bp_37_binding";
	/**
	 * 上传绑定kangbao的手环(带版本号) request_action
	 */
	public static final String BP_KANG_BINDING = "bp_kang_binding";

	/**
	 * 更新绑定列表 request_action
	 */
	public static final String REFRESH_BINDING_LIST = "refresh_binding_list";

	/**
	 * 上传手动输入的bp数据 request_action
	 */
	public static final String BP_UP_LOAD_DATA_INPUT = "bp_up_load_data_input";

	/**
	 * 上传设备bp的数据 request_action
	 */
	public static final String BP_UP_LOAD_DATA_DEVICE = "bp_up_load_data_device";

	/**
	 * 获取血压首页状态 request_action
	 */
	public static final String BP_GET_HOME_STATE = "bp_get_home_state";

	/**
	 * 修改血压开启状态 request_action
	 */
	public static final String BP_CHANGE_STATUS = "bp_change_open_status";

	/**
	 * 获取血压历史记录 request_action
	 */
	public static final String GET_BP_HISTORY = "bp_get_history";

	/**
	 * 获取血压单次报告 request_action
	 */
	public static final String GET_BP_SINGLE_REPORT = "bp_get_bp_single_report";

	/**
	 * 获取血压报告 request_action
	 */
	public static final String GET_BP_REPORT = "bp_get_report";

	/**
	 * 获取绑定设备列表 request_action
	 */
	public static final String BP_DEVICE_LIST = "bp_device_list";
	/**
	 * 解绑 request_action
	 */
	public static final String BP_UNBINDING = "bp_unbinding";
	/**
	 * 获取血压报告列表 request_action
	 */
	public static final String GET_BP_REPORT_LIST = "bp_get_report_list";
	/**
	 * 获取血压指导数据 request_action
	 */
	public static final String GET_BP_GUIDE_DATA = "bp_get_guide_data";
	/**
	 * 获取血压模块总共有多少个时间 request_action
	 */
	public static final String GET_BP_ALL_TIME = "bp_get_all_time";
	/**
	 * 获取某天测量数据 request_action
	 */
	public static final String GET_BP_DATA_BY_DAY = "bp_get_data_by_day";
	/**
	 * 上传用户自定义报告 request_action
	 */
	public static final String POST_BP_CUSTOM_REPORT = "bp_post_custom_report";
	/**
	 * 14、上传绑定hiktok request_action
	 */
	public static final String BP_kkBT_BINDING = "bp_kkbt_binding";
	/**
	 * 获取资讯maininfo request_action
	 */
	public static final String GET_INDEX_NEWS_LIST = "get_index_news_list";
	/**
	 * 6.运营-文章详情：
	 */
	public static String GET_INFO_DETAIL = "get_info_detail";
	/**
	 * 4.评论活动话题接口:
	 */
	public static String GET_TOPIC_DETAIL = "get_topic_detail";
	/**
	 * 获取数据标签 request_action
	 */
	public static final String GET_TAGDATA = "get_tagdata";
	/**
	 * 搜索资讯 request_action
	 */
	public static final String GET_INFO_SEARCH = "get_info_search";
	/**
	 * 类选列表 request_action
	 */
	public static final String GET_CLASSIFY_DEVICE_LIST = "get_classify_device_list";
	/**
	 * 搜索列表接口 request_action
	 */
	public static final String GET_SEARCH_DEVICE_LSIT = "get_search_device_lsit";

	/**
	 * 1日数据 request_action
	 */
	public static final String GET_1DAY_DATA = "get_one_day_data";
	/**
	 * 7日历史 request_action
	 */
	public static final String GET_7DAY_DATA = "get_7_days_data";
	/**
	 * 趋势折线图数据 request_action
	 */
	public static final String GET_TREND_CHART_DATA = "get_trend_chart_data";
	/**
	 * 趋势统计 request_action
	 */
	public static final String GET_TREND_STATISTICS = "get_trend_statistics";
	/**
	 * 打开血糖设备 request_action
	 */
	public static final String OPEN_BGLUCOSE_DEVICE = "open_bglucose_device";
	/**
	 * 关闭血糖设备 request_action
	 */
	public static final String CLOSE_BGLUCOSE_DEVICE = "close_bglucose_device";
	/**
	 * 获取血糖设备状态 request_action
	 */
	public static final String GET_BGLUCOSE_DEVICE_STATE = "get_bglucose_device_state";
	/**
	 * 获取血糖设备列表 request_action
	 */
	public static final String GET_BGLUCOSE_DEVICE_LIST = "get_bglucose_device_list";
	/**
	 * 上传修改血糖 request_action
	 */
	public static final String BGLUCOSE_CHANGETIME = "bglucose_changetime";
	/**
	 * 未读消息数量 request_action
	 */
	public static final String GET_UNREAD_MSG_NUM = "get_unread_msg_num";
	/**
	 * 获取关爱宝信息 request_action
	 */
	public static final String GET_GUANAIBAO_INFO = "get_guanaibao_info";
	/**
	 * 获取关爱宝详情 request_action
	 */
	public static final String GET_GUANAIBAO_DETAIL = "get_guanaibao_detail";
	/**
	 * 获取血糖单次报告 request_action
	 */
	public static final String GET_BGLUCOSE_SINGLEREPORT = "get_bglucose_singlereport";
	/**
	 * 获取血糖数据 request_action
	 */
	public static final String GET_BGLUCOSE_DATA = "get_bglucose_data";
	/**
	 * 获取血糖首页状态 request_action
	 */
	public static final String GET_BGLUCOSE_HOME_STATE = "get_bglucose_home_state";
	/**
	 * 获取血糖历史 request_action
	 */
	public static final String GET_BGLUCOSE_HISTORY = "get_bglucose_History";

	/**
	 * 上传血糖数据 request_action
	 */
	public static final String UPLOAD_BGLUCOSE_INFO = "upload_bglucose_info";
	/**
	 * 体温改变警告状态 request_action
	 */
	public static final String GET_TEMP_WARN = "get_temp_warn";
	/**
	 * 体温改变警告状态 request_action
	 */
	public static final String UPLOAD_TEMP_WARN = "upload_temp_warn";
	/**
	 * 睡眠首页 request_action
	 */
	public static final String SLEEP_HEALTH_DATA = "sleep_health_data";
	/**
	 * 睡眠日报告 request_action
	 */
	public static final String SLEEP_DAY_DATA = "sleep_day_date";
	/**
	 * 睡眠数据上传 request_action
	 */
	public static final String SLEEP_UPLOADE_DATA = "sleep_uploade_data";
	/**
	 * 睡眠日-月历史 request_action
	 */
	public static final String SLEEP_EVERY_DAY = "sleep_erery_day";
	/**
	 * 获取睡眠接口列表 request_action
	 */
	public static final String SLEEP_DATA_LIST = "sleep_data_list";

	/**
	 * 睡眠缓存数据 request_action
	 */
	public static final String SLEEP_CACHEDATA = "sleep_cache_data";
	/**
	 * 睡眠缓存历史数据 request_action
	 */
	public static final String SLEEP_HISTORY_CACHEDATA = "sleep_history_cache_data";
	/**
	 * 睡眠月历史 request_action
	 */
	public static final String SLEEP_MONTH_HIETORY = "sleep_month_history";
	/**
	 * 手机注册手机绑定 request_action
	 */
	public static final String BIND_SSO_TO_MIAO_REQUEST = "bind_sso_to_miao_request";

	/**
	 * 绑定银行卡 request_action
	 */
	public static final String BIND_BANK_CARD = "bind_bank_card";
	/**
	 * 修改银行卡 request_action
	 */
	public static final String CHANGE_BANK_CARD = "change_bank_card";
	/**
	 * 签到成功接口 request_action
	 */
	public static final String SIGNREQUEST = "signrequest";
	/**
	 * 健康管理
	 */
	public static final String HEALT_HMANAGE = "healt_hmanage";
	/**
	 * 挂号详情
	 */
	public static final String REGISTRATION_SERVICE = "myregistration_service";
	/**
	 * 挂号就诊人
	 */
	public static final String REGISTRATION_ILL_PERSON = "registration_ill_person";
	/**
	 * 下拉刷新
	 */
	public static final String MYREGISTRATION_REFRESH = "myregistration_refresh";
	/**
	 * 加载更多
	 */
	public static final String MYREGISTRATION_LOAD = "myregistration_load";
	/**
	 * 取消订单
	 */
	public static final String CANCELORDER = "cancelorder";

	/**
	 * 健康行为数据 request_action
	 */
	public static final String HEALTH_BEHAVIOR_DATA = "health_behavior_data";
	/**
	 * 修改密码
	 */
	public static final String CHANGEPSWREQUEST = "changepswrequest";
	/**
	 * 睡眠月排名
	 */
	public static final String SLEEP_RANK_MONTH = "sleep_rank_month";

	/**
	 * 体重统计
	 */
	public static final String SLIMMING_DATA_SOURCE = "slimming_data_source";
	/**
	 * 体重数据列表
	 */
	public static final String SLIMMING_DATA_LIST = "slimming_data_list";

	/**
	 * 设置明日体重目标
	 */
	public static final String SLIMMING_SET_TARGET = "slimming_set_target";

	/**
	 * 上传体重
	 */
	public static final String SLIMMING_WEIGHT_UPLOADE = "slimming_weight_uploade";
	/**
	 * 体重统计
	 */
	public static final String SLIMMING_DAY_STATISTIC = "slimming_day_statistic";
	/**
	 * 体重统计
	 */
	public static final String SLIMMING_WEEK_STATISTIC = "slimming_week_statistic";
	/**
	 * 体重统计
	 */
	public static final String SLIMMING_MONTH_STATISTIC = "slimming_month_statistic";
	/**
	 * 运动-月统计
	 */
	public static final String SPORT_STATISTICS_DATA_MONTH = "sport_statistics_data_month";
	/**
	 * 体重报告
	 */
	public static final String SLIMMING_REPORT_LIST = "slimming_report_list";

	/**
	 * 体重-数据源
	 */
	public static final String SLIMMING_DATASOURCE = "slimming_datasource";
	/**
	 * 运动健康日报告
	 */
	public static final String SPORT_STATISTICS_DATA_DAY = "sport_statistics_data_day";
	/**
	 * 运动月排名
	 */
	public static final String SPORT_RANK_MONTH = "sport_rank_month";

	/**
	 * 用户设置的运动目标
	 */
	public static final String SPORTS_SET_TARGET = "sports_set_target";
	/**
	 * 用户周排名
	 */
	public static final String SPORTS_USER_RAN_WEEK = "sports_user_ran_week";
	/**
	 * 运动缓存历史数据
	 */
	public static final String SPORTS_HISTORY_CACHEDATA = "sports_history_cache_data";
	/**
	 * 上传步数
	 */
	public static final String SPORTS_UPLOADE_STEP = "sports_uploade_step";
	/**
	 * 周排名
	 */
	public static final String SPORTS_RANK_WEEK = "sports_rank_week";
	/**
	 * 运动周统计
	 */
	public static final String SPORT_STATISTICS_DATA_WEEK = "sport_statistics_data_week";
	/**
	 * 每日排名
	 */
	public static final String SPORTS_RANK_DAY = "sports_rank_day";
	/**
	 * 月排名
	 */
	public static final String SPORTS_RANK_MONTH = "sports_rank_month";
	/**
	 * 健康运动报告
	 */
	public static final String SPORT_REPORT_LIST = "sport_report_list";
	/**
	 * 上传心率
	 */
	public static final String SPORTS_UPLOADE_HEART_RATE = "sports_uploade_heart_rate";
	/**
	 * 上传任务积分
	 */
	public static final String TASK_SCORE_UPLOADE = "task_score_uploade";
	/**
	 * 运动设备状态
	 */
	public static final String SPORTS_DEVICE_STATUS = "sports_device_status_step";
	/**
	 * 日志上传
	 */
	public static final String PUSH_UPLOAD = "push_upload";
	/**
	 * 运动表现
	 */
	public static final String SPORTS_HEALTH_DATA = "sports_health_data";
	/**
	 * 运动月历史
	 */
	public static final String SPORTS_MONTH_HIETORY = "sports_month_history";
	/**
	 * 运动数据列表
	 */
	public static final String SPORTS_DATA_LIST = "sports_data_list";
	/**
	 * 运动每日步数
	 */
	public static final String SPORTS_EVERY_DAY = "sports_erery_day";
	/**
	 * This key is a separate string from the one in `SPORTS_EVERY_DAY`, whose value is
	 * "sports_erery_day". An exact string comparison treats the two as different actions, so
	 * neither value can be replaced by the other.
	 */
	public static final String SPORTS_EVERY_DAY_STEP = "sports_everyday_step";
	/**
	 * Note that the value ends in "date" while the name ends in "DATA". Code matching on the
	 * string must use the value exactly as written, or go through this constant.
	 */
	public static final String SPORTS_DAY_DATA = "sports_day_date";
	/**
	 * 运动排名
	 */
	public static final String SPORTS_GOOD_DATA = "sports_good_data";
	/**
	 * 运动缓存数据
	 */
	public static final String SPORTS_CACHEDATA = "sports_cache_data";
	/**
	 * 用户月排名
	 */
	public static final String SPORTS_USER_RANK_MONTH = "sports_user_rank_month";
	/**
	 * 用户日排名
	 */
	public static final String SPORTS_USER_RANK_DAY = "sports_user_rank_day";
	/**
	 * 运动排名
	 */
	public static final String SPORTS_RANK = "sports_rank";
	/**
	 * 运动数据源
	 */
	public static final String SPORTS_DEVICE_DATA_SOURCE = "sports_device_data_source";
	/**
	 * 报告已读
	 */
	public static final String SLEEP_SPORT_REPORT_READ = "sleep_sport_report_read";
	/**
	 * 睡眠周统计
	 */
	public static final String SLEEP_STATISTICS_DATA_WEEK = "sleep_statistics_data_week";
	/**
	 * 睡眠周排名
	 */
	public static final String SLEEP_RANK_WEEK = "sleep_rank_week";
	/**
	 * 睡眠报告列表
	 */
	public static final String SLEEP_REPORT_LIST = "sleep_report_list";
	/**
	 * 睡眠4条数据
	 */
	public static final String SLEEP_GOOD_DATA = "sleep_good_data";

	/**
	 * 睡眠统计
	 */
	public static final String SLEEP_STATISTICS_DATA_DAY = "sleep_statistics_data_day";
	/**
	 * 睡眠月统计
	 */
	public static final String SLEEP_STATISTICS_DATA_MONTH = "ssleep_statistics_data_month";
	/**
	 * 获取活动
	 */
	public static final String GET_MISSION_SHOPS_LIST = "get_mission_shops_list";

	/**
	 * 任务详情
	 */
	public static final String MISSION_DETAIL = "mission_detail";

	/**
	 * 提交活动意见
	 */
	public static final String MISSION_COMMENT_PUBLISH = "mission_comment_publish";

	/**
	 * 反馈报告
	 */
	public static final String MISSION_M_REPORT = "mission_m_report";
	/**
	 * 反馈进度
	 */
	public static final String MISSION_M_PROGRESS = "mission_m_progress";

	/**
	 * 执行任务
	 */
	public static final String MISSION_PERFORM = "mission_perform";
	/**
	 * 接取任务
	 */
	public static final String TO_GET_MISSION = "to_get_mission";
	/**
	 * 完成任务
	 */
	public static final String TO_FINISH_MISSION = "to_finish_mission";
	/**
	 * 任务详情
	 */
	public static final String GET_TASK_DETAIL = "get_task_detail";
	/**
	 * 开始任务
	 */
	public static final String SET_TASK_START = "set_task_start";
	/**
	 * 任务列表
	 */
	public static final String MISSION_INDEX_DATA = "mission_index_data";
	/**
	 * 任务列表数据
	 */
	public static final String MISSION_LIST_DATA = "mission_list_data";
	/**
	 * 任务状态列表
	 */
	public static final String MISSION_STATE_LIST = "mission_state_list";
	/**
	 * 任务历史
	 */
	public static final String MISSION_HISTORY_LIST_DATA = "mission_history_list_data";
	/**
	 * 任务集详情
	 */
	public static final String GET_WORKSET_DETAIL = "get_workset_detail";
	/**
	 * 任务排行列表
	 */
	public static final String MISSION_RANK_LIST = "mission_rank_list";
	/**
	 * 任务活动排名列表用户
	 */
	public static final String MISSION_RANK_USER = "mission_rank_user";
	/**
	 * 修改家庭关联
	 */
	public static final String SET_FAMILYCORRELATION = "set_family_correlation";
	/**
	 * 获取绑定设备信息
	 */
	public static final String GET_BIND_EBAN_INFO = "get_eban_bind_info";

	/**
	 * 解绑设备
	 */
	public static final String UNBIND_EBAN_DEVICE = "unbind_eban_device";
	/**
	 * 绑定设备
	 */
	public static final String TO_BIND_DEVICE = "to_bind_device";
	/**
	 * 绑定设备
	 */
	public static final String TO_BIND_EBAN = "to_bind_Eban";
	/**
	 * This key sits between the device-binding keys and the location keys and has no description.
	 * Its only meaning comes from where it is used.
	 */
	public static final String GET_SN_ACTION = "get_sn_action";
	/**
	 * 检查绑定设备
	 */
	public static final String CHECK_BIND_DEVICE = "check_bind_device";
	/**
	 * 获取位置信息
	 */
	public static final String GET_LOCATION_INFO = "get_location_info";
	/**
	 * 获取当前位置信息
	 */
	public static final String GET_CURRENT_LOCATION_INFO = "get_current_location_info";
	/**
	 * The value drops the "_action" suffix that the constant's name carries. Matching uses the
	 * value "update_child_info", not the name.
	 */
	public static final String UPDATE_CHILD_INFO_ACTION = "update_child_info";
	/**
	 * 获取提醒
	 */
	public static final String GET_AFFECTION_REMIND = "get_affection_remind";
	/**
	 * 删除提醒
	 */
	public static final String DELETE_AFFECTION_REMIND = "delete_affection_remind";
	/**
	 * 上传体温action
	 */
	public static final String UPLOAD_CHILD_TEMPERATURE_ACTION = "upload_child_temperature_action";
	/**
	 * chart获取体温历史action
	 */
	public static final String GET_TWICE_CHILD_TEMPERATURE_ACTION = "get_twice_child_temperature";
	/**
	 * chart获取体温历史action
	 */
	public static final String GET_CHILD_TEMPERATURE_HISTORY_LIST_ACTION = "get_child_temperature";
	/**
	 * 提交反馈
	 */
	public static final String FEEDBACK_COMMIT_ACTION = "feedback_commit_action";
	/**
	 * 获取反馈问题
	 */
	public static final String GET_FEEDBACK_PROBLEM_ACTION = "get_feedback_problem_action";
	/**
	 * 提交反馈后关闭页面
	 */
	public static final String COMMIT_FEEDBACK_FINISH_ACTIVITY = "commit_feedback_finish_activity";
	/**
	 * 获取孩子推荐食物
	 */
	public static final String GET_CHILD_RECOMMEND_FOOD_ACTION = "get_child_recommend_food_action";

	/**
	 * This and the next two keys have no description. Their values match their names in lower
	 * case, so they can be found by searching for either form.
	 */
	public static final String REPORT_TOPIC_ACTION = "report_topic_action";
	/**
	 * This key and `TOPIC_SELECT` differ only in their first word, and both end in "_select". Keep
	 * them distinct if either one is renamed.
	 */
	public static final String MOMENT_SELECT = "moment_select";
	/**
	 * Together with `MOMENT_SELECT`, this is one of a pair of selection keys sitting next to the
	 * praise key below.
	 */
	public static final String TOPIC_SELECT = "topic_select";
	/**
	 * 点赞接口：
	 */
	public static final String MOMENT_TOPIC_PRAISE_ACTION = "moment_topic_praise";
	/**
	 * This is separate from `GET_FEEDBACK_PROBLEM_ACTION`, whose value is
	 * "get_feedback_problem_action". The two strings differ, so they cannot stand in for each
	 * other.
	 */
	public static final String GET_FEEDBACK_PROBLEM_LIST = "get_feedback_problem_list";
	/**
	 * 健康资讯列表：
	 */
	public static final String GET_HEALTHINFORMATION_LIST = "get_healthinformation_list";
	/**
	 * 健康历史报告
	 */
	public static final String HEALTH_HISTORY_REPORT = "health_history_report";
	/**
	 * 获取所有分类设备 request_action
	 */
	public static final String GET_USER_DEVICE_LIST = "get_user_device_list";
	/**
	 * 我的主页.我的设备 获取所有连接设备
	 */
	public static final String MYCENTER_DEVICE_LIST = "mycenter_device_list";
	/**
	 * 我的主页.我的设备 获取设备数据
	 */
	public static final String MYCENTER_DEVICE_DATA = "mycenter_device_data";
	/**
	 * 我的主页.我的设备 解除连接设备
	 */
	public static final String MYCENTER_DEVICE_UNBIND = "mycenter_device_unbind";
	/**
	 * 我的主页.我的设备 上传设备状态
	 */
	public static final String MYCENTER_DEVICE_STATE_UPLOAD = "mycenter_device_upload";
	/**
	 * 首页推荐商品
	 */
	public static final String GET_MAIN_RECOMMAND_COMMODITY = "get_main_recommand_commodity";

	/**
	 * 健康日报告列表
	 */
	public static final String GET_HEALTDAYHREPORT_LIST = "get_healthdayreport_list";
	/**
	 * 健康月报告列表
	 */
	public static final String GET_HEALTMOUNTHHREPORT_LIST = "get_healtmounthhreport_list";
	/**
	 * 健康日报告详情
	 */
	public static final String HEALTH_REPORT_DAY_DETAIL = "health_report_day_detail";
	/**
	 * 健康月报告详情
	 */
	public static final String HEALTH_REPORT_MOUNTH_DETAIL = "health_report_mounth_detail";

	/**
	 * 根据orderId 获取订单详情详情 request_action
	 */
	public static final String GETORDERINFO = "getorderinfo";

	/**
	 * 获取家庭号码 request_action
	 */
	public static final String GET_FAMILYNUMBER = "get_family_number";

	/**
	 * 移除家庭号码 request_action
	 */
	public static final String REMOVE_FAMILY_NUMBER = "remove_family_number";

	/**
	 * 获取搜索家庭号码 request_action
	 */
	public static final String GET_SEARCH_FAMILY_MEMBER = "get_search_family_member";
	/**
	 * 获取邀请家庭号码 request_action
	 */
	public static final String GET_INVITE_FAMILY_MEMBER = "get_invite_family_member";

	/**
	 * 提交调查问卷结果 request_action
	 */
	public static final String SAVEQUESTIONNAIRE = "savequestionnaire";

	/**
	 * 获取省级城市 request_action
	 */
	public static final String SELECTPROVINCE = "selectprovince";
	/**
	 * 获取市级级城市 request_action
	 */
	public static final String SELECTCITY1 = "selectcity1";

	/**
	 * 获取区级级城市 request_action
	 */
	public static final String SELECTCITY2 = "selectcity2";

	/**
	 * 发送消息到服务器 request_action
	 */
	public static final String SENDMSGTOSERVER = "sendmsgtoserver";

	/**
	 * 后台获取城市科室状态 request_action
	 */
	public static final String STATEANDDEPARTMENT = "stateanddepartment";
	/**
	 * 后台获取科室列表 request_action
	 */
	public static final String DEPARTMENT_LIST = "department_list";

	/**
	 * 后台获取聊天消息 此消息是上次浏览页面消息 request_action
	 */
	public static final String GETCHATINFO = "getchatinfo";

	/**
	 * 后台普通提交order request_action
	 */
	public static final String DOCTORCONSULTATIONCREATEORDER = "doctorconsultationcreateorder";

	/**
	 * 后台获取所有用户 request_action
	 */
	public static final String GETUSERINFO = "getuserinfo";

	/**
	 * 后台获取 轮播图 request_action
	 */
	public static final String GETAPPGUIDEIMG = "getappguideimg";

	/**
	 * 健康管理 tabdata request_action
	 */
	public static final String GETHEALTHDATA = "gethealthdata";

	/**
	 * 创建问题 request_action
	 */
	public static final String CREATEPROBLEM = "createproblem";
	/**
	 * 留言板of feedback request_action
	 */
	public static final String FEEDCACK = "feedback";

	/**
	 * 医生信息
	 */
	public static final String DOCTORINFO = "doctorinfo";

	/**
	 * 评价对应医生
	 */
	public static final String DOCTOASSESS = "doctoassess";

	/**
	 * 修改用户名
	 */
	public static final String CHANGEPROFILEREQUEST = "changeprofilerequest";

	/**
	 * 修改医生信息
	 */
	public static final String DOCTORUPDATE = "doctorupdate";

	/**
	 * 修改头像 request_action
	 */
	public static final String CHANGEHEADPICREQUEST = "changeheadpicrequest";

	/**
	 * 获取应用配置
	 */
	public static final String GETAPPCONFIG = "getappconfig";

	/**
	 * 咨询历史 request_action
	 */
	public static final String CONSULTATIONHOSTORY = "consultationhostory";

	/**
	 * 咨询历史 update request_action
	 */
	public static final String CONSULTATIONHISTORYHELPE_RREFRESH = "consultationhistoryhelper_refresh";

	/**
	 * 提醒我
	 */
	public static final String TOADDREMIND = "toAddRemind";

	/**
	 * 当日任务接口
	 */
	public static final String TODATE = "to_date";

	/**
	 * 家庭成员更改名字接口
	 */
	public static final String CHANGE_FAMILYNAME = "change_family_name";

	/**
	 * 等待设备绑定成功
	 */
	public static final String DEVICE_BIND_SUCCESS_ACITON = "device_bind_success_aciton_";
	/**
	 * 获取绑定完成后跳转的宝宝的信息
	 */
	public static final String DEVICE_BIND_SUCCESS_FINISH_ACTIVITY = "device_bind_success_finish_activity";

	/**
	 * 获取提醒列表
	 */
	public static final String GET_ALARM_LIST = "get_alarm_list";
	/**
	 * 对孩子的关注接口
	 */
	public static final String ADD_ATTENTION_CHILD_ACTION = "add_attention_child_action";
	/**
	 * 对孩子取消关注的关注接口
	 */
	public static final String CANCEL_ATTENTION_CHILD_ACTION = "cancel_attention_child_action";

	/**
	 * 获取关注的孩子的接口
	 */
	public static final String GET_ATTENTION_CHILD_ACTION = "get_attention_child_action";

}
