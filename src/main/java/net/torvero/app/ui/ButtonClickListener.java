/*
 * Routes a service button by its fixed index: index 0 runs the activity's own click handling as if
 * buyButton were tapped.
 */
package net.torvero.app.ui;

import android.view.View;

/** The service's buttons by their index: buy (0), download its app (1). */
class ButtonClickListener implements View.OnClickListener {

	private final PrivatecustomDetail activity;
	private final int index;

	ButtonClickListener(PrivatecustomDetail activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (index == 0) {
			activity.onClick(activity.buyButton);
		} else {
			// Every nonzero index lands here and downloads through a new DownloadClickListener.
			new DownloadClickListener(activity).onClick(activity.downloadButton);
		}
	}
}
