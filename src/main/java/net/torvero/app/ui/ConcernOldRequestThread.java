package net.torvero.app.ui;

import android.os.Handler;

/**
 * A change to an elder of the family (type 1 removes him, 2 adds to his quota); what: userToken
 * on the given handler.
 */
class ConcernOldRequestThread extends ServerRequest {

	ConcernOldRequestThread(ConcernOld activity, int userId, int userToken, int type, String addQuota, Handler handler) {
		super(activity.app, handler, userToken, "json/friendster.jsp", "action",
				type == 1 ? "removeFamilyMember" : "addMemberQuota", "userid", activity.app.getLoginUid(), "memberid",
				userId, "fs_id", activity.familyId, "quota", addQuota);
	}
}
