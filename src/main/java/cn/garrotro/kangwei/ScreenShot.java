/*
 * Draws an activity's whole window (its decor view) onto a canvas backed by a new ARGB_8888 bitmap
 * and returns that bitmap.
 */
package cn.garrotro.kangwei;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** The screen's window as a picture. */
public final class ScreenShot {

	private ScreenShot() {
	}

	public static Bitmap takeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// Math.max(1, ...) keeps each side at least one pixel, because createBitmap rejects a zero
		// size, as a view not yet laid out would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
