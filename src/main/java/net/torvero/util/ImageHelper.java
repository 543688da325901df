package net.torvero.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

/**
 * Reports a finished task of the user with its reward to the server, on a thread of its own (the
 * profile completed is task "0001": 20 experience, 800 credits); reported, the task's statistics
 * event is sent.
 */
public class ImageHelper {

	private final Context context;

	public ImageHelper(Context context) {
		this.context = context;
	}

	/** Reports the task code done, with the experience and credits it earns. */
	public void load(final String taskCode, final int experience, final int credits) {
		if (!(context.getApplicationContext() instanceof AppContext)) {
			return;
		}
		final AppContext app = (AppContext) context.getApplicationContext();
		if (!app.isLogin()) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("action", "taskreward");
				params.put("userid", app.getLoginUid());
				params.put("code", taskCode);
				params.put("experience", experience);
				params.put("credits", credits);
				try {
					app.request("json/task.jsp", params);
					ApiSigner.recordEvent(app, taskCode, app.getLoginUid());
				} catch (ApiException e) {
					android.util.Log.w("ImageHelper", "task " + taskCode + " not reported: " + e.getMessage());
				}
			}
		}.start();
	}
}
