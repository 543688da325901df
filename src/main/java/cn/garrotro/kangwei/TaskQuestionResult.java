/*
 * Serializable holder of a finished task's result: its task code, page kind, level reached and
 * three texts, each set and read unchecked.
 */
package cn.garrotro.kangwei;

/** The answer to a finished task: its page kind, texts and the level reached. */
public class TaskQuestionResult implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Strings start empty and pageType and level start at 0, so an instance that was never filled
	 * reads as blanks and zeros, never nulls.
	 */
	private String taskCode = "";
	private int pageType;
	private int level;
	private String content = "";
	private String desc = "";
	private String desc1 = "";

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}
}
