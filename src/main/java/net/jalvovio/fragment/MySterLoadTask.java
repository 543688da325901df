package net.jalvovio.fragment;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Loads the user's circle page (their topics, messages, circles and recommended ones) for
 * MySterFragment and hands the answer to its handler (message 1; -1 when the load failed);
 * isUpdate asks the server for fresh data rather than its cache.
 */
class MySterLoadTask implements Runnable {

	private final MySterFragment fragment;
	private final boolean isUpdate;

	MySterLoadTask(MySterFragment fragment, boolean isUpdate) {
		this.fragment = fragment;
		this.isUpdate = isUpdate;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getMyFriendsterHome");
		params.put("userid", fragment.appContext.getLoginUid());
		params.put("refresh", isUpdate ? 1 : 0);
		try {
			Message.obtain(fragment.handler, 1, fragment.appContext.request("json/friendster.jsp", params))
					.sendToTarget();
		} catch (ApiException e) {
			fragment.handler.sendEmptyMessage(-1);
		}
	}
}
