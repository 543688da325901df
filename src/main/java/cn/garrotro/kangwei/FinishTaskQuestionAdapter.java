/*
 * Adapter bound to the FINISH_TASK_QUESTION address. It turns the reply body into a
 * TaskQuestionResult and up to two TaskInfo objects, read from the nextTask and prevTask objects.
 * All three stay null when body is absent, and each TaskInfo also stays null when its own object
 * is missing. Listeners must therefore accept null in any argument.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONObject;

public class FinishTaskQuestionAdapter extends BaseDomAdapter {

	public FinishTaskQuestionAdapter(Context context) {
		super(context, ConfigURLManager.FINISH_TASK_QUESTION);

	}

	@Override
	protected void onRequestSussece(int threadId, int msgFlag, ComveePacket cPacket)
			throws Exception {
		JSONObject jsonBody = cPacket.optJSONObject("body");
		TaskQuestionResult result = null;
		TaskInfo curTask = null;
		TaskInfo nextTask = null;
		if(jsonBody != null){
			result = new TaskQuestionResult();
			result.setContent(jsonBody.optString("content"));
			result.setDesc(jsonBody.optString("desc"));
			result.setDesc1(jsonBody.optString("desc1"));
			result.setLevel(jsonBody.optInt("level"));
			result.setPageType(jsonBody.optInt("pageType"));
			// optString and optInt fall back to an empty string and 0 for missing keys, so a
			// partial body still yields a full result.
			result.setTaskCode(jsonBody.optString("taskCode"));
			
			
			JSONObject jsonNextTask = jsonBody.optJSONObject("nextTask");
			if(jsonNextTask != null){
				nextTask = new TaskInfo();
				nextTask.setSubTitle(jsonNextTask.optString("subTitle"));
				nextTask.setTaskCode(jsonNextTask.optString("taskCode"));
				nextTask.setTaskID(jsonNextTask.optString("taskID"));
				nextTask.setTaskIcon(jsonNextTask.optString("taskIcon"));
				nextTask.setTaskNew(jsonNextTask.optString("taskNew"));
				nextTask.setTaskRelation(jsonNextTask.optString("taskRelation"));
				nextTask.setTaskSeq(jsonNextTask.optInt("taskSeq"));
				nextTask.setTaskStatus(jsonNextTask.optInt("taskStatus"));
				nextTask.setTaskTime(jsonNextTask.optString("taskTime"));
				nextTask.setTitle(jsonNextTask.optString("title"));
				nextTask.setTotal(jsonNextTask.optInt("total"));
				nextTask.setType(jsonNextTask.optInt("type"));
			}
			
			// The server's prevTask object is what this adapter calls the current task. Its fields
			// are copied exactly as for the next task.
			JSONObject jsonCurTask = jsonBody.optJSONObject("prevTask");
			if(jsonCurTask != null){
				curTask = new TaskInfo();
				curTask.setSubTitle(jsonCurTask.optString("subTitle"));
				curTask.setTaskCode(jsonCurTask.optString("taskCode"));
				curTask.setTaskID(jsonCurTask.optString("taskID"));
				curTask.setTaskIcon(jsonCurTask.optString("taskIcon"));
				curTask.setTaskNew(jsonCurTask.optString("taskNew"));
				curTask.setTaskRelation(jsonCurTask.optString("taskRelation"));
				curTask.setTaskSeq(jsonCurTask.optInt("taskSeq"));
				curTask.setTaskStatus(jsonCurTask.optInt("taskStatus"));
				curTask.setTaskTime(jsonCurTask.optString("taskTime"));
				curTask.setTitle(jsonCurTask.optString("title"));
				curTask.setTotal(jsonCurTask.optInt("total"));
				curTask.setType(jsonCurTask.optInt("type"));
			}
		}
		// The next task comes before the current one in the argument list, the reverse of the
		// parsing order above.
		onCallBack(threadId, msgFlag, result,nextTask,curTask);

	}

}
