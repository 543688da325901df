package net.torvero.app.ui;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONObject;

/**
 * Uploads the child's new photo; the handler gets 4 with the answer (its "url"), or -1. When
 * saveAfterUpload, the card is saved afterwards (arg1 1).
 */
class AvatarUploadRunnable implements Runnable {

	private final EditChildInfo activity;
	private final boolean saveAfterUpload;

	AvatarUploadRunnable(EditChildInfo activity, boolean saveAfterUpload) {
		this.activity = activity;
		this.saveAfterUpload = saveAfterUpload;
	}

	@Override
	public void run() {
		Map<String, File> files = new HashMap<String, File>();
		files.put("file", activity.avatarFile);
		try {
			JSONObject json = activity.appContext.uploadImage(files, String.valueOf(activity.childInfo.getChildId()));
			activity.handler.obtainMessage(4, saveAfterUpload ? 1 : 0, 0, json).sendToTarget();
		} catch (ApiException e) {
			activity.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
		}
	}
}
