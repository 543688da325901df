package net.torvero.app.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.tellatra.viewpager.AsyncImageLoader;

/** A screenshot of the app came: it shows in its place of the pager. */
class DeviceAppImageCallback implements AsyncImageLoader.ImageCallback {

	private final DeviceAppDetail.ImagePagerAdapter adapter;

	DeviceAppImageCallback(DeviceAppDetail.ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoaded(Drawable drawable, ImageView view, String url) {
		if (drawable != null) {
			view.setImageDrawable(drawable);
		}
		adapter.notifyDataSetChanged();
	}
}
