/*
 * Starts the image source picked in the post screen's dialog, and the result returns to PostMoment
 * under request code 0 for the picker or 1 for the camera. Before the camera starts, the SD card
 * is checked, a new file is named under miao/camera, and its Uri is kept on the activity as
 * imageUri. EXTRA_OUTPUT makes the camera write its photo to that file.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import net.tellatra.util.DensityUtils;

/** The picture's source picked: the pictures (request 0) or the camera (request 1, into a file). */
class MediaSourceChooserListener implements DialogInterface.OnClickListener {

	private final PostMoment activity;

	MediaSourceChooserListener(PostMoment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			activity.startActivityForResult(pick, 0);
			return;
		}
		if (!activity.isSdCardMounted()) {
			DensityUtils.showToast(activity, "请插入SD卡");
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "miao/camera");
		// Creates any missing folders, and an existing folder is left as it is.
		dir.mkdirs();
		// The millisecond time gives each shot its own name of the form post_<millis>.jpg.
		activity.imageUri = Uri.fromFile(new File(dir, "post_" + System.currentTimeMillis() + ".jpg"));
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
		activity.startActivityForResult(camera, 1);
	}
}
