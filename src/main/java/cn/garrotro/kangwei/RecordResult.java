package cn.garrotro.kangwei;

import org.json.JSONObject;

/**
 * What a blood sugar record means: its title (with its key words marked), the sugar's state, the
 * advice, a picture, and whether it links to tasks.
 */
public class RecordResult implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String title = "";
	private String key = "";
	private int bloodGlucoseStatus;
	private String desc = "";
	private String img = "";
	private int linkType;

	public static RecordResult parse(JSONObject json) {
		RecordResult result = new RecordResult();
		result.title = json.optString("title");
		result.key = json.optString("key");
		result.bloodGlucoseStatus = json.optInt("bloodGlucoseStatus");
		result.desc = json.optString("desc");
		result.img = json.optString("img");
		result.linkType = json.optInt("linkType");
		return result;
	}

	public String getTitle() {
		return title;
	}

	public String getKey() {
		return key;
	}

	public int getBloodGlucoseStatus() {
		return bloodGlucoseStatus;
	}

	public String getDesc() {
		return desc;
	}

	public String getImg() {
		return img;
	}

	public int getLinkType() {
		return linkType;
	}
}
