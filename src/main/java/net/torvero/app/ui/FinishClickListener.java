package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/** Done: with four to eight modules chosen they are kept and the home screen opens. */
class FinishClickListener implements View.OnClickListener {

	private final IndexPage activity;

	FinishClickListener(IndexPage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.countChecked() < 4) {
			Toast.makeText(activity, "请勾选4-8个模块,定制个性化首页.", Toast.LENGTH_LONG).show();
			return;
		}
		activity.saveModules();
		activity.startActivity(new Intent(activity, MainHost.class));
		activity.finish();
	}
}
