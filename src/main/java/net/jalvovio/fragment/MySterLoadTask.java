package net.jalvovio.fragment;

import net.torvero.app.ui.ServerRequest;

/**
 * Loads the user's circle page (their topics, messages, circles and recommended ones) for
 * MySterFragment and hands the answer to its handler (message 1; -1 when the load failed);
 * isUpdate asks the server for fresh data rather than its cache.
 */
class MySterLoadTask extends ServerRequest {

	MySterLoadTask(MySterFragment fragment, boolean isUpdate) {
		super(fragment.appContext, fragment.handler, 1, "json/friendster.jsp", "action", "getMyFriendsterHome",
				"userid", fragment.appContext.getLoginUid(), "refresh", isUpdate ? 1 : 0);
	}
}
