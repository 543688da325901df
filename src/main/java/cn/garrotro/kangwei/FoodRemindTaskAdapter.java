/*
 * Adapter bound to the FOOD_REMIND_TASK address. It parses the reply body into a
 * TaskQuestionResult and passes it to onCallBack.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONObject;

public class FoodRemindTaskAdapter extends BaseDomAdapter {

	public FoodRemindTaskAdapter(Context context) {
		super(context, ConfigURLManager.FOOD_REMIND_TASK);

	}

	@Override
	protected void onRequestSussece(int threadId, int msgFlag, ComveePacket cPacket)
			throws Exception {
		JSONObject jsonBody = cPacket.optJSONObject("body");
		TaskQuestionResult result = null;
		// Without a body the callback still fires, with a null result. Missing keys become empty
		// strings or 0.
		if(jsonBody != null){
			result = new TaskQuestionResult();
			result.setContent(jsonBody.optString("content"));
			result.setDesc(jsonBody.optString("desc"));
			result.setDesc1(jsonBody.optString("desc1"));
			result.setLevel(jsonBody.optInt("level"));
			result.setPageType(jsonBody.optInt("pageType"));
			result.setTaskCode(jsonBody.optString("taskCode"));
		}
		onCallBack(threadId, msgFlag, result);

	}

}
