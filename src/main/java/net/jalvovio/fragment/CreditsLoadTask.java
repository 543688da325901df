package net.jalvovio.fragment;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Loads a page of CreditsDetails' records (credits or experience, by its page type) and hands the
 * answer to its handler under what (131073 the first page, 131107 the next; -1 when the load
 * failed).
 */
class CreditsLoadTask implements Runnable {

	private final CreditsDetails fragment;
	private final int what;
	private final boolean isFirst;

	CreditsLoadTask(CreditsDetails fragment, int what, boolean isFirst) {
		this.fragment = fragment;
		this.what = what;
		this.isFirst = isFirst;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", fragment.pageType == CreditsDetails.CREDITS ? "getCreditsList" : "getExperienceList");
		params.put("userid", fragment.appContext.getLoginUid());
		params.put("page", fragment.page);
		params.put("first", isFirst ? 1 : 0);
		try {
			Message.obtain(fragment.handler, what, fragment.appContext.request("json/credits.jsp", params))
					.sendToTarget();
		} catch (ApiException e) {
			fragment.handler.sendEmptyMessage(-1);
		}
	}
}
