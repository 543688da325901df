package net.torvero.app.ui;

import android.os.Message;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/** Sends the cropped logo of the circle (what 1). */
class UploadLogoRunnable implements Runnable {

	private final SterSettings activity;

	UploadLogoRunnable(SterSettings activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage(1);
		try {
			byte[] data = new byte[(int) activity.logoFile.length()];
			FileInputStream in = new FileInputStream(activity.logoFile);
			try {
				int off = 0;
				for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0;) {
					off += n;
				}
			} finally {
				in.close();
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", "uploadSterLogo");
			params.put("userid", activity.appContext.getLoginUid());
			params.put("fs_id", activity.sterInfo.optInt("fs_id"));
			params.put("image", Base64.encodeToString(data, Base64.NO_WRAP));
			msg.obj = activity.appContext.request("json/ster.jsp", params);
		} catch (IOException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		msg.sendToTarget();
	}
}
