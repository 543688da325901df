package net.torvero.app.ui;

/** Stops caring for the member (what 3 on the fragment's handler). */
class CancelFamilyLoveThread extends ServerRequest {

	CancelFamilyLoveThread(HealthFragment fragment, String id) {
		super(fragment.appContext, fragment.handler, 3, "json/friendster.jsp", "action", "removeFamilyMember",
				"userid", fragment.appContext.getLoginUid(), "memberid", id);
	}
}
