/*
 * Maps the index blood-data reply from ConfigURLManager.INDEX_BLOODRDATA onto one BloodData and
 * hands it to onCallBack.
 */
package cn.garrotro.kangwei;

import android.content.Context;

import org.json.JSONObject;

public class GetIndexBloodDataAdapter extends BaseDomAdapter{

	public GetIndexBloodDataAdapter(Context context) {
		super(context, ConfigURLManager.INDEX_BLOODRDATA);
	}

	@Override
	protected void onRequestSussece(int action, int requestId,
			ComveePacket packet) throws Exception {
		JSONObject body = packet.optJSONObject("body");
		BloodData bloodData=new BloodData();
		bloodData.setUnit(body.optString("unit"));
		bloodData.setTitle(body.optString("title"));
		bloodData.setValue(body.optString("value"));
		// Only the status is numeric; value and maxValue stay strings. Missing keys become 0 or
		// the empty string.
		bloodData.setBloodGlucoseStatus(body.optInt("bloodGlucoseStatus"));
		bloodData.setMaxValue(body.optString("maxValue"));
		bloodData.setRecode_time(body.optString("recode_time"));
		bloodData.setSid(body.optString("sid"));
		onCallBack(action, requestId, bloodData);
	}

}
