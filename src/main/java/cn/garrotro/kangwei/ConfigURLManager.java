/*
 * Builds every server endpoint URL by joining the HOST base with a path, each in a public static
 * field named like its id in ConfigHttpThreadIdManager. The strings are joined once, when the
 * class initializes, in declaration order, so HOST has to be declared above the fields that use
 * it. HOST is private and is never reassigned here, so pointing the app at another server means
 * changing its initializer. XUETANG_JUMP_TYPE is a separate mutable flag that the pages share.
 */
package cn.garrotro.kangwei;

public class ConfigURLManager {

	/**
	 * Ends with a slash, so relative paths such as "member/bind_machine.do" join straight onto it.
	 */
	private static final String OFFICIAL_HOST =
	 "http://api.healthapp.example/mobile/";
	private static final String SHAOWU_HOST = 
	"http://192.168.9.82:8089/healthmagent/mobile/";
	private static final String SHAOWU_HOST1 = 
	"http://192.168.9.131:8089/healthmagent/mobile/";
	private static final String TEST_HOST =
	"http://203.0.113.2:9091/healthmagent/mobile/";	
	private static final String TEST_HOST2 =
	"http://203.0.113.23:8081/healthmagent/mobile";
	//服务器配置 
	private static String HOST = OFFICIAL_HOST;

	/**
	 * Joined at class load; a later change to HOST leaves these strings as they are, while each
	 * field, being public and non-final, can be reassigned on its own.
	 */
	public static String BIND_MACHINE = HOST + "member/bind_machine.do";
	public static String UN_BIND_MACHINE = HOST + "member/un_bind_machine.do";
	public static String LOAD_MACHINE = HOST + "member/load_machine.do";
	public static String MODIFY_MEMBER = HOST + "member/modify_member.do";
	public static String LOAD_MEMBER_INFO = HOST + "member/member_info.do";
	public static String ADD_PARAM_LOG = HOST + "member/add_param_log.do";
	public static String LOAD_CURVE = HOST + "member/load_curve.do";
	public static String REMOVE_PARAM = HOST + "member/remove_param.do";
	public static String MODIFY_PARAM = HOST + "member/modify_param.do";
	/**
	 * Goes with ConfigHttpThreadIdManager.INDEX_BLOOD.
	 */
	public static String INDEX_BLOODRDATA = HOST + "member/newest_blood.do";
	public static String LOAD_PARAM_BY_ID = HOST + "member/load_param_byid.do";// 根据ID加载参数
	/**
	 * Goes with ConfigHttpThreadIdManager.INDEX_TASKLIST.
	 */
	public static String INDEX_TASK = HOST + "task/index_task.do";
	public static String QUESTIONTASK_DETAIL = HOST + "task/topic_info.do";// 问答任务详情
	public static String READTASK_DETAIL = HOST + "task/topic_read.do";// 阅读型任务详情
	public static String FINISH_TASK_QUESTION = HOST
			+ "task/finish_task_question.do";// 完成答题任务
	public static String COMPLETE_STATE = HOST + "task/general_stage.do";
	public static String CHECK_TASK_FINISH = HOST
			+ "task/finish_detail_task.do";
	public static String CHECK_TASK = HOST + "task/task_check_info.do";
	public static String SUGAR_TASK = HOST + "task/get_suger_task.do"; // 获取血糖任务提醒
	public static String QIN_FOOD_TASK_INFO = HOST
			+ "task/qin_food_task_info.do";// 获取早中晚餐重点关注任务信息
	public static String FOOD_TASK_INFO = HOST + "task/food_task_info.do";// 获取即时饮食任务信息
	public static String SPORT_TASK_INFO = HOST
			+ "task/movement_task_info.do";// 获取运动任务信息
	public static String TOPIC_RESULT = HOST + "task/topic_result.do";
	public static String MISSION_RESULT_LIST = HOST
			+ "task/load_his_task_info.do";// 历史记录

	/**
	 * Goes with ConfigHttpThreadIdManager.THREAD_ID_LOAD_APP.
	 */
	public static String LOAD_APP = HOST + "member/load_link_app.do";// 任务加载软件
	
	
	/**
	 * This group and the remind URLs below go with the four-digit ids 1025 to 1031.
	 */
	public static String NEW_FOOD_TASK = HOST + "task/new_food_task.do";// 饮食任务
	public static String FOOD_RESULT =HOST + "task/food_result.do";// 饮食任务
	public static String FINISH_FOOD_TASK = HOST + "task/finish_food_task.do";// 饮食任务

	public static String NEW_SPORT_TASK = HOST + "task/new_sport_task.do";// 运动任务
	public static String FINISH_FOOD_REMIND =HOST + "task/finish_food_remind.do";// 饮食提醒
	public static String TASK_SPORT_REMIND =HOST + "task/task_sport_remind.do";// 运动提醒
	public static String FOOD_REMIND_TASK =HOST + "task/food_remind_task.do";// 饮食提醒

	/**
	 * Mutable process-wide state, starting at 1; it holds whatever was written last and is not
	 * saved, so it resets to 1 when the process restarts.
	 */
	public static int XUETANG_JUMP_TYPE = 1;  //判断是点了糖尿病按钮跳来还是直接跳去血糖成长页面
}
