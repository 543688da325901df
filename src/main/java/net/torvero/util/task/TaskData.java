package net.torvero.util.task;

import java.io.Serializable;

/**
 * One task of the old version's health plan (see ApiSigner): its id and statistics code, the texts
 * its detail screen shows, its rewards, and the minutes of the day in which it is offered.
 */
public class TaskData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";
	private String code = "";
	private String name = "";
	private String desc = "";
	private String type = "";
	private String buttonText = "";
	private String experience = "0";
	private String grade = "0";
	/** "daily", "course", "plan" or "year". */
	private String kind = "daily";
	private int startMinute;
	private int endMinute = 24 * 60;

	public String getId() {
		return id;
	}

	public String getTaskId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public String getContent() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	/** Whether the task is offered at the given minute of the day. */
	public boolean isOfferedAt(int minute) {
		return minute >= startMinute && minute < endMinute;
	}

	public void setWindow(int startMinute, int endMinute) {
		this.startMinute = startMinute;
		this.endMinute = endMinute;
	}
}
