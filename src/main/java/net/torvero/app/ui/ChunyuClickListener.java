package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The consultation's header: back (1) closes it; the privileges (2) open the user's doctor page. */
class ChunyuClickListener implements View.OnClickListener {

	private final ChunyuDoctor activity;
	private final int which;

	ChunyuClickListener(ChunyuDoctor activity, int which) {
		this.activity = activity;
		this.which = which;
	}

	@Override
	public void onClick(View v) {
		if (which == 1) {
			activity.finish();
		} else {
			activity.startActivity(new Intent(activity, MyDoctorPageActivity.class));
		}
	}
}
