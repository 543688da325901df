package com.fentarel.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import net.tellatra.util.DensityUtils;

/**
 * PostMoment2's picture source: 0 picks from the gallery (result 0), 1 takes a photo into a file
 * on external storage (result 1, the file is the screen's cameraUri).
 */
class ImageSourceDialogListener implements DialogInterface.OnClickListener {

	private final PostMoment2 activity;

	ImageSourceDialogListener(PostMoment2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(pick, 0);
		} else if (activity.isSdCardMounted()) {
			activity.cameraUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
					"tweet_" + System.currentTimeMillis() + ".jpg"));
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			capture.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
			activity.startActivityForResult(capture, 1);
		} else {
			DensityUtils.showMessage(activity, "请插入SD卡");
		}
	}
}
