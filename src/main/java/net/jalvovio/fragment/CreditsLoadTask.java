package net.jalvovio.fragment;

import net.torvero.app.ui.ServerRequest;

/**
 * Loads a page of CreditsDetails' records (credits or experience, by its page type) and hands the
 * answer to its handler under what (131073 the first page, 131107 the next; -1 when the load
 * failed).
 */
class CreditsLoadTask extends ServerRequest {

	CreditsLoadTask(CreditsDetails fragment, int what, boolean isFirst) {
		super(fragment.appContext, fragment.handler, what, "json/credits.jsp", "action",
				fragment.pageType == CreditsDetails.CREDITS ? "getCreditsList" : "getExperienceList", "userid",
				fragment.appContext.getLoginUid(), "page", fragment.page, "first", isFirst ? 1 : 0);
	}
}
