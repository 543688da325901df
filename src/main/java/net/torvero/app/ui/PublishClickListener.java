/*
 * Checks the feedback text and, when it has any non-blank character, starts the activity's
 * SubmitTask with argument 1.
 */
package net.torvero.app.ui;

import android.view.View;

import net.tellatra.util.DensityUtils;

/** Sends the typed feedback, when there is some. */
class PublishClickListener implements View.OnClickListener {

	private final FeedBack activity;

	PublishClickListener(FeedBack activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Because of the trim, text of only spaces counts as empty.
		if (activity.contentEdit.getText().toString().trim().length() == 0) {
			DensityUtils.showToast(activity, "请输入反馈内容");
			return;
		}
		activity.new SubmitTask().execute(1);
	}
}
