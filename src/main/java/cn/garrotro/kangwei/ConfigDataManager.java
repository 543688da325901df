/*
 * Saves and reads the user's app settings in one private SharedPreferences file, as static getter
 * and setter pairs that share that file through the TN name. Each setter writes one key and calls
 * commit(), so the write finishes on the calling thread before the method returns. Each getter
 * returns a default when its key was never written. Most defaults are fixed values, but
 * getDiagonsis and getBirthday work theirs out from the device clock at each call. Callers may
 * pass any Context, since every method opens the file by the same name.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.util.Calendar;

public class ConfigDataManager {
	/**
	 * Name of the preferences file that every method opens, so all keys below share one namespace;
	 * changing it makes every getter fall back to its default, because values saved under the old
	 * name are no longer read.
	 */
	private static final String TN = "ComveeLooyuData";

	public static int getDBVersion(Context context) {
		// Gives 0 when no version was ever stored, which a caller can compare against its current
		// version.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getInt("DBVersion", 0);
	}

	public static void setDBVersion(Context context, int DBVersion) {
		// commit() writes to disk synchronously and returns a success flag, which these setters
		// drop, so a failed write goes unnoticed.
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit()
				.putInt("DBVersion", DBVersion).commit();
	}

	/**
	 * 
	 * @param context
	 * @return 获取是否看过欢迎引导页
	 */
	public static boolean getWelcome(Context context) {
		// Gives false until setWelcome(context, true) has been committed, so a fresh install
		// counts as not having seen the guide.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getBoolean("welcome", false);
	}

	/**
	 * 
	 * @param context
	 * @param isWelcome
	 *            记录是否看过欢迎引导页
	 */
	public static void setWelcome(Context context, boolean isWelcome) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit()
				.putBoolean("welcome", isWelcome).commit();
	}

	/**
	 * 
	 * @param context
	 * @return 登陆返回用户的userId
	 */
	public static String getUserId(Context context) {
		// Gives an empty string rather than null when no id was stored.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getString("UserId", "");
	}

	/**
	 * 
	 * @param context
	 * @param userId
	 *            登陆用户返回的userId
	 */
	public static void setUserId(Context context, String userId) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit().putString("UserId", userId)
				.commit();
	}

	public static int getGuide(Context context) {
		// Unlike the boolean flags, this state is an int, defaulting to 0.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getInt("guide", 0);
	}

	public static void setGuide(Context context, int param) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit().putInt("guide", param)
				.commit();
	}

	/**
	 * 
	 * @param context
	 * @return 获得是否填过初始化页面
	 */
	public static boolean getInitialization(Context context) {
		// Gives false until setInitialization has stored true.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getBoolean("Initialization",
				false);
	}

	/**
	 * 
	 * @param context
	 * @param b
	 *            设置已初始化页
	 */
	public static void setInitialization(Context context, boolean b) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit()
				.putBoolean("Initialization", b).commit();
	}

	/**
	 * 
	 * @param context
	 * @return 获取用户选择的确诊年份
	 */
	public static int getJudgeDiagonsis(Context context) {
		// Defaults to 1 when unset, while getDiagonsis defaults to the current year.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getInt("JudgeDiagonsis", 1);
	}

	/**
	 * 
	 * @param context
	 * @param diagnosis
	 *            储存用户选择的确诊年份
	 */
	public static void setJudgeDiagonsis(Context context, int diagnosis) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit()
				.putInt("JudgeDiagonsis", diagnosis).commit();
	}

	/**
	 * 
	 * @param context
	 * @return 获得用户确诊年月
	 */
	public static int getDiagonsis(Context context) {
		// The default is read from the clock on every call, so an unset value moves with the
		// current year instead of staying fixed.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getInt("Diagonsis",
				year);
	}

	/**
	 * 
	 * @param context
	 * @param diagnosis
	 *            存储用户确诊年月
	 */
	public static void setDiagonsis(Context context, int diagnosis) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit()
				.putInt("Diagonsis", diagnosis).commit();
	}

	/**
	 * 
	 * @param context
	 * @return 用户生日日期
	 */
	public static String getBirthday(Context context) {
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1 below: the fifth of March reads MONTH 2 and
		// DAY_OF_MONTH 5 and is formatted as "-03-05".
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		// When no birthday is stored, returns today's date as year-month-day with zero-padded
		// month and day.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getString(
				"Birthday",
				String.format("%d-%02d-%02d", mYear, mMonth + 1, mDay));
	}

	/**
	 * 
	 * @param context
	 * @param birthday
	 *            用户生日日期
	 */
	public static void setBirthday(Context context, String birthday) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit()
				.putString("Birthday", birthday).commit();
	}

	/* 用户体重 */
	public static int getWeight(Context context) {
		// Defaults to 60 when no weight was stored.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getInt("Weight", 60);
	}

	public static void setWeight(Context context, int weight) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit().putInt("Weight", weight)
				.commit();
	}

	/* 用户身高 */
	public static int getHeight(Context context) {
		// Defaults to 170 when no height was stored.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getInt("Height", 170);
	}

	public static void setHeight(Context context, int height) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit().putInt("Height", height)
				.commit();
	}

	/* 用户性别 */
	public static int getSex(Context context) {
		// Defaults to 1 when no sex was stored.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getInt("Sex", 1);
	}

	public static void setSex(Context context, int sex) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit().putInt("Sex", sex).commit();
	}

	/* 记录是否是糖尿病 */
	public static boolean isTnb(Context context) {
		// Defaults to true, so a user who never set this flag is treated as diabetic.
		return context.getSharedPreferences(TN, Context.MODE_PRIVATE).getBoolean("isTnb", true);
	}

	public static void setTnb(Context context, boolean b) {
		context.getSharedPreferences(TN, Context.MODE_PRIVATE).edit().putBoolean("isTnb", b)
				.commit();
	}

}
