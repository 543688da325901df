package net.torvero.app.ui;

/**
 * What the glucose screen asks the server for: a user's quantified data of the month of a date,
 * so many pages.
 */
public class MonthQuantifiedDataProcessor {

	private String date = "now";
	private int uid;
	private int pageSize = 1;

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getUid() {
		return uid;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}
}
