package net.torvero.app.ui;

import android.os.Handler;

/** Saves a note on a family member (what on the handler). */
class SaveThread extends ServerRequest {

	SaveThread(Familylove activity, int what, int familyId, int memberId, String note, Handler handler) {
		super(activity.app, handler, what, "json/friendster.jsp", "action", "saveMemberNote", "userid",
				activity.app.getLoginUid(), "fs_id", familyId, "memberid", memberId, "note", note);
	}
}
