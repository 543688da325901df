package net.torvero.app.ui;

import android.os.Message;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/** Sends the cropped picture of the apartment (what 2). */
class PhotoUploadTask implements Runnable {

	private final Ipartment activity;

	PhotoUploadTask(Ipartment activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = 2;
		try {
			byte[] data = new byte[(int) activity.photoFile.length()];
			FileInputStream in = new FileInputStream(activity.photoFile);
			try {
				int off = 0;
				for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0;) {
					off += n;
				}
			} finally {
				in.close();
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", "uploadPhoto");
			params.put("userid", activity.appContext.getLoginUid());
			params.put("image", Base64.encodeToString(data, Base64.NO_WRAP));
			msg.obj = activity.appContext.request("json/ipartment.jsp", params);
		} catch (IOException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		IpartmentHandler.send(msg);
	}
}
