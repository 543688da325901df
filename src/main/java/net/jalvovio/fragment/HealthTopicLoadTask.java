package net.jalvovio.fragment;

import net.torvero.app.ui.ServerRequest;

/**
 * Loads a page of HealthTopicFragment's health topics and hands the answer to its handler under msg_flag (131073
 * the first page, 131107 the next; -1 when the load failed).
 */
class HealthTopicLoadTask extends ServerRequest {

	HealthTopicLoadTask(HealthTopicFragment fragment, int flag, boolean isFirst) {
		super(fragment.appContext, fragment.handler, flag, "json/friendster.jsp", "action", "getHealthTopicList", "userid",
				fragment.appContext.getLoginUid(), "page", fragment.page, "refresh", isFirst ? 1 : 0);
	}
}
