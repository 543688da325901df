package net.jalvovio.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;
import net.velsaro.app.bean.ListParser;

import org.json.JSONArray;

/**
 * Loads a page of PostFragment's posts (by its API method) and hands the rows to the handler
 * (message loadMode, arg1 the page; -1 when the load failed).
 */
class GetPosts implements Runnable {

	private final PostFragment fragment;
	private final Handler handler;
	private final int pageIndex;
	private final int loadMode;

	GetPosts(PostFragment fragment, Handler handler, int pageIndex, int loadMode) {
		this.fragment = fragment;
		this.handler = handler;
		this.pageIndex = pageIndex;
		this.loadMode = loadMode;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", fragment.apiMethod);
		params.put("userid", fragment.userId);
		params.put("page", pageIndex);
		try {
			JSONArray list = fragment.appContext.request("json/friendster.jsp", params).optJSONArray("list");
			Message.obtain(handler, loadMode, pageIndex, 0, new ListParser().parseList(String.valueOf(list)))
					.sendToTarget();
		} catch (ApiException e) {
			handler.sendEmptyMessage(-1);
		}
	}
}
