package net.torvero.app.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the rules of CreditsRules' page type (how credits or experience are earned) and hands the
 * answer to its handler under pageId (-1 when the load failed); refresh asks the server for
 * fresh rules rather than its cache.
 */
class CreditsRulesLoadTask implements Runnable {

	private final CreditsRules fragment;
	private final int pageId;
	private final boolean refresh;

	CreditsRulesLoadTask(CreditsRules fragment, int pageId, boolean refresh) {
		this.fragment = fragment;
		this.pageId = pageId;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", fragment.pageType == CreditsRules.CREDITS ? "getCreditsRules" : "getExperienceRules");
		params.put("userid", fragment.app.getLoginUid());
		params.put("refresh", refresh ? 1 : 0);
		try {
			Message.obtain(fragment.handler, pageId, fragment.app.request("json/credits.jsp", params)).sendToTarget();
		} catch (net.torvero.app.ApiException e) {
			fragment.handler.sendEmptyMessage(-1);
		}
	}
}
