package cn.garrotro.kangwei;

import org.json.JSONException;
import org.json.JSONObject;

/** One value of a JSON text. */
public final class JsonParse {

	private JsonParse() {
	}

	/** The value of the key in the JSON object text, "" when it has none or the text is no object. */
	public static String getSingleJsonValue(String json, String key) {
		try {
			return new JSONObject(json).optString(key, "");
		} catch (JSONException e) {
			return "";
		}
	}
}
