package cn.garrotro.kangwei;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An answer of the health plan server: a JSON object whose "res_code" (0 for success) and
 * "res_msg" say how the request went; the rest is the request's data.
 */
public class ComveePacket extends JSONObject {

	public ComveePacket(String json) throws JSONException {
		super(json);
	}

	public static ComveePacket fromJsonString(byte[] data) throws Exception {
		return new ComveePacket(new String(data, "UTF-8"));
	}

	public int getResultCode() {
		return optInt("res_code", -1);
	}

	public String getResultMsg() {
		return optString("res_msg");
	}
}
