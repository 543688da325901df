/*
 * Converts between flat JSON objects and String maps using org.json.
 */
package cn.garrotro.miao.getuipush;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtils {

	/**
	 * Returns null when the text cannot be parsed, and an empty map for "{}".
	 */
	public static Map<String, String> getMapForJson(String jsonStr) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonStr);
			Iterator<String> keyIter = jsonObject.keys();
			String key;
			String value;
			Map<String, String> valueMap = new HashMap<String, String>();
			while (keyIter.hasNext()) {
				key = keyIter.next();
				// Nested objects, arrays and numbers are stored as their String.valueOf text.
				value = String.valueOf(jsonObject.get(key));
				valueMap.put(key, value);
			}
			return valueMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each entry is added on its own. A key that fails in put is logged and skipped, and the
	 * others are still written.
	 */
	public static String getJsonForMap(Map<String, String> map) {
		JSONObject json = new JSONObject();
		Set<String> allkey = map.keySet();
		for (String key : allkey) {
			System.out.println("Key = " + key);
			try {
				json.put(key, map.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		String jsonStr = json.toString();
		return jsonStr;
	}

}
