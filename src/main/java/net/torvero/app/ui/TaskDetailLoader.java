package net.torvero.app.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;
import net.torvero.util.ApiSigner;

import org.json.JSONObject;

/**
 * Loads the task's state ("1" done, waiting for its reward; "2" rewarded; else open): from the
 * progress kept on the phone (bCache), else from the server; the handler gets it under msg.
 */
class TaskDetailLoader implements Runnable {

	private final TaskDetail activity;
	private final int msg;
	private final String taskId;
	private final boolean fromCache;

	TaskDetailLoader(TaskDetail activity, int msg, String taskId, boolean fromCache) {
		this.activity = activity;
		this.msg = msg;
		this.taskId = taskId;
		this.fromCache = fromCache;
	}

	@Override
	public void run() {
		String uid = String.valueOf(activity.appContext.getLoginUid());
		String status = null;
		if (fromCache) {
			status = ApiSigner.getTaskBean(activity, uid).statuses.get(taskId);
		}
		if (status == null && activity.appContext.isLogin()) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", "taskstatus");
			params.put("userid", uid);
			params.put("task_id", taskId);
			try {
				JSONObject json = activity.appContext.request("json/task.jsp", params);
				status = json.optString("status", null);
			} catch (ApiException e) {
				status = null;
			}
		}
		Message.obtain(activity.handler, msg, status).sendToTarget();
	}
}
