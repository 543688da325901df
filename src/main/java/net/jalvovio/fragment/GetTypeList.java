package net.jalvovio.fragment;

import net.torvero.app.ui.ServerRequest;

/**
 * Loads the circle kinds for QuanziTypeFragment and hands the answer to its handler under loadMode (131073; -1 when
 * the load failed); needRe asks the server for fresh data rather than its cache.
 */
class GetTypeList extends ServerRequest {

	GetTypeList(QuanziTypeFragment fragment, int loadMode, boolean needRe) {
		super(fragment.appContext, fragment.handler, loadMode, "json/friendster.jsp", "action", "getFriendsterType", "userid",
				fragment.appContext.getLoginUid(), "refresh", needRe ? 1 : 0);
	}
}
