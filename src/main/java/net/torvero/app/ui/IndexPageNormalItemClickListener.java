package net.torvero.app.ui;

import android.content.Intent;

/**
 * A module of the "more" page touched: it opens as on the home screen (the home screen is told
 * the module's code and acts on it).
 */
class IndexPageNormalItemClickListener implements MyGridViewCustom.OnItemClickListener {

	private final IndexPageCustom activity;

	IndexPageNormalItemClickListener(IndexPageCustom activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String code) {
		if (code == null || code.length() == 0) {
			return;
		}
		Intent intent = new Intent(activity, MainHost.class);
		intent.putExtra("module", code);
		intent.putExtra("msgCount", activity.msgCount);
		activity.startActivity(intent);
	}
}
