package net.torvero.app.ui;

/** Loads the next page of the circle notices (what 2 on the refresh handler). */
class MiaoQuanLoadMoreThread extends MiaoQuanPageThread {

	MiaoQuanLoadMoreThread(MessageOfMiaoQuan activity) {
		super(activity, 2, activity.pageNumber + 1, activity.refreshHandler);
	}
}
