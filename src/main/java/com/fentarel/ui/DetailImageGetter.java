package com.fentarel.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import net.tellatra.util.HttpUtils;

/**
 * The pictures of PrivatecustomDetail2's HTML: fetched from their address (off the main thread)
 * at their own size; none when they can't be had.
 */
class DetailImageGetter implements Html.ImageGetter {

	private final PrivatecustomDetail2 activity;

	DetailImageGetter(PrivatecustomDetail2 activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		Bitmap bitmap = HttpUtils.fetchBitmap(source);
		if (bitmap == null) {
			return null;
		}
		Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return drawable;
	}
}
