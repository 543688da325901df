package net.jalvovio.fragment;

import android.view.View;

import net.torvero.app.AppContext;

/**
 * A tap on SterFragment's circle logo shows the picture (its address is the view's tag) large.
 */
class SterLogoClickListener implements View.OnClickListener {

	private final SterFragment fragment;

	SterLogoClickListener(SterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AppContext.showImageDialog(fragment.context, String.valueOf(v.getTag()), 0);
	}
}
