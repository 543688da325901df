package net.torvero.app.ui;

/**
 * Loads the rules of CreditsRules' page type (how credits or experience are earned) and hands the
 * answer to its handler under pageId (-1 when the load failed); refresh asks the server for
 * fresh rules rather than its cache.
 */
class CreditsRulesLoadTask extends ServerRequest {

	CreditsRulesLoadTask(CreditsRules fragment, int pageId, boolean refresh) {
		super(fragment.app, fragment.handler, pageId, "json/credits.jsp", "action",
				fragment.pageType == CreditsRules.CREDITS ? "getCreditsRules" : "getExperienceRules", "userid",
				fragment.app.getLoginUid(), "refresh", refresh ? 1 : 0);
	}
}
