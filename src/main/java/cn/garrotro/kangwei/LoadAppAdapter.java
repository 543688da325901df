/*
 * Adapter bound to the LOAD_APP URL that turns a successful response into a list of AppInfo
 * objects and hands it to onCallBack.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadAppAdapter extends BaseDomAdapter{

	public LoadAppAdapter(Context mContext) {
		super(mContext, ConfigURLManager.LOAD_APP);
	}

	@Override
	protected void onRequestSussece(int requestType, int resultCode,
			ComveePacket returnPacket) throws Exception {
		// Each element of the body array becomes one AppInfo, and an empty array gives an empty
		// list. A missing body or a missing key makes getJSONArray or getString throw, and the
		// exception then leaves this method before onCallBack runs.
		ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		JSONArray jsonArray = returnPacket.getJSONArray("body");
		int length = jsonArray.length();
		JSONObject jsonObject;
		for (int i = 0; i < length; i++) {
			jsonObject = jsonArray.optJSONObject(i);
			AppInfo info = new AppInfo();
			info.setAppname(jsonObject.getString("sb_android_name"));
			info.setContent(jsonObject.getString("sb_match"));
			info.setDownURL(jsonObject.getString("sb_file"));
			info.setImgURL(jsonObject.getString("sb_logo_big"));
			info.setName(jsonObject.getString("sb_name"));
			list.add(info);
		}
		onCallBack(requestType, resultCode, list);
	}
}
