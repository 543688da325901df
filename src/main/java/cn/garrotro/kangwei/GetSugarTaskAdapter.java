/*
 * Parses a sugar-task response body into a SugarTaskDetail, copying four string fields and the
 * content array, then passes it to onCallBack.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSugarTaskAdapter extends BaseDomAdapter {

	public GetSugarTaskAdapter(Context context) {
		super(context, ConfigURLManager.SUGAR_TASK);
	}

	@Override
	protected void onRequestSussece(int what, int statusCode,
			ComveePacket register_packet_ext)
			throws Exception {
		JSONObject body = register_packet_ext.optJSONObject("body");
		SugarTaskDetail task = new SugarTaskDetail();
		task.setBstType(body.optString("bstType"));
		task.setStarttime(body.optString("starttime"));
		task.setTitle(body.optString("title"));
		task.setTitlebar(body.optString("titlebar"));
		JSONArray array = body.optJSONArray("content");
		// Sized to the array so each JSON element lands at the same index, keeping the server's
		// order; an empty array gives an empty String[].
		String contents[] = new String[array.length()];
		for (int i = 0; i < array.length(); i++) {
			contents[i] = array.optString(i);
		}
		task.setContent(contents);
		onCallBack(what, statusCode, task);
	}

}
