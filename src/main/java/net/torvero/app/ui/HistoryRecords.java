package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.torvero.app.AppContext;
import net.velsaro.app.bean.CommentItem;

/**
 * What the history pages (blood pressure, sugar, weight, sport, sleep) share: their loads (the
 * list's action on its server page, for the user and month), their rows for the list view, the
 * chart values read from the records, and the deletion of a record.
 */
final class HistoryRecords {

	/** Records a page asks for at once; fewer mean the last page. */
	static final int PAGE_SIZE = 20;

	private HistoryRecords() {
	}

	/** The server page of a list's action (xueyalist, dayxueyalist, xuetanglist, physicallist, sportlist, sleeplist). */
	static String path(String action) {
		if (action.contains("xueya")) {
			return "json/xueya.jsp";
		} else if (action.contains("xuetang")) {
			return "json/xuetang.jsp";
		} else if (action.contains("physical")) {
			return "json/physical.jsp";
		} else if (action.contains("sport")) {
			return "json/sports.jsp";
		} else if (action.contains("sleep")) {
			return "json/sleep.jsp";
		}
		return "json/health.jsp";
	}

	/**
	 * A page of the records of the action for the user and month, from offset on (0: the first);
	 * the handler gets a CommentList under what.
	 */
	static ServerRequest load(AppContext app, Handler handler, int what, String action, int userId, int waibaoId,
			String month, int offset, int dayType) {
		return new ServerRequest(app, handler, what, path(action), "action", action, "userid", userId, "waibao_id",
				waibaoId, "month", month == null ? "" : month, "offset", offset, "count", PAGE_SIZE, "day_type",
				dayType).asList();
	}

	/** The month a history page shows (its "month" argument). */
	static String month(androidx.fragment.app.Fragment fragment) {
		return fragment.getArguments() == null ? "" : fragment.getArguments().getString("month");
	}

	/**
	 * Puts a loaded page into a page's records: what 3 adds to them, any other replaces them.
	 * Returns the page's rows, or null (with a toast) when the load failed.
	 */
	static List<CommentItem> take(Context context, Message msg, List<CommentItem> records) {
		if (!(msg.obj instanceof CommentList)) {
			if (context != null) {
				Toast.makeText(context, "获取历史数据失败，请检查网络状态！", Toast.LENGTH_SHORT).show();
			}
			return null;
		}
		List<CommentItem> rows = ((CommentList) msg.obj).getItems();
		if (msg.what != 3) {
			records.clear();
		}
		records.addAll(rows);
		return rows;
	}

	/** The list view's rows of the records: time, state, and up to three values, by the keys given in that order. */
	static void rows(List<CommentItem> records, List<HashMap<String, Object>> rows, String... keys) {
		String[] names = {"itemtime", "itemprocess", "itemtext1", "itemtext2", "itemtext3"};
		rows.clear();
		for (CommentItem record : records) {
			if (record.isEmpty()) {
				continue;
			}
			HashMap<String, Object> row = new HashMap<String, Object>();
			for (int i = 0; i < names.length; i++) {
				row.put(names[i], i < keys.length ? record.getValue(keys[i]) : "");
			}
			row.put("id", record.getValue("id"));
			rows.add(row);
		}
	}

	/** The footer after a load: more may come (a full page), or not. */
	static void footer(TextView moreText, ProgressBar progress, List<CommentItem> page) {
		progress.setVisibility(View.GONE);
		if (page == null) {
			moreText.setText("加载失败");
		} else {
			moreText.setText(page.size() < PAGE_SIZE ? "已加载全部" : "更多");
		}
	}

	/** Whether the footer offers more, and is told a load started. */
	static boolean startMore(TextView moreText, ProgressBar progress) {
		if (!"更多".equals(moreText.getText().toString())) {
			return false;
		}
		moreText.setText("加载中...");
		progress.setVisibility(View.VISIBLE);
		return true;
	}

	static float[] floats(List<CommentItem> records, String key) {
		float[] values = new float[records.size()];
		for (int i = 0; i < values.length; i++) {
			try {
				values[i] = Float.parseFloat(records.get(i).getValue(key));
			} catch (NumberFormatException e) {
				values[i] = 0;
			}
		}
		return values;
	}

	static int[] ints(List<CommentItem> records, String key) {
		int[] values = new int[records.size()];
		for (int i = 0; i < values.length; i++) {
			try {
				values[i] = (int) Float.parseFloat(records.get(i).getValue(key));
			} catch (NumberFormatException e) {
				values[i] = 0;
			}
		}
		return values;
	}

	static String[] strings(List<CommentItem> records, String key) {
		String[] values = new String[records.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = records.get(i).getValue(key);
		}
		return values;
	}

	/** The records' times (yyyy-MM-dd HH:mm, or only the day); unreadable ones are null. */
	static Date[] dates(List<CommentItem> records, String key) {
		Date[] values = new Date[records.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = parse(records.get(i).getValue(key));
		}
		return values;
	}

	private static Date parse(String text) {
		String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
			} catch (ParseException e) {
				// the next form
			}
		}
		return null;
	}

	/** The id of the record a list row stands for (a record, or a list view's row). */
	static String id(Object row) {
		if (row instanceof CommentItem) {
			return ((CommentItem) row).getValue("id");
		} else if (row instanceof Map) {
			Object id = ((Map<?, ?>) row).get("id");
			return id == null ? "" : String.valueOf(id);
		}
		return "";
	}

	/**
	 * Asks whether to delete the record of the list's action; deleted, the page loads afresh
	 * (reload runs).
	 */
	static void confirmDelete(final Context context, final AppContext app, final String action, final String id,
			final Runnable reload) {
		if (context == null || id == null || id.length() == 0) {
			return;
		}
		new AlertDialog.Builder(context).setTitle("删除记录").setMessage("确定删除这条记录吗？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Handler done = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								if (ServerRequest.succeeded(msg)) {
									Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
									reload.run();
								} else {
									Toast.makeText(context, ServerRequest.message(msg, "删除失败"), Toast.LENGTH_SHORT).show();
								}
							}
						};
						new ServerRequest(app, done, 9, path(action), "action", "delete", "list", action, "id", id,
								"userid", app.getLoginUid()).start();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** A copy of the records without the empty placeholder row the pages start with. */
	static List<CommentItem> filled(List<CommentItem> records) {
		List<CommentItem> filled = new ArrayList<CommentItem>();
		for (CommentItem record : records) {
			if (!record.isEmpty()) {
				filled.add(record);
			}
		}
		return filled;
	}
}
