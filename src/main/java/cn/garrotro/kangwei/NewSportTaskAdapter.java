/*
 * Turns the "body" of a successful sport-task reply into a ReadTaskDetail, three text strings and,
 * when linktype is 1, a TaskInfo for the linked task. It then passes all of these on through
 * onCallBack. The constructor binds the adapter to ConfigURLManager.NEW_SPORT_TASK through
 * BaseDomAdapter.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewSportTaskAdapter extends BaseDomAdapter {

	
	@Override
	protected void onRequestSussece(int threadId, int resultCode, ComveePacket packet) throws Exception {
		ReadTaskDetail taskDetil = new ReadTaskDetail();
		JSONObject jsonObject = packet.optJSONObject("body");
    	// A missing linktype defaults to 0, so no linked task is parsed.
    	taskDetil.setLinktype(jsonObject.optInt("linktype", 0));
    	taskDetil.setMsgseq(jsonObject.optInt("msgseq"));
    	taskDetil.setMsgtype(jsonObject.optInt("msgtype"));
    	taskDetil.setSeq(jsonObject.optInt("seq"));
    	taskDetil.setUrl(jsonObject.optString("url"));
    	taskDetil.setTotal(jsonObject.optInt("total"));
    	
    	String content = jsonObject.optString("content", "");
    	String desc = jsonObject.optString("desc", "");
    	// Only the first element of "desc1" is used; a missing or empty array leaves desc1 as "".
    	JSONArray desc1Array = jsonObject.optJSONArray("desc1");
    	String desc1 = "";
    	if(desc1Array != null){
    		if(desc1Array.length() > 0){
    			desc1 = desc1Array.optString(0, "");
    		}
    	}
    	
    	TaskInfo task = null;
    	if(taskDetil.getLinktype()==1){//需要连接到其他任务，则解析连接内容
    		// When linktype is 1, the reply must carry a "linkTask" object, since its fields are
    		// read without a null check.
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
		// The values reach the listener in the order taskDetil, task, content, desc, desc1, and
		// task is null unless linktype was 1.
		onCallBack(threadId, resultCode, taskDetil, task, content, desc, desc1);
	}
	
	public NewSportTaskAdapter(Context context) {
		super(context, ConfigURLManager.NEW_SPORT_TASK);
	}
	
}
