/*
 * Holds the latest blood sugar reading for display: id, title, value, unit, upper range value, a
 * status code and the record time. The value and the range are strings, so comparing them needs
 * parsing.
 */
package cn.garrotro.kangwei;

/** The latest blood sugar: its value, unit, state, time and the range's top. */
public class BloodData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The strings start empty, not null, so the getters return "" until set.
	 */
	private String sid = "";
	private String title = "";
	private String value = "";
	private String unit = "";
	private String maxValue = "";
	/**
	 * Starts at 0; this class defines no meaning for any status code.
	 */
	private int bloodGlucoseStatus;
	private String recode_time = "";

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public int getBloodGlucoseStatus() {
		return bloodGlucoseStatus;
	}

	public void setBloodGlucoseStatus(int bloodGlucoseStatus) {
		this.bloodGlucoseStatus = bloodGlucoseStatus;
	}

	public String getRecode_time() {
		return recode_time;
	}

	public void setRecode_time(String recode_time) {
		this.recode_time = recode_time;
	}
}
