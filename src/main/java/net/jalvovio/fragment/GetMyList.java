package net.jalvovio.fragment;

import net.torvero.app.ui.ServerRequest;

/**
 * Loads the user's circles for QuanziMyFragment and hands the answer to its handler under loadMode (131073; -1 when
 * the load failed); needRe asks the server for fresh data rather than its cache.
 */
class GetMyList extends ServerRequest {

	GetMyList(QuanziMyFragment fragment, int loadMode, boolean needRe) {
		super(fragment.appContext, fragment.handler, loadMode, "json/friendster.jsp", "action", "getMyFriendster", "userid",
				fragment.appContext.getLoginUid(), "refresh", needRe ? 1 : 0);
	}
}
