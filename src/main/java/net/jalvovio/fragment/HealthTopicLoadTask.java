package net.jalvovio.fragment;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Loads a page of HealthTopicFragment's health topics and hands the answer to its handler under msg_flag (131073
 * the first page, 131107 the next; -1 when the load failed).
 */
class HealthTopicLoadTask implements Runnable {

	private final HealthTopicFragment fragment;
	private final int flag;
	private final boolean isFirst;

	HealthTopicLoadTask(HealthTopicFragment fragment, int flag, boolean isFirst) {
		this.fragment = fragment;
		this.flag = flag;
		this.isFirst = isFirst;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getHealthTopicList");
		params.put("userid", fragment.appContext.getLoginUid());
		params.put("page", fragment.page);
		params.put("refresh", isFirst ? 1 : 0);
		try {
			Message.obtain(fragment.handler, flag, fragment.appContext.request("json/friendster.jsp", params))
					.sendToTarget();
		} catch (ApiException e) {
			fragment.handler.sendEmptyMessage(-1);
		}
	}
}
