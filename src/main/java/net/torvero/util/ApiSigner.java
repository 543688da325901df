package net.torvero.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.velsaro.app.bean.Task;
import net.velsaro.app.bean.UserInfo;
import net.torvero.app.AppContext;
import net.torvero.util.task.TaskData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The old version's request signature and its health plan: the plan's tasks (assets
 * old_tasks.json), each user's progress in it (a TaskBean kept in that user's settings file) and
 * the statistics events its steps send.
 */
public class ApiSigner {

	/** Course "告别小肚腩" (3001..3005), started from plan 5003. */
	public static final String PREFIX_TASK_3 = "course_3";
	public static final String TASK_KEY = PREFIX_TASK_3;
	/** Course for high blood pressure (4001..4007), started by a high measurement. */
	public static final String PREFIX_TASK_4 = "course_4";
	public static final String TASK_HIGH_PRESSURE = PREFIX_TASK_4;
	/** Course for low blood pressure (4008..4013), started by a low measurement. */
	public static final String PREFIX_TASK_4B = "course_4b";
	public static final String TASK_LOW_PRESSURE = PREFIX_TASK_4B;

	private static final String[] COURSES = { PREFIX_TASK_3, PREFIX_TASK_4, PREFIX_TASK_4B };
	private static final String DAY = "day";

	private static List<TaskData> catalog;
	/** The progress last loaded (loadTaskState, loadUserTasks), read by the task lists. */
	private static TaskBean current = new TaskBean();

	/** The signature of a request: MD5 of the action and the time in seconds, as hex. */
	public static String sign(String timestamp, String action) {
		try {
			return CryptoUtil.toHexString(CryptoUtil.md5(action + timestamp));
		} catch (IOException e) {
			return "";
		}
	}

	/** Sends a plan step's statistics event, labelled with the user's id. */
	public static void recordEvent(AppContext appContext, String code, int uid) {
		MobclickAgent.onEvent(appContext, code, String.valueOf(uid));
	}

	public static void reportAction(AppContext appContext, String code, int uid) {
		recordEvent(appContext, code, uid);
	}

	/** Whether the user's profile holds what the plan needs: nickname, sex, birthday, mobile. */
	public static boolean isProfileComplete(UserInfo user) {
		return user != null && (user.getSex() == 1 || user.getSex() == 2) && !isEmpty(user.getNickname())
				&& !isEmpty(user.getBirthday()) && !isEmpty(user.getMobile());
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Night skin from 18:00 to 6:00; minute is the minute of the day. */
	public static boolean isNightTime(int minute) {
		return minute >= 18 * 60 || minute < 6 * 60;
	}

	/** A date given as seconds, milliseconds or yyyyMMdd, as yyyy-MM-dd; other text as it is. */
	public static String formatDate(String date) {
		if (date == null) {
			return "";
		}
		String d = date.trim();
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		if (d.matches("\\d{8}")) {
			return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
		}
		if (d.matches("\\d{13}")) {
			return out.format(new Date(Long.parseLong(d)));
		}
		if (d.matches("\\d{9,10}")) {
			return out.format(new Date(Long.parseLong(d) * 1000L));
		}
		return d;
	}

	/** Makes the list as tall as all its rows, for a list inside a scroll view. */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	// ---- the plan's tasks ----

	private static synchronized List<TaskData> catalog(Context context) {
		if (catalog != null) {
			return catalog;
		}
		List<TaskData> tasks = new ArrayList<TaskData>();
		try {
			InputStream in = context.getAssets().open("old_tasks.json");
			byte[] data = new byte[in.available()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			in.close();
			JSONArray array = new JSONArray(new String(data, 0, off, "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				TaskData t = new TaskData();
				t.setId(o.getString("id"));
				t.setCode(o.optString("code"));
				t.setName(o.optString("name"));
				t.setDesc(o.optString("desc"));
				t.setType(o.optString("type"));
				t.setButtonText(o.optString("button"));
				t.setExperience(o.optString("exp", "0"));
				t.setGrade(o.optString("grade", "0"));
				t.setKind(o.optString("kind", "daily"));
				t.setWindow(o.optInt("start", 0), o.optInt("end", 24 * 60));
				tasks.add(t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		catalog = tasks;
		return catalog;
	}

	/** Every task of the plan. */
	public static List<TaskData> getAllTasks(AppContext appContext) {
		return new ArrayList<TaskData>(catalog(appContext));
	}

	/**
	 * The tasks offered now: the daily ones of this minute, and of each started course the lesson
	 * that comes next (by the progress loadTaskState loaded).
	 */
	public static List<TaskData> getTasks(Context context, int minute, AppContext appContext) {
		List<TaskData> result = new ArrayList<TaskData>();
		for (TaskData t : catalog(context)) {
			if ("daily".equals(t.getKind()) && t.isOfferedAt(minute)) {
				result.add(t);
			} else if ("course".equals(t.getKind()) && isNextLesson(t.getId())) {
				result.add(t);
			}
		}
		return result;
	}

	public static List<TaskData> getTaskItems(Context context, int minute, AppContext appContext) {
		loadTaskState(appContext);
		return getTasks(context, minute, appContext);
	}

	/** The tasks of the new year. */
	public static List<TaskData> getYearTasks(Context context, int minute, AppContext appContext) {
		List<TaskData> result = new ArrayList<TaskData>();
		for (TaskData t : catalog(context)) {
			if ("year".equals(t.getKind())) {
				result.add(t);
			}
		}
		return result;
	}

	private static boolean isNextLesson(String id) {
		for (String course : COURSES) {
			if ("1".equals(current.tokens.get(course)) && id.equals(current.tokens.get(course + "NEXT_TASK"))) {
				return true;
			}
		}
		return false;
	}

	/** Whether to offer a new plan: while no course runs. */
	public static boolean shouldShowNewPlan() {
		for (String course : COURSES) {
			if ("1".equals(current.tokens.get(course))) {
				return false;
			}
		}
		return true;
	}

	/** The text of the plan's reminder: how many of today's tasks are still open. */
	public static String getPopupContent() {
		int open = 0;
		if (catalog != null) {
			for (TaskData t : catalog) {
				if ("daily".equals(t.getKind()) && !"1".equals(current.statuses.get(t.getId()))) {
					open++;
				}
			}
		}
		return open > 0 ? "今天还有" + open + "个健康任务没有完成" : "今天的健康任务都完成了";
	}

	/** Fills the two lists of the task screen: the plans and courses, and the daily tasks. */
	public static void fillTasks(Context context, List<Task> mainTasks, List<Task> everyTasks) {
		TaskBean progress = current;
		for (TaskData t : catalog(context)) {
			Task task = new Task();
			task.setTaskId(t.getId());
			task.setTaskName(t.getTitle());
			task.setTaskType(t.getType());
			task.setTaskIntroduction(t.getDesc());
			task.setPoints(t.getGrade());
			task.setExperience(t.getExperience());
			String status = progress.statuses.get(t.getId());
			task.setFinished("1".equals(status) ? "1" : "0");
			task.setStatus(status == null ? "" : status);
			if ("daily".equals(t.getKind())) {
				task.setRepeat("1");
				everyTasks.add(task);
			} else {
				task.setRepeat("0");
				mainTasks.add(task);
			}
		}
	}

	// ---- a user's progress ----

	private static SharedPreferences store(Context context, String uid) {
		return context.getSharedPreferences("health_task_" + uid, Context.MODE_PRIVATE);
	}

	/**
	 * The user's progress. The daily tasks' states count for one day: a day later they are open
	 * again.
	 */
	public static TaskBean getTaskBean(Context context, String uid) {
		TaskBean bean = new TaskBean();
		SharedPreferences prefs = store(context, uid);
		String today = TimeFormatter.getCurrentDate();
		boolean sameDay = today.equals(prefs.getString(DAY, today));
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			String key = e.getKey();
			String value = String.valueOf(e.getValue());
			if (key.startsWith("s:")) {
				String id = key.substring(2);
				if (sameDay || !(id.startsWith("1") || id.startsWith("2"))) {
					bean.statuses.put(id, value);
				}
			} else if (key.startsWith("t:")) {
				bean.tokens.put(key.substring(2), value);
			}
		}
		return bean;
	}

	public static TaskBean getTaskState(Context context, String uid) {
		return getTaskBean(context, uid);
	}

	public static TaskBean loadTasks(Context context, String uid) {
		return getTaskBean(context, uid);
	}

	public static void saveTaskBean(Context context, String uid, TaskBean bean) {
		SharedPreferences.Editor editor = store(context, uid).edit().clear();
		editor.putString(DAY, TimeFormatter.getCurrentDate());
		for (Map.Entry<String, String> e : bean.statuses.entrySet()) {
			editor.putString("s:" + e.getKey(), e.getValue());
		}
		for (Map.Entry<String, String> e : bean.tokens.entrySet()) {
			editor.putString("t:" + e.getKey(), e.getValue());
		}
		editor.commit();
		current = bean;
	}

	public static void saveTaskState(Context context, String uid, TaskBean bean) {
		saveTaskBean(context, uid, bean);
	}

	public static void saveTasks(Context context, String uid, TaskBean bean) {
		saveTaskBean(context, uid, bean);
	}

	/** Loads the login user's progress for the task lists. */
	public static TaskBean loadTaskState(AppContext appContext) {
		return loadUserTasks(appContext, String.valueOf(appContext.getLoginUid()));
	}

	public static TaskBean loadUserTasks(AppContext appContext, String uid) {
		current = getTaskBean(appContext, uid);
		return current;
	}

	/** A task's state in the progress loaded last: "1" done, "2" not started, null open. */
	public static String getStatus(String taskId) {
		return current.statuses.get(taskId);
	}
}
