package net.torvero.app.ui;

/** Saves the edited reminder (what 1); the repeat type is the repeat list's index. */
class SubmitRemindTask extends ServerRequest {

	SubmitRemindTask(FamilyEditAffectionActivity activity, int repeatType) {
		super(activity.appContext, activity.handler, 1, "json/friendster.jsp", "action", "editRemind", "userid",
				activity.appContext.getLoginUid(), "private_id", activity.privateId, "currentid", activity.currentId,
				"eban_id", activity.ebanId, "date", activity.dateText.getText().toString(), "time",
				activity.timeText.getText().toString(), "remind_type", activity.remindIndex, "content",
				activity.contentEdit.getText().toString().trim(), "repeat_type", repeatType);
	}
}
