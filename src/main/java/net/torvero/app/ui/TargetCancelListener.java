package net.torvero.app.ui;

import android.content.DialogInterface;

/** The target picker closed with its button: the picked target is kept on the server and shown. */
class TargetCancelListener implements DialogInterface.OnClickListener {

	private final MovementState fragment;

	TargetCancelListener(MovementState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.uploadTarget();
		fragment.showStepCount(fragment.stepManager != null ? fragment.stepManager.getSteps() : 0);
	}
}
