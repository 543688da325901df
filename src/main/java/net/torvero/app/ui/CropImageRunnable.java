package net.torvero.app.ui;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/** Uploads the cropped photo as the user's (what 1 on the profile's handler, with its url). */
class CropImageRunnable implements Runnable {

	private final EditMyProfile activity;

	CropImageRunnable(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, File> files = new HashMap<String, File>();
		files.put("file", activity.faceImageFile);
		try {
			EditMyProfile.handler.obtainMessage(1,
					activity.appContext.uploadImage(files, String.valueOf(activity.appContext.getLoginUid()))).sendToTarget();
		} catch (ApiException e) {
			EditMyProfile.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
		}
	}
}
