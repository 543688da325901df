package net.torvero.app.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

import net.torvero.app.AppContext;

/** The pictures of the service's text: loaded from their addresses (on the caller's thread), sized as they are. */
class HtmlImageGetter implements Html.ImageGetter {

	private final PrivatecustomDetail activity;

	HtmlImageGetter(PrivatecustomDetail activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		android.graphics.Bitmap bitmap;
		try {
			bitmap = ((AppContext) activity.getApplication()).getNetBitmap(source);
		} catch (java.io.IOException e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		Drawable drawable = new android.graphics.drawable.BitmapDrawable(activity.getResources(), bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return drawable;
	}
}
