/*
 * Holds int ids that tag each kind of server request, one per endpoint in ConfigURLManager, so
 * shared response code can tell which request a result belongs to. No two values are equal, and
 * that is the rule to keep when adding one. The values fall into three groups: two six-digit ids,
 * five-digit ids from 10001 to 10024 without 10012, and four-digit ids from 1025 to 1031.
 */
package cn.garrotro.kangwei;

public class ConfigHttpThreadIdManager {
	/**
	 * Six digits, unlike the rest, and still distinct from every other id here.
	 */
	public static final int LOAD_PARAM_BY_ID = 100101;// 根据ID加载参数
	public static final int QUESTIONTASK_DETAIL = 100123;// 问答任务详情
	public static final int BIND_MACHINE = 10001;
	public static final int UN_BIND_MACHINE = 10002;
	public static final int LOAD_MACHINE = 10003;
	public static final int MODIFY_MEMBER = 10004;
	public static final int LOAD_MEMBER_INFO = 10005;
	public static final int ADD_PARAM_LOG = 10006;
	public static final int LOAD_CURVE = 10007;
	public static final int REMOVE_PARAM = 10008;
	public static final int MODIFY_PARAM = 10009;
	/**
	 * Pairs with ConfigURLManager.INDEX_BLOODRDATA; the next id pairs with INDEX_TASK, even though
	 * the names differ.
	 */
	public static final int INDEX_BLOOD = 10010;
	public static final int INDEX_TASKLIST = 10011;

	/**
	 * The number 10012 is skipped, so a new id can take it without clashing.
	 */
	public static final int READTASK_DETAIL = 10013;// 阅读型任务详情
	public static final int FINISH_TASK_QUESTION = 10014;
	public static final int COMPLETE_STATE = 10015;
	public static final int CHECK_TASK_FINISH = 10016;
	public static final int CHECK_TASK = 10017;
	public static final int SUGAR_TASK = 10018;
	public static final int QIN_FOOD_TASK_INFO = 10019;
	public static final int FOOD_TASK_INFO = 10020;
	public static final int SPORT_TASK_INFO = 10021;
	public static final int TOPIC_RESULT = 10022;
	public static final int MISSION_RESULT_LIST = 10023;// 历史记录
	/**
	 * Pairs with ConfigURLManager.LOAD_APP.
	 */
	public static final int THREAD_ID_LOAD_APP = 10024;//任务加载软件
	
	/**
	 * This group uses four digits, from 1025 up, so it never meets the five-digit group; each id
	 * pairs with the URL of the same name.
	 */
	public static final int NEW_FOOD_TASK = 1025;//饮食任务
	public static final int FOOD_RESULT = 1026;//饮食任务
	public static final int FINISH_FOOD_TASK = 1027;//饮食任务
	public static final int NEW_SPORT_TASK = 1028;//运动任务
	public static final int FINISH_FOOD_REMIND = 1029;//饮食提醒
	public static final int TASK_SPORT_REMIND = 1030;//运动提醒
	public static final int FOOD_REMIND_TASK = 1031;//饮食提醒
}
