/*
 * Collects constants for the blood-sugar features: the database file name, normal-range bounds,
 * time-of-day labels, advice texts with their title templates, an input regex and a broadcast
 * action. The bounds come in two sets, one for diabetic users and one for others, each with
 * separate limits for the fasting slot and all other slots. The advice texts form two groups of
 * five levels, running from too low to too high. Two fields are mutable statics, shared by the
 * whole process and reset whenever it restarts.
 */
package cn.garrotro.kangwei;

/* APP需要的参数 */
public class ConfigParams {
	public static final String DB_NAME = "garrotro.db";

	/**
	 * A compile-time constant, separate from the per-user flag that ConfigDataManager.isTnb
	 * stores.
	 */
	public static final boolean isTnb = true;
	/**
	 * Mutable and process-wide, starting at 0; any class can overwrite it, and the value is never
	 * saved.
	 */
	public static int TendencyType = 0;

	/*************** 判断是否为糖尿病无糖尿病 **********************/
	public static final double MAX_beforeBreakfast_ISTNB = 7.2;// 是否是糖尿病，其值不一样。
	public static final double MIN_beforeBreakfast_ISTNB = 4.4;
	public static final double MAX_NObeforeBreakfast_ISTNB = 10;
	public static final double MIN_NObeforeBreakfast_ISTNB = 4.4;

	/**
	 * Bounds for users without diabetes: fasting from 3.62 to 6.99, other slots from 4.41 to
	 * 11.09.
	 */
	public static final double MAX_beforeBreakfast_NOTNB = 6.99;
	public static final double MIN_beforeBreakfast_NOTNB = 3.62;
	public static final double MAX_NObeforeBreakfast_NOTNB = 11.09;
	public static final double MIN_NObeforeBreakfast_NOTNB = 4.41;

	
	/**
	 * Holds 25 labels, from 00:00 to 24:00 inclusive, so index n is hour n and the last entry
	 * closes the day.
	 */
	public static String[] HOURS = { "00:00", "01:00", "02:00", "03:00",
			"04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
			"11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
			"18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00" };

	// 血糖采集的时间中文描述
	public static final String[] SUGAR_TIME_STR1 = { "凌晨血糖", "空腹血糖",
			"早餐后2小时血糖", "午餐前血糖", "午餐后2小时血糖", "晚餐前血糖", "晚餐后2小时血糖", "睡前血糖" };

	// 血糖采集的英文描述
	public static final String[] SUGAR_TIME_CODE = { "beforedawn",
			"beforeBreakfast", "afterBreakfast", "beforeLunch", "afterLunch",
			"beforeDinner", "afterDinner", "beforeSleep" };

	/**
	 * PROMPT_01 to PROMPT_05 run from too low to too high, in the same order as PROMPT_TITLE_01 to
	 * 05; each text starts with two ideographic spaces as indentation.
	 */
	public static final String PROMPT_01 = "　　血糖太低了，要注意呀，建议近期内持续多测几次空腹血糖，留意是否药物引起的持续低血糖，并随身携带高热量食物（如糖果、巧克力等）及时补充糖分。若确定为药物引起的，请及时向你的医生反馈情况，并及时调整治疗方案。";
	public static final String PROMPT_02 = "　　血糖偏低了，不过不要太担心，建议近期再多测几次空腹血糖，并留意是否药物引起的低血糖，如持续低血糖，请随身携带高热量食物（如糖果、巧克力等）及时补充糖分，并及时向你的医生反馈情况，调整治疗方案。";
	public static final String PROMPT_03 = "　　很棒，这次测量结果不错，血糖值很正常，但千万不可掉以轻心，请继续保持良好的生活习惯，并定期监测血糖，让我们一起战胜糖尿病。";
	public static final String PROMPT_04 = "　　血糖偏高了，建议你控制饮食和按时服药，并在近期内持续多测空腹血糖，如仍无改善，请及时向你的医生反馈情况，并调整治疗方案。";
	public static final String PROMPT_05 = "　　糟糕！血糖太高啦，持续的高血糖有可能引发糖尿病并发症（如糖尿病足、眼病等），建议你控制饮食和按时服药，并在近期内持续多测空腹血糖，如仍无改善，请尽快向你的医生反馈情况，并调整治疗方案。";
	
	/**
	 * A second set with the same five levels as PROMPT_01 to 05, worded for measuring again in
	 * general rather than only fasting tests.
	 */
	public static final String PROMPT_06 = "　　血糖太低了，要注意呀，建议近期内持续监测血糖，留意是否药物引起的持续低血糖，并随身携带高热量食物（如糖果、巧克力等）及时补充糖分。若确定为药物引起的，请及时向你的医生反馈情况，并及时调整治疗方案。";
	public static final String PROMPT_07 = "　　血糖偏低了，不过不要太担心，建议近期内持续监测，，并留意是否药物引起的低血糖，如持续低血糖，请随身携带高热量食物（如糖果、巧克力等）及时补充糖分，并及时向你的医生反馈情况，调整治疗方案。";
	public static final String PROMPT_08 = "　　很棒，这次测量结果不错，血糖值很正常，但千万不可掉以轻心，请继续保持良好的生活习惯，并定期监测血糖，让我们一起战胜糖尿病。";
	public static final String PROMPT_09 = "　　血糖偏高了，建议你控制饮食和按时服药，并在近期内持续多测血糖，如仍无改善，请及时向你的医生反馈情况，并调整治疗方案。";
	public static final String PROMPT_10 = "　　糟糕！血糖太高了，持续的高血糖有可能引发糖尿病并发症（如糖尿病足、眼病等），建议你控制饮食和按时服药，并在近期内持续多测几次空腹血糖，如仍无改善，请尽快向你的医生反馈情况，调整治疗方案。";

	/**
	 * The integer part and the fraction are passed as two ints: 6 and 5 print as "6.5". %d does
	 * not pad, so only a one-digit fraction prints correctly.
	 */
	public static final String PROMPT_TITLE_01 = "您的血糖测量值为%d.%d,血糖太低";
	public static final String PROMPT_TITLE_02 = "您的血糖测量值为%d.%d,血糖偏低";
	public static final String PROMPT_TITLE_03 = "您的血糖测量值为%d.%d,血糖正常";
	public static final String PROMPT_TITLE_04 = "您的血糖测量值为%d.%d,血糖偏高";
	public static final String PROMPT_TITLE_05 = "您的血糖测量值为%d.%d,血糖太高";

	public static final String REG = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";

	/** The text told when the login is no longer valid (the login screen opens). */
	public static final String TOKEN_OUT_TIME_INFO = "登录已过期，请重新登录";

	/** Sent when the health record's data changed (a record added), for the pages showing it. */
	public static final String UPDATE_KANGWEI = "cn.garrotro.miao.UPDATE_KANGWEI";
}
