package net.torvero.app.ui;

/** Loads the circle's ranking of its best-known members (what 1; a pull refresh asks the server afresh). */
class LoadRankRunnable extends ServerRequest {

	LoadRankRunnable(CelebrityList activity, boolean pullRefresh) {
		super(activity.appContext, activity.handler, 1, "json/friendster.jsp", "action", "celebrityList", "fsid",
				activity.fsId, "refresh", pullRefresh ? 1 : 0);
	}
}
