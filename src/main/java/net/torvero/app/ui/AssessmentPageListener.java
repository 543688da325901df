package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens a page of the assessment (its address under the key of the assessment's data) and marks it
 * seen: the share management, the exercise and the food guidance.
 */
abstract class AssessmentPageListener implements View.OnClickListener {

	final Healthassessment activity;
	private final String title;
	private final String urlKey;

	AssessmentPageListener(Healthassessment activity, String title, String urlKey) {
		this.activity = activity;
		this.title = title;
		this.urlKey = urlKey;
	}

	abstract void markSeen();

	@Override
	public void onClick(View v) {
		if (activity.assessmentData == null) {
			android.widget.Toast.makeText(activity, "请先连接网络", android.widget.Toast.LENGTH_SHORT).show();
			return;
		}
		markSeen();
		activity.updateStatusViews();
		Intent intent = new Intent(activity, WebUrl.class);
		intent.putExtra("disease", title);
		intent.putExtra("http", activity.assessmentData.optString(urlKey));
		activity.startActivity(intent);
	}
}
