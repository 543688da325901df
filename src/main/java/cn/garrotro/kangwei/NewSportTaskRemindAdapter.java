/*
 * Decodes the "body" of a sport-task reminder reply into a ReadTaskDetail, content, desc, the
 * first desc1 entry and an optional linked TaskInfo. It then forwards them through onCallBack. The
 * parsing matches the plain sport-task adapter; only the endpoint differs, which the constructor
 * sets to ConfigURLManager.TASK_SPORT_REMIND.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewSportTaskRemindAdapter extends BaseDomAdapter {

	
	@Override
	protected void onRequestSussece(int threadId, int resultCode, ComveePacket packet) throws Exception {
		ReadTaskDetail taskDetil = new ReadTaskDetail();
		JSONObject jsonObject = packet.optJSONObject("body");
    	// If linktype is absent it reads as 0, and the linked-task branch is skipped.
    	taskDetil.setLinktype(jsonObject.optInt("linktype", 0));
    	taskDetil.setMsgseq(jsonObject.optInt("msgseq"));
    	taskDetil.setMsgtype(jsonObject.optInt("msgtype"));
    	taskDetil.setSeq(jsonObject.optInt("seq"));
    	taskDetil.setUrl(jsonObject.optString("url"));
    	taskDetil.setTotal(jsonObject.optInt("total"));
    	
    	String content = jsonObject.optString("content", "");
    	String desc = jsonObject.optString("desc", "");
    	JSONArray desc1Array = jsonObject.optJSONArray("desc1");
    	String desc1 = "";
    	// An absent or zero-length "desc1" array leaves desc1 as the empty string rather than
    	// null.
    	if(desc1Array != null){
    		if(desc1Array.length() > 0){
    			desc1 = desc1Array.optString(0, "");
    		}
    	}
    	
    	TaskInfo task = null;
    	if(taskDetil.getLinktype()==1){//需要连接到其他任务，则解析连接内容
    		// "linkTask" has to be present whenever linktype equals 1, because linkTask is
    		// dereferenced directly.
    		JSONObject linkTask = jsonObject.optJSONObject("linkTask");
    		task = new TaskInfo();
    		task.setSubTitle(linkTask.optString("subTitle"));
    		task.setTaskCode(linkTask.optString("taskCode"));
    		task.setTaskID(linkTask.optString("taskID"));
    		task.setTaskIcon(linkTask.optString("taskIcon"));
    		task.setTaskNew(linkTask.optString("taskNew"));
    		task.setTaskSeq(linkTask.optInt("taskSeq"));
    		task.setTaskStatus(linkTask.optInt("taskStatus"));
    		task.setTaskTime(linkTask.optString("taskTime"));
    		task.setTitle(linkTask.optString("title"));
    		task.setTotal(linkTask.optInt("total"));
    		task.setType(linkTask.optInt("type"));
    	}
		// The listener receives values[0] to values[4] as taskDetil, task, content, desc, desc1,
		// with task null when there is no link.
		onCallBack(threadId, resultCode, taskDetil, task, content, desc, desc1);
	}
	
	public NewSportTaskRemindAdapter(Context context) {
		super(context, ConfigURLManager.TASK_SPORT_REMIND);
	}
	
}
