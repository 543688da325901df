package net.jalvovio.fragment;

import net.torvero.app.ui.ServerRequest;

/**
 * Loads the popular circles for QuanziHotFragment and hands the answer to its handler under loadMode (131073; -1 when
 * the load failed); needRe asks the server for fresh data rather than its cache.
 */
class GetHotList extends ServerRequest {

	GetHotList(QuanziHotFragment fragment, int loadMode, boolean needRe) {
		super(fragment.appContext, fragment.handler, loadMode, "json/friendster.jsp", "action", "getHotFriendster", "userid",
				fragment.appContext.getLoginUid(), "refresh", needRe ? 1 : 0);
	}
}
