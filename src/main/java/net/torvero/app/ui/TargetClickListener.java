/*
 * Opens a number picker for the target weight. On confirm it stores the value on the fragment and
 * sends it to the server with the target id. The answer goes to the fragment's result handler as
 * what 2.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

/** The target weight (1): picked in kilograms, kept on the server, the page loads again. */
class TargetClickListener implements View.OnClickListener {

	private final SlimmingState fragment;
	private final int targetId;

	TargetClickListener(SlimmingState fragment, int targetId) {
		this.fragment = fragment;
		this.targetId = targetId;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() == null || !fragment.appContext.isLogin()) {
			return;
		}
		final NumberPicker picker = new NumberPicker(fragment.getActivity());
		picker.setMinValue(30);
		picker.setMaxValue(150);
		// The picker starts at the saved target rounded, so 62.6 becomes 63, or at 60 when none is
		// set; the range is 30 to 150.
		picker.setValue(fragment.targetWeight > 0 ? Math.round(fragment.targetWeight) : 60);
		new AlertDialog.Builder(fragment.getActivity()).setTitle("目标体重(kg)").setView(picker)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fragment.targetWeight = picker.getValue();
						// The picked value is kept on the fragment even when no handler exists;
						// only the upload is skipped.
						if (fragment.resultHandler == null) {
							return;
						}
						new ServerRequest(fragment.appContext, fragment.resultHandler, 2, "json/physical.jsp", "action",
								"savetarget", "userid", fragment.appContext.getLoginUid(), "target", targetId,
								"target_weight", picker.getValue()).start();
					}
				}).setNegativeButton("取消", null).show();
	}
}
