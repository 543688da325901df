package net.torvero.app.ui;

import android.graphics.Bitmap;

import net.torvero.app.AppContext;

/**
 * Loads the picture to zoom; shown, it fits the screen and the loading view gives way to it.
 * On a failure the callback runs (on the screen's thread).
 */
class ImageLoadThread extends Thread {

	private final ImageZoomDialog activity;
	private final String url;
	private final Runnable failCallback;

	ImageLoadThread(ImageZoomDialog activity, String url, Runnable failCallback) {
		this.activity = activity;
		this.url = url;
		this.failCallback = failCallback;
	}

	@Override
	public void run() {
		Bitmap loaded;
		try {
			loaded = url == null ? null : ((AppContext) activity.getApplication()).getNetBitmap(url);
		} catch (java.io.IOException e) {
			loaded = null;
		}
		final Bitmap bitmap = loaded;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bitmap == null) {
					failCallback.run();
					return;
				}
				activity.sourceBitmap = bitmap;
				activity.imageView.setImageBitmap(bitmap);
				activity.fitToScreen();
				activity.constrainScale();
				activity.imageView.setImageMatrix(activity.currentMatrix);
				if (activity.viewSwitcher != null && activity.viewSwitcher.getCurrentView() != activity.imageView) {
					activity.viewSwitcher.showNext();
				}
			}
		});
	}
}
