/*
 * Adapter bound to the CHECK_TASK_FINISH address. On success it reads the packet's body object and
 * passes its content, desc and desc1 strings to onCallBack, in that order. optString turns any
 * missing key into an empty string.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONObject;

public class FinishCheckTaskAdapter extends BaseDomAdapter {

	public FinishCheckTaskAdapter(Context context) {
		super(context, ConfigURLManager.CHECK_TASK_FINISH);
	}

	@Override
	protected void onRequestSussece(int threadId, int msgFlag, ComveePacket cPacket)
			throws Exception {
		JSONObject jsonBody = cPacket.optJSONObject("body");
		onCallBack(threadId, msgFlag, jsonBody.optString("content"),jsonBody.optString("desc"),jsonBody.optString("desc1"));

	}

}
