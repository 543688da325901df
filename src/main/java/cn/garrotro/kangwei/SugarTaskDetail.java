/*
 * Serializable holder of a blood sugar task's title, title bar text, content lines, measuring kind
 * and start time, filled and read through plain setters and getters with no checks.
 */
package cn.garrotro.kangwei;

/** A blood sugar task: its texts, the kind of measuring and its start. */
public class SugarTaskDetail implements java.io.Serializable {

	/**
	 * A fixed id keeps serialized instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String title = "";
	private String titlebar = "";
	/**
	 * Unlike the string fields, content starts null rather than empty; the array is stored and
	 * returned by reference as given.
	 */
	private String[] content;
	private String bstType = "";
	private String starttime = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitlebar() {
		return titlebar;
	}

	public void setTitlebar(String titlebar) {
		this.titlebar = titlebar;
	}

	public String[] getContent() {
		return content;
	}

	public void setContent(String[] content) {
		this.content = content;
	}

	public String getBstType() {
		return bstType;
	}

	public void setBstType(String bstType) {
		this.bstType = bstType;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
}
