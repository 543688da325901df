/*
 * Turns the food-result reply, requested through ConfigURLManager.FOOD_RESULT, into a
 * Food_Task_Info plus an optional list of next-task TaskInfo entries, and passes both to
 * onCallBack. It reads the same body shape as FoodTaskNEWInfoAdapter; only the endpoint differs.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoodTaskResultAdapter extends BaseDomAdapter{

	public FoodTaskResultAdapter(Context context) {
		super(context, ConfigURLManager.FOOD_RESULT);
	}

	@Override
	protected void onRequestSussece(int action, int requestId,
			ComveePacket packet) throws Exception {
		// A missing body leaves info and datalist null, and the callback still fires with those
		// nulls.
		Food_Task_Info info =null;
		JSONObject body = packet.optJSONObject("body");
		List<TaskInfo> datalist=null;
		if(body!=null){
		info = new Food_Task_Info();
		info.setBreakfast(body.optString("breakfast"));
		info.setBreakfastadd(body.optString("breakfastadd"));
		info.setCalorie(body.optString("calorie"));
		info.setContent(body.optString("content"));
		info.setDate(body.optString("date"));
		info.setDesc(body.optString("desc"));
		JSONArray desc1 = body.optJSONArray("desc1");
		// An empty or absent desc1 array skips setDesc1, so no zero-length array is ever stored.
		if(desc1!=null&&desc1.length()>0){
			List<String> desc1list= new ArrayList<String>();
			for (int j = 0; j <desc1.length(); j++) {
				desc1list.add(desc1.optString(j, null));
			}
		info.setDesc1(desc1list.toArray(new String[desc1list.size()]));	
		}
		info.setDinner(body.optString("dinner"));
		info.setDinneradd(body.optString("dinneradd"));
		info.setLunch(body.optString("lunch"));
		info.setLunchadd(body.optString("lunchadd"));
		info.setMsgseq(body.optInt("msgseq"));
		info.setPagetype(body.optInt("pagetype"));
		info.setSeq(body.optInt("seq"));
		info.setTotal(body.optInt("total"));
		JSONArray nexttasks = body.optJSONArray("nexttasks");
		// datalist is non-null only when nexttasks has at least one entry, and its entries keep
		// the array's order.
		if(nexttasks!=null&&nexttasks.length()>0){
			datalist=new ArrayList<TaskInfo>();
			for (int i = 0; i < nexttasks.length(); i++) {

				TaskInfo taskinfo=new TaskInfo();
				// A non-object entry makes getJSONObject throw, which abandons the whole parse
				// before onCallBack.
				JSONObject object = nexttasks.getJSONObject(i);
				taskinfo.setSubTitle(object.optString("subTitle"));
				taskinfo.setTaskCode(object.optString("taskCode"));
				taskinfo.setTaskID(object.optString("taskID"));
				taskinfo.setTaskIcon(object.optString("taskIcon"));
				taskinfo.setTaskNew(object.optString("taskNew"));
				taskinfo.setTaskRelation(object.optString("taskRelation"));
				taskinfo.setTaskSeq(object.optInt("taskSeq"));
				taskinfo.setTaskStatus(object.optInt("taskStatus"));
				taskinfo.setTaskTime(object.optString("taskTime"));
				taskinfo.setTitle(object.optString("title"));
				taskinfo.setTotal(object.optInt("total"));
				taskinfo.setType(object.optInt("type"));
				datalist.add(taskinfo);
			}
		}
		}
		onCallBack(action, requestId, info,datalist);
	}

}
