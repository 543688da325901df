/*
 * Closes NewMyHealth3 when the view it listens to is clicked.
 */
package net.torvero.app.ui;

import android.view.View;

/** Back: the health screen closes. */
class MyHealth3BackClickListener implements View.OnClickListener {

	private final NewMyHealth3 activity;

	MyHealth3BackClickListener(NewMyHealth3 activity, int buttonId) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
