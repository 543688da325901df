/*
 * A click on any view that carries this listener finishes the picture screen.
 */
package net.torvero.app.ui;

import android.view.View;

/** Touching the pictures closes them. */
class ImageClickListener implements View.OnClickListener {

	private final ImageShower activity;

	ImageClickListener(ImageShower activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
