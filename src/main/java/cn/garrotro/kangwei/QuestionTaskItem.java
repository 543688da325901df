/*
 * Holds one answer of a question as a Serializable bean with getters and setters only. Every value
 * is a String, even seq, value, default, min, max and ifFloat, so any parsing is left to callers.
 * The defaults are "" and hasGoto 0.
 */
package cn.garrotro.kangwei;

/** An answer of a question: its text, unit, value and range. */
public class QuestionTaskItem implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String itemID = "";
	private String itemSeq = "";
	private String itemTitle = "";
	/**
	 * Defaults to "", so QuesTaskItemListAdapter's length check gets a non-null value unless null
	 * is set. With "" no unit in parentheses is shown.
	 */
	private String itemUnit = "";
	private String itemValue = "";
	private String defaultValue = "";
	/**
	 * minValue and maxValue are texts. Nothing here compares them or checks itemValue against
	 * them.
	 */
	private String minValue = "";
	private String maxValue = "";
	/**
	 * Stored as a String exactly as given, with no conversion to a boolean.
	 */
	private String ifFloat = "";
	private int hasGoto;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getItemSeq() {
		return itemSeq;
	}

	public void setItemSeq(String itemSeq) {
		this.itemSeq = itemSeq;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getIfFloat() {
		return ifFloat;
	}

	public void setIfFloat(String ifFloat) {
		this.ifFloat = ifFloat;
	}

	public int getHasGoto() {
		return hasGoto;
	}

	public void setHasGoto(int hasGoto) {
		this.hasGoto = hasGoto;
	}
}
