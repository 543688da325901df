/*
 * Reads the check-task reply from ConfigURLManager.CHECK_TASK into one CheckTaskDetail and passes
 * it to onCallBack; the body object and its list array must be present.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCheckTaskAdapter extends BaseDomAdapter{

	public GetCheckTaskAdapter(Context context) {
		super(context, ConfigURLManager.CHECK_TASK);
	}

	@Override
	protected void onRequestSussece(int action, int requestId,
									ComveePacket packet) throws Exception {
		JSONObject body = packet.optJSONObject("body");
		CheckTaskDetail m = new CheckTaskDetail();
		m.setButton(body.optString("button"));
		m.setDesc(body.optString("desc"));
		m.setTitle(body.optString("title"));
		m.setTitlebar(body.optString("titlebar"));
		JSONArray list = body.optJSONArray("list");
		// The array has exactly the JSON list's length and keeps its order.
		String [] list_c=new String[list.length()];
		for(int i=0;i<list.length();i++){
			list_c[i]=list.optString(i);
		}
		m.setList(list_c);
		onCallBack(action, requestId, m);
	}

}
