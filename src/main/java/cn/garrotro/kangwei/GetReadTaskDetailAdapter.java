/*
 * Parses a read-task detail response: copies the body's top-level fields into a ReadTaskDetail and
 * its nested linkTask object into a TaskInfo, then hands both to onCallBack together.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONObject;

public class GetReadTaskDetailAdapter extends BaseDomAdapter {

	public GetReadTaskDetailAdapter(Context context) {
		super(context, ConfigURLManager.READTASK_DETAIL);
	}

	@Override
	protected void onRequestSussece(int what, int statusCode,
			ComveePacket register_packet_ext)
			throws Exception {

		ReadTaskDetail readTaskDetail = new ReadTaskDetail();
		JSONObject body = register_packet_ext.optJSONObject("body");
		// Missing numeric keys read as 0 through optInt, so the explicit default here matches the
		// other int fields; missing string keys become empty strings.
		readTaskDetail.setLinktype(body.optInt("linktype", 0));
		readTaskDetail.setMsgseq(body.optInt("msgseq"));
		readTaskDetail.setMsgtype(body.optInt("msgtype"));
		readTaskDetail.setSeq(body.optInt("seq"));
		readTaskDetail.setUrl(body.optString("url"));
		readTaskDetail.setTotal(body.optInt("total"));
		// Both body and linkTask are dereferenced without a check, so a response lacking either
		// object throws out of this method before onCallBack runs.
		JSONObject linkTask = body.optJSONObject("linkTask");
		TaskInfo taskInfo = new TaskInfo();
		taskInfo.setSubTitle(linkTask.optString("subTitle"));
		taskInfo.setTaskCode(linkTask.optString("taskCode"));
		taskInfo.setTaskID(linkTask.optString("taskID"));
		taskInfo.setTaskIcon(linkTask.optString("taskIcon"));
		taskInfo.setTaskNew(linkTask.optString("taskNew"));
		taskInfo.setTaskSeq(linkTask.optInt("taskSeq"));
		taskInfo.setTaskStatus(linkTask.optInt("taskStatus"));
		taskInfo.setTaskTime(linkTask.optString("taskTime"));
		taskInfo.setTitle(linkTask.optString("title"));
		taskInfo.setTotal(linkTask.optInt("total"));
		taskInfo.setType(linkTask.optInt("type"));
		onCallBack(what, statusCode, readTaskDetail, taskInfo);
	}

}
