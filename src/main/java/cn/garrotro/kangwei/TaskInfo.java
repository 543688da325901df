/*
 * Serializable holder of one plan task: numeric kind, sequence, status and total, plus string
 * code, id, title, subtitle, icon, new marker, relation and time. Each field has a plain getter
 * and setter that store and return values unchecked, so any rule about valid codes or statuses
 * lives with the callers.
 */
package cn.garrotro.kangwei;

/** A task of the health record's plan: its kind, code, place in the plan, state and texts. */
public class TaskInfo implements java.io.Serializable {

	/**
	 * A fixed id keeps serialized instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The int fields start at 0, Java's default, until a setter stores another value.
	 */
	private int type;
	/**
	 * The string fields start as empty strings, so getters return "" rather than null unless a
	 * setter was given null.
	 */
	private String taskCode = "";
	private int taskSeq;
	private int taskStatus;
	private String taskID = "";
	private String title = "";
	private String subTitle = "";
	private String taskIcon = "";
	private String taskNew = "";
	private String taskRelation = "";
	private String taskTime = "";
	/**
	 * total is independent of the other fields here; it holds only what setTotal last stored.
	 */
	private int total;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public int getTaskSeq() {
		return taskSeq;
	}

	public void setTaskSeq(int taskSeq) {
		this.taskSeq = taskSeq;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskID() {
		return taskID;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getTaskIcon() {
		return taskIcon;
	}

	public void setTaskIcon(String taskIcon) {
		this.taskIcon = taskIcon;
	}

	public String getTaskNew() {
		return taskNew;
	}

	public void setTaskNew(String taskNew) {
		this.taskNew = taskNew;
	}

	public String getTaskRelation() {
		return taskRelation;
	}

	public void setTaskRelation(String taskRelation) {
		this.taskRelation = taskRelation;
	}

	public String getTaskTime() {
		return taskTime;
	}

	public void setTaskTime(String taskTime) {
		this.taskTime = taskTime;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
