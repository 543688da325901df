/*
 * Reads the "body" object of the food-task answer. It takes desc, title and titlebar as texts, the
 * "list" array as a list of strings and "linkTask" as a TaskInfo, then passes all five to
 * onCallBack in a fixed order. When body is absent, all five are null. When a key inside body is
 * absent, its text becomes "" and its int becomes 0.
 */
package cn.garrotro.kangwei;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The food task's start: the meals to mind (its answer: the text, the title, the title bar, the
 * list rows and the task to go on with, as the sport task's start gives them).
 */
public class QinFoodTaskInfoAdapter extends BaseDomAdapter {

	public QinFoodTaskInfoAdapter(android.content.Context context) {
		super(context, ConfigURLManager.QIN_FOOD_TASK_INFO);
	}

	@Override
	protected void onRequestSussece(int requestType, int token, ComveePacket packet) throws Exception {
		JSONObject body = packet.optJSONObject("body");
		String desc = null, title = null, titlebar = null;
		// rows stays null both when "list" is missing and when it is empty, so receivers see null
		// rather than an empty list.
		ArrayList<String> rows = null;
		TaskInfo linkTask = null;
		if (body != null) {
			desc = body.optString("desc");
			title = body.optString("title");
			titlebar = body.optString("titlebar");
			JSONArray list = body.optJSONArray("list");
			if (list != null && list.length() > 0) {
				rows = new ArrayList<String>();
				for (int i = 0; i < list.length(); i++) {
					// Numbers and other non-string elements come through as their text, and an
					// index with no value gives null.
					rows.add(list.optString(i, null));
				}
			}
			JSONObject link = body.optJSONObject("linkTask");
			if (link != null) {
				// The TaskInfo is filled field by field from linkTask's keys. Any key the object
				// lacks leaves "" or 0 in that field.
				linkTask = new TaskInfo();
				linkTask.setSubTitle(link.optString("subTitle"));
				linkTask.setTaskCode(link.optString("taskCode"));
				linkTask.setTaskID(link.optString("taskID"));
				linkTask.setTaskIcon(link.optString("taskIcon"));
				linkTask.setTaskNew(link.optString("taskNew"));
				linkTask.setTaskRelation(link.optString("taskRelation"));
				linkTask.setTaskSeq(link.optInt("taskSeq"));
				linkTask.setTaskStatus(link.optInt("taskStatus"));
				linkTask.setTaskTime(link.optString("taskTime"));
				linkTask.setTitle(link.optString("title"));
				linkTask.setTotal(link.optInt("total"));
				linkTask.setType(link.optInt("type"));
			}
		}
		// Receivers read the values by position: desc, title, titlebar, rows, linkTask.
		onCallBack(requestType, token, desc, title, titlebar, rows, linkTask);
	}
}
