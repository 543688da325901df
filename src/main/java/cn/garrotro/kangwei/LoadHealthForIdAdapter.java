/*
 * Adapter bound to the LOAD_PARAM_BY_ID URL that maps the body object of a successful response
 * onto one HealthRecordAll and passes it to onCallBack.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONObject;

public class LoadHealthForIdAdapter extends BaseDomAdapter{

	public LoadHealthForIdAdapter(Context mContext) {
		super(mContext, ConfigURLManager.LOAD_PARAM_BY_ID);
	}

	@Override
	protected void onRequestSussece(int requestType, int resultCode,
			ComveePacket returnPacket) throws Exception {
		// optJSONObject returns null when body is absent or is not an object, and the callback
		// then receives null instead of a record.
		JSONObject jsonObj = returnPacket.optJSONObject("body");
		HealthRecordAll hr = null;
		if(jsonObj != null){
			hr = new HealthRecordAll();
			// The opt getters never throw on a missing key: string fields fall back to an empty
			// string, and food, mood, pill and sport fall back to 0.
			hr.setBatch_id(jsonObj.optString("batch_id"));
			hr.setCode(jsonObj.optString("code"));
			hr.setFood(jsonObj.optInt("food"));
			hr.setMachine_id(jsonObj.optString("machine_id"));
			hr.setMember_id(jsonObj.optString("member_id"));
			hr.setMemo(jsonObj.optString("memo"));
			hr.setMood(jsonObj.optInt("mood"));
			hr.setPill(jsonObj.optInt("pill"));
			hr.setRecode_time(jsonObj.optString("recode_time"));
			hr.setSport(jsonObj.optInt("sport"));
			hr.setValue(jsonObj.optString("value"));
		}
		onCallBack(requestType, resultCode, hr);
	}

}
