/*
 * Sets the image viewer's title to a one-based count over the "images" extra of its intent.
 */
package net.torvero.app.ui;

import android.app.Activity;

import net.velsaro.app.adapter.BasePagerAdapter;

/** Another picture shows: the title counts it ("2/5"). */
class PageChangeListener4 implements BasePagerAdapter.PageSelectedListener {

	private final Activity activity;

	PageChangeListener4(ImageShower activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		java.util.ArrayList<String> images = activity.getIntent().getStringArrayListExtra("images");
		// The position is zero-based: position 1 of five images gives "2/5", and a missing extra
		// gives a total of 0.
		activity.setTitle((position + 1) + "/" + (images == null ? 0 : images.size()));
	}
}
