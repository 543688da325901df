/*
 * Holds one app listed with a device: its name, appname, description, picture URL, download URL
 * and a state flag, each with a getter and a setter.
 */
package cn.garrotro.kangwei;

/** An app that goes with a device: its name, package, picture, download and whether it is installed. */
public class AppInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The strings start empty, not null, so a partly filled AppInfo still returns "" from the
	 * getters that have not been set.
	 */
	private String name = "";
	private String appname = "";
	private String content = "";
	private String imgURL = "";
	private String downURL = "";
	/**
	 * Starts false; its getter is named isState, the usual form for a boolean.
	 */
	private boolean state;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public String getDownURL() {
		return downURL;
	}

	public void setDownURL(String downURL) {
		this.downURL = downURL;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
