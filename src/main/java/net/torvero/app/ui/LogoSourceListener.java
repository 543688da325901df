/*
 * Starts the image source picked in the settings screen's dialog, and the result comes back to
 * SterSettings under request code 0 for the picker or 1 for the camera.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/** The logo's source picked: the pictures (request 0) or the camera (request 1). */
class LogoSourceListener implements DialogInterface.OnClickListener {

	private final SterSettings activity;

	LogoSourceListener(SterSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only index 0 opens the picker, and every other index falls to the camera.
		if (which == 0) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			activity.startActivityForResult(pick, 0);
		} else {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to one fixed file name in the external storage root, so each new
			// shot replaces the previous file.
			camera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "miaoimagelogo.jpg")));
			activity.startActivityForResult(camera, 1);
		}
	}
}
