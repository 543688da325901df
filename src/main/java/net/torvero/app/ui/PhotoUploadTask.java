/*
 * Runs off the main thread: it sends the Ipartment screen's photo file as Base64 to the apartment
 * endpoint and hands the result to IpartmentHandler. The helper base64 is static so other uploads
 * can reuse it.
 */
package net.torvero.app.ui;

import android.os.Message;
import android.util.Base64;

import java.io.File;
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
		// The message starts as what 2 with the server's answer; an IOException or ApiException
		// turns it into what -1 carrying the exception's message.
		Message msg = Message.obtain();
		msg.what = 2;
		try {
			String image = base64(activity.photoFile);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", "uploadPhoto");
			params.put("userid", activity.appContext.getLoginUid());
			params.put("image", image);
			msg.obj = activity.appContext.request("json/ipartment.jsp", params);
		} catch (IOException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		// The message goes out on success and on failure alike.
		IpartmentHandler.send(msg);
	}

	/** The file's bytes whole, in Base64 on one line (the uploads of the apartment and the circle's logo). */
	static String base64(File file) throws IOException {
		// The buffer is sized once from the file's length.
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int off = 0;
			// A single read may return fewer bytes than asked, so the loop keeps reading until the
			// buffer is full or read returns 0 or -1.
			for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0;) {
				off += n;
			}
		} finally {
			in.close();
		}
		// NO_WRAP keeps the encoding on one line with no line breaks.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
