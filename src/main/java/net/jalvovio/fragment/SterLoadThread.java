package net.jalvovio.fragment;

import net.torvero.app.ui.ServerRequest;

/**
 * Loads SterFragment's circle (its header and a page of topics of the selected tag) and hands the
 * answer to its handler under loadType (131073 the first page, 131107 the next; -1 when the load
 * failed); refresh asks the server for fresh data rather than its cache.
 */
class SterLoadThread extends ServerRequest {

	SterLoadThread(SterFragment fragment, int loadType, boolean refresh) {
		super(fragment.appContext, fragment.handler, loadType, "json/friendster.jsp", "action", "getFriendsterDetail",
				"userid", fragment.appContext.getLoginUid(), "fsid", fragment.fsid, "looktype", fragment.lookType, "tag",
				fragment.selectedTag, "page", fragment.page, "refresh", refresh ? 1 : 0);
	}
}
