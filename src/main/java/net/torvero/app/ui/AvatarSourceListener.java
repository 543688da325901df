/*
 * Turns the chosen photo source into an album pick or a camera shot. The two use different request
 * codes (0 and 1) so the activity's result handling can tell which source answered before
 * cropping.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/** Where the new photo comes from: the album (0) or the camera (1, to faceImagelogo.jpg); it is cropped next. */
class AvatarSourceListener implements DialogInterface.OnClickListener {

	private final EditMyProfile activity;

	AvatarSourceListener(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 is the album; any other index opens the camera.
		if (which == 0) {
			Intent album = new Intent(Intent.ACTION_GET_CONTENT);
			album.setType("image/*");
			activity.startActivityForResult(album, 0);
		} else {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera writes the full picture to faceImagelogo.jpg in
			// the external storage root instead of returning it in the result data.
			camera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "faceImagelogo.jpg")));
			activity.startActivityForResult(camera, 1);
		}
	}
}
