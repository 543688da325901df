package net.torvero.app.ui;

/** Saves the family reminder (date, time, type, content, repeat) for the member (what 1). */
class SaveReminderThread extends ServerRequest {

	SaveReminderThread(FamilyAddAffectionActivity activity, int repeatType) {
		super(activity.app, activity.handler, 1, "json/friendster.jsp", "action", "addRemind", "userid",
				activity.app.getLoginUid(), "private_id", activity.privateId, "currentid", activity.currentId, "date",
				activity.dateView.getText().toString(), "time", activity.timeView.getText().toString(), "remind_type",
				activity.remindIndex, "content", activity.contentEdit.getText().toString().trim(), "repeat_type",
				repeatType);
	}
}
