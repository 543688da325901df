/*
 * Turns a topic-result response into up to three objects and hands them to onCallBack: a question
 * result read from "body", and task summaries read from its "nextTask" and "prevTask" objects. The
 * constructor binds the adapter to the TOPIC_RESULT address through the base adapter, which passes
 * the parsed packet to onRequestSussece.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONObject;

/**
 * 题目结果
 */
public class TopicResultAdapter extends BaseDomAdapter {

	public TopicResultAdapter(Context context) {
		super(context, ConfigURLManager.TOPIC_RESULT);
	}

	@Override
	protected void onRequestSussece(int id, int tag, ComveePacket pck)
			throws Exception {
		// If "body" is missing, all three results stay null, and onCallBack is still called with
		// them.
		JSONObject joBody = pck.optJSONObject("body");
		TaskQuestionResult question = null;
		TaskInfo topicInfo = null;
		TaskInfo prevInfo = null;
		if(joBody != null)
		{
			question = new TaskQuestionResult();
			// Missing string keys are stored as empty strings by optString, and missing int keys
			// as 0 by optInt, instead of throwing.
			question.setContent(joBody.optString("content"));
			question.setDesc(joBody.optString("desc"));
			question.setDesc1(joBody.optString("desc1"));
			question.setLevel(joBody.optInt("level"));
			question.setPageType(joBody.optInt("pageType"));
			question.setTaskCode(joBody.optString("taskCode"));
			
			JSONObject jsObjectTask=joBody.optJSONObject("nextTask");
			// The next task is read only inside the body; without a "nextTask" object topicInfo
			// stays null while question is still filled.
			if(jsObjectTask!=null){
				topicInfo = new TaskInfo();
				topicInfo.setSubTitle(jsObjectTask.optString("subTitle"));
				topicInfo.setTaskCode(jsObjectTask.optString("taskCode"));
				topicInfo.setTaskID(jsObjectTask.optString("taskID"));
				topicInfo.setTaskIcon(jsObjectTask.optString("taskIcon"));
				topicInfo.setTaskNew(jsObjectTask.optString("taskNew"));
				topicInfo.setTaskRelation(jsObjectTask.optString("taskRelation"));
				topicInfo.setTaskSeq(jsObjectTask.optInt("taskSeq"));
				topicInfo.setTaskStatus(jsObjectTask.optInt("taskStatus"));
				topicInfo.setTaskTime(jsObjectTask.optString("taskTime"));
				topicInfo.setTitle(jsObjectTask.optString("title"));
				topicInfo.setTotal(jsObjectTask.optInt("total"));
				topicInfo.setType(jsObjectTask.optInt("type"));
			}
		}
		
		
		// The previous task uses the same field mapping as the next task under its own null guard;
		// without it prevInfo is passed as null.
		JSONObject jsObjectTaskP = joBody != null ? joBody.optJSONObject("prevTask") : null;
		if(jsObjectTaskP!=null){
			prevInfo = new TaskInfo();
			prevInfo.setSubTitle(jsObjectTaskP.optString("subTitle"));
			prevInfo.setTaskCode(jsObjectTaskP.optString("taskCode"));
			prevInfo.setTaskID(jsObjectTaskP.optString("taskID"));
			prevInfo.setTaskIcon(jsObjectTaskP.optString("taskIcon"));
			prevInfo.setTaskNew(jsObjectTaskP.optString("taskNew"));
			prevInfo.setTaskRelation(jsObjectTaskP.optString("taskRelation"));
			prevInfo.setTaskSeq(jsObjectTaskP.optInt("taskSeq"));
			prevInfo.setTaskStatus(jsObjectTaskP.optInt("taskStatus"));
			prevInfo.setTaskTime(jsObjectTaskP.optString("taskTime"));
			prevInfo.setTitle(jsObjectTaskP.optString("title"));
			prevInfo.setTotal(jsObjectTaskP.optInt("total"));
			prevInfo.setType(jsObjectTaskP.optInt("type"));
		}

		// Arguments go in the order question, next task, previous task, and receivers must read
		// them in that order.
		onCallBack(id, tag, question, topicInfo, prevInfo);
	}
}
