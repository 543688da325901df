package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the ranking of the screen's data and period (what: type; 1 the first page, 2 a next one). */
class RankingLoadThread extends ServerRequest {

	RankingLoadThread(RankingState fragment, int type, int page, Handler handler) {
		super(fragment.appContext, handler, type, fragment.url, "action", fragment.dataKey, "userid",
				fragment.appContext.getLoginUid(), "period", fragment.periodCode, "page", page, "pagesize",
				fragment.maxCount);
		asList();
	}
}
