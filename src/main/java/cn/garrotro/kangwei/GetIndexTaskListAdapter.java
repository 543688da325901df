/*
 * Builds the index-page data from the ConfigURLManager.INDEX_TASK reply: the finished and
 * unfinished counts, the stage, the titlebar, the task list and an Advertisement, all passed to
 * onCallBack in one call.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetIndexTaskListAdapter extends BaseDomAdapter{

	public GetIndexTaskListAdapter(Context context) {
		super(context, ConfigURLManager.INDEX_TASK);
	}

	@Override
	protected void onRequestSussece(int action, int requestId,
			ComveePacket packet) throws Exception {
		JSONObject body = packet.optJSONObject("body");
		int finish = body.optInt("finish");
		int unfinished = body.optInt("unfinished");
		int stage = body.optInt("stage");
		String titlebar = body.optString("titlebar");
		ArrayList<TaskInfo> arraylist=new ArrayList<TaskInfo>();
		// A finish value of 1 skips taskInfo, so the callback gets an empty list, never null. Any
		// other value, including a missing key read as 0, requires the array.
		if(finish!=1){
		JSONArray jsonArray = body.optJSONArray("taskInfo");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			TaskInfo info=new TaskInfo();
			info.setSubTitle(object.optString("subTitle"));
			info.setTaskCode(object.optString("taskCode"));
			info.setTaskID(object.optString("taskID"));
			info.setTaskIcon(object.optString("taskIcon"));
			info.setTaskNew(object.optString("taskNew"));
			info.setTaskRelation(object.optString("taskRelation"));
			info.setTaskSeq(object.optInt("taskSeq"));
			info.setTaskStatus(object.optInt("taskStatus"));
			info.setTaskTime(object.optString("taskTime"));
			info.setTitle(object.optString("title"));
			info.setTotal(object.optInt("total"));
			info.setType(object.optInt("type"));
			arraylist.add(info);
		}
		}
		Advertisement ad=new Advertisement();
		// Unlike the opt calls, getJSONObject throws JSONException when ad is missing, ending the
		// method before the callback.
		JSONObject ad_json=body.getJSONObject("ad");
		ad.setTitlebar(ad_json.optString("titlebar"));
		ad.setIcon(ad_json.optString("icon"));
		ad.setTitle(ad_json.optString("title"));
		ad.setUrl(ad_json.optString("url"));
		onCallBack(action, requestId, finish, unfinished, stage, arraylist, titlebar, ad);
	}

}
