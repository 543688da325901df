package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** Back: the screen that opened the notices is told whether they changed. */
class MiaoQuanBackClickListener implements View.OnClickListener {

	private final MessageOfMiaoQuan activity;

	MiaoQuanBackClickListener(MessageOfMiaoQuan activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("msgchanged", activity.messageChanged);
		activity.setResult(android.app.Activity.RESULT_OK, data);
		activity.finish();
	}
}
