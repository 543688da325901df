/*
 * Holds a check-up task's title, title bar text, description, button label and list of step texts,
 * each with a getter and a setter.
 */
package cn.garrotro.kangwei;

/** A check-up task: its texts, its list of steps and its button. */
public class CheckTaskDetail implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The strings start empty, not null.
	 */
	private String title = "";
	private String titlebar = "";
	private String desc = "";
	private String button = "";
	/**
	 * Unlike the strings, list starts null, and getList returns the array itself, so changes to
	 * its elements show through.
	 */
	private String[] list;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getButton() {
		return button;
	}

	public void setButton(String button) {
		this.button = button;
	}

	public String[] getList() {
		return list;
	}

	public void setList(String[] list) {
		this.list = list;
	}
}
