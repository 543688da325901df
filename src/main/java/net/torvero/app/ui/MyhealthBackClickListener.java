/*
 * Finishes the health index activity when the view this listener is set on is clicked.
 */
package net.torvero.app.ui;

import android.view.View;

/** Back: the health index screen closes. */
class MyhealthBackClickListener implements View.OnClickListener {

	private final NewMyhealth activity;

	MyhealthBackClickListener(NewMyhealth activity, int buttonId) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
