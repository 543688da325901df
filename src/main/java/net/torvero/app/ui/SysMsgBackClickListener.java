package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** Back from the system messages: the home screen opens. */
class SysMsgBackClickListener implements View.OnClickListener {

	private final SystemMessage activity;

	SysMsgBackClickListener(SystemMessage activity, int currentSkin) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MainHost.class));
		activity.finish();
	}
}
