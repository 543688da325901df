package net.torvero.app.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.AppContext;
import net.torvero.app.ApiException;

/**
 * Fetches the glucose records of a month from the server for the glucose screen.
 */
public class FetchTaskManager {

	private static final FetchTaskManager INSTANCE = new FetchTaskManager();

	public static FetchTaskManager getInstance() {
		return INSTANCE;
	}

	public static FetchTaskManager b() {
		return INSTANCE;
	}

	/**
	 * The user's records of the month of date (yyyyMMdd) from page on; pendingDate is a day whose
	 * records were just added and must be in the answer.
	 */
	public CommentList fetchMonthData(String date, int page, int uid, String pendingDate) throws ApiException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getMonthList");
		params.put("userid", uid);
		params.put("date", date);
		params.put("page", page);
		params.put("pending", pendingDate == null ? "" : pendingDate);
		return CommentList.parse(AppContext.api.request("json/xuetang.jsp", params));
	}
}
