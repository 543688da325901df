package cn.garrotro.kangwei;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * <p>
 * Simple listener that just finishes the {@link android.app.Activity} passed
 * into the constructor.
 */
public final class FinishListener implements DialogInterface.OnCancelListener,
		DialogInterface.OnClickListener, Runnable {

	private final Activity activityToFinish;

	public FinishListener(Activity activityToFinish) {
		this.activityToFinish = activityToFinish;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		run();
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		run();
	}

	@Override
	public void run() {
		// Cancelling the dialog, clicking any of its buttons, or running this directly all finish
		// the same activity.
		activityToFinish.finish();
	}
}
