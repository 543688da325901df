/*
 * Adapter bound to the FOOD_TASK_INFO address. It parses the reply body into a Food_Task_Info of
 * meal texts, counters and descriptions, plus a list of follow-on TaskInfo entries. Both go to
 * onCallBack as result, then list. result is null without a body, and list is null when nexttasks
 * is missing or empty, so the list is never empty when present.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoodTaskInfoAdapter extends BaseDomAdapter {

	public FoodTaskInfoAdapter(Context context) {
		super(context, ConfigURLManager.FOOD_TASK_INFO);

	}

	@Override
	protected void onRequestSussece(int threadId, int msgFlag, ComveePacket cPacket)
			throws Exception {
		JSONObject jsonBody = cPacket.optJSONObject("body");
		Food_Task_Info result = null;
		List<TaskInfo> list=null;
		if(jsonBody!=null){
			result = new Food_Task_Info();
			result.setBreakfast(jsonBody.optString("breakfast"));
			result.setBreakfastadd(jsonBody.optString("breakfastadd"));
			result.setCalorie(jsonBody.optString("calorie"));
			result.setContent(jsonBody.optString("content"));
			result.setDate(jsonBody.optString("date"));
			result.setDesc(jsonBody.optString("desc"));
			// desc1 arrives as a JSON array and is copied into a String array of the same length.
			// When it is missing or empty, setDesc1 is never called.
			JSONArray descArryInfo=jsonBody.optJSONArray("desc1");
			if(descArryInfo!=null&&descArryInfo.length()>0){
				List<String> descList = new ArrayList<String>();
				String desc;
				for(int i=0; i<descArryInfo.length(); i++){
					// The null fallback replaces optString's default empty string for entries it
					// cannot read.
					desc = descArryInfo.optString(i, null);
					descList.add(desc);
				}
				result.setDesc1(descList.toArray(new String[descList.size()]));				
			}
			result.setDinner(jsonBody.optString("dinner"));
			result.setDinneradd(jsonBody.optString("dinneradd"));
			result.setLunch(jsonBody.optString("lunch"));
			result.setLunchadd(jsonBody.optString("lunchadd"));
			result.setMsgseq(jsonBody.optInt("msgseq"));
			result.setPagetype(jsonBody.optInt("pagetype"));
			result.setSeq(jsonBody.optInt("seq"));
			result.setTotal(jsonBody.optInt("total"));			
			JSONArray jsonArray=jsonBody.optJSONArray("nexttasks");
			if(jsonArray!=null&&jsonArray.length()>0){
				list=new ArrayList<TaskInfo>();
				JSONObject jsonItem;
				for(int i=0; i<jsonArray.length();i++){
					TaskInfo nextTask=new TaskInfo();
					// getJSONObject throws if an entry is not an object. The exception leaves this
					// method before onCallBack runs, unlike the opt calls used for every other
					// field.
					jsonItem=jsonArray.getJSONObject(i);
					nextTask.setSubTitle(jsonItem.optString("subTitle"));
					nextTask.setTaskCode(jsonItem.optString("taskCode"));
					nextTask.setTaskID(jsonItem.optString("taskID"));
					nextTask.setTaskIcon(jsonItem.optString("taskIcon"));
					nextTask.setTaskNew(jsonItem.optString("taskNew"));
					nextTask.setTaskRelation(jsonItem.optString("taskRelation"));
					nextTask.setTaskSeq(jsonItem.optInt("taskSeq"));
					nextTask.setTaskStatus(jsonItem.optInt("taskStatus"));
					nextTask.setTaskTime(jsonItem.optString("taskTime"));
					nextTask.setTitle(jsonItem.optString("title"));
					nextTask.setTotal(jsonItem.optInt("total"));
					nextTask.setType(jsonItem.optInt("type"));	
					list.add(nextTask);
				}
			}
		}
		// Argument order is result first, then the next-task list.
		onCallBack(threadId, msgFlag, result,list);

	}

}
