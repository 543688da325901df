package net.torvero.app.ui;

/** Keeps the circle's note (what 1 on the note screen's handler). */
class SubmitNoteRunnable implements Runnable {

	private final ServerRequest request;

	SubmitNoteRunnable(SterNote activity) {
		request = new ServerRequest(activity.appContext, activity.handler, 1, "json/ster.jsp", "action", "saveNote",
				"userid", activity.appContext.getLoginUid(), "fs_id", activity.noteInfo.optInt("fs_id"), "fs_note",
				activity.noteText);
	}

	@Override
	public void run() {
		request.run();
	}
}
