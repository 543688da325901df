/*
 * Holds one start-page advertisement: title, title bar text, icon and URL, each a string with a
 * getter and a setter.
 */
package cn.garrotro.kangwei;

/** An advertisement of the health record's start page: its title, icon and page. */
public class Advertisement implements java.io.Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each string starts empty rather than null, so a getter returns "" until its setter is
	 * called.
	 */
	private String title = "";
	private String titlebar = "";
	private String icon = "";
	private String url = "";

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
