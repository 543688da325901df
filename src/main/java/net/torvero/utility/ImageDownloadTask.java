package net.torvero.utility;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garrotro.miao.R;

/**
 * Fetches the drug's picture for MedDetail off the main thread and shows it at the top of the
 * drug's details; nothing when it can't be had.
 */
class ImageDownloadTask implements Runnable {

	private final MedDetail activity;
	private final String url;

	ImageDownloadTask(MedDetail activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		final Bitmap bitmap = activity.loadBitmap(url);
		if (bitmap == null) {
			return;
		}
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				ImageView image = new ImageView(activity);
				image.setImageBitmap(bitmap);
				((LinearLayout) activity.findViewById(R.id.container_layout)).addView(image, 0);
			}
		});
	}
}
