package net.torvero.app.ui;

/**
 * Loads the user's collected posts (what: reqType; 131073 the first page, 131074 the next one;
 * isRefresh: a pull asked for it).
 */
class CollectionPageThread extends ServerRequest {

	CollectionPageThread(MyCollection activity, int reqType, boolean isRefresh) {
		super(activity.appContext, activity.handler, reqType, "json/ster.jsp", "action", "collectionList", "userid",
				activity.userId, "page", reqType == 131074 ? activity.currentPage + 1 : 1, "count",
				activity.appContext.getPageSize());
	}
}
