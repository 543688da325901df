/*
 * When the note field loses focus while it is still enabled, the field is locked and its text is
 * saved to the server. The answer goes to Ipartment.uiHandler as what 3.
 */
package net.torvero.app.ui;

import android.view.View;

/** The note edited and left: it is kept (what 3), and no longer editable. */
class NoteFocusChangeListener implements View.OnFocusChangeListener {

	private final Ipartment activity;

	NoteFocusChangeListener(Ipartment activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Because the field is disabled before the save, later focus changes return here, so each
		// editing session saves once.
		if (hasFocus || !activity.noteEdit.isEnabled()) {
			return;
		}
		activity.noteEdit.setEnabled(false);
		activity.noteEdit.setFocusable(false);
		new ServerRequest(activity.appContext, Ipartment.uiHandler, 3, "json/ipartment.jsp", "action", "saveNote",
				"userid", activity.appContext.getLoginUid(), "fs_note", activity.noteEdit.getText().toString()).start();
	}
}
