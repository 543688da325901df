/*
 * Holds one question of a question task as a Serializable bean with getters and setters only, and
 * nothing here checks its values. The text fields default to "", topicSeq and hasGoto to 0, and
 * topicItems to null until it is set.
 */
package cn.garrotro.kangwei;

/** A question of a question task: its topic, texts and the answers to pick. */
public class QuestionTaskDetail implements java.io.Serializable {

	/**
	 * A fixed serialVersionUID keeps instances serialized before a compatible field change
	 * readable.
	 */
	private static final long serialVersionUID = 1L;

	private String topicID = "";
	private int topicSeq;
	private String topicType = "";
	private String topicTitle = "";
	private String topicIcon = "";
	private String topicKeyword = "";
	private String titleBar = "";
	/**
	 * An int flag stored as given. Each QuestionTaskItem carries its own hasGoto as well.
	 */
	private int hasGoto;
	/**
	 * Null until setTopicItems is called. The setter keeps the caller's list itself, so later
	 * changes to that list show here.
	 */
	private java.util.List<QuestionTaskItem> topicItems;

	public String getTopicID() {
		return topicID;
	}

	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}

	public int getTopicSeq() {
		return topicSeq;
	}

	public void setTopicSeq(int topicSeq) {
		this.topicSeq = topicSeq;
	}

	public String getTopicType() {
		return topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public String getTopicIcon() {
		return topicIcon;
	}

	public void setTopicIcon(String topicIcon) {
		this.topicIcon = topicIcon;
	}

	public String getTopicKeyword() {
		return topicKeyword;
	}

	public void setTopicKeyword(String topicKeyword) {
		this.topicKeyword = topicKeyword;
	}

	public String getTitleBar() {
		return titleBar;
	}

	public void setTitleBar(String titleBar) {
		this.titleBar = titleBar;
	}

	public int getHasGoto() {
		return hasGoto;
	}

	public void setHasGoto(int hasGoto) {
		this.hasGoto = hasGoto;
	}

	public java.util.List<QuestionTaskItem> getTopicItems() {
		return topicItems;
	}

	public void setTopicItems(java.util.List<QuestionTaskItem> topicItems) {
		this.topicItems = topicItems;
	}
}
