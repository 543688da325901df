/*
 * Splits the mission-result reply from ConfigURLManager.MISSION_RESULT_LIST by stage. The array
 * under "s" plus the current stage becomes the current task list, and each earlier stage's array
 * becomes one list in datalist, paired by index with its label in stage_list.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMissionResultListAdapter extends BaseDomAdapter{

	public GetMissionResultListAdapter(Context context) {
		super(context, ConfigURLManager.MISSION_RESULT_LIST);
	}

	@Override
	protected void onRequestSussece(int action, int requestId,
			ComveePacket packet) throws Exception {
		List<List<TaskInfo>> datalist =new ArrayList<List<TaskInfo>>();
		List<String> stage_list = new ArrayList<String>();
		List<TaskInfo> nowTaskList;
		JSONObject body = packet.optJSONObject("body");
		int stage = body.optInt("stage");
		JSONArray nowtask = body.optJSONArray("s"+stage);
		nowTaskList = parsingJsonarray(nowtask);
		// For stage 3, s3 is the current list, while s1 and s2 become history labelled "1" and
		// "2". Stage 0 or 1 adds no history.
		for (int i = 1; i < stage; i++) {
			stage_list.add(""+i);
			datalist.add(parsingJsonarray(body.optJSONArray("s"+i)));
		}
		onCallBack(action, requestId, stage_list,datalist,nowTaskList,stage);
		}
	/**
	 * Maps each object to a TaskInfo in array order. The array must be non-null, so every sN read
	 * above must exist.
	 */
	private ArrayList<TaskInfo> parsingJsonarray(JSONArray jsonarray) throws JSONException{
		
		ArrayList<TaskInfo> arraylist=new ArrayList<TaskInfo>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject object = jsonarray.getJSONObject(i);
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
		return arraylist;
	}
}
