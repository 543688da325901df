/*
 * Holds one food-task day as a Serializable bean, filled through setters and read through getters,
 * with no logic tying the fields together. The text fields start as "", so their getters return
 * non-null values unless a setter is given null. desc1 starts null and every int starts at 0.
 */
package cn.garrotro.kangwei;

/** A day of a food task: the day's meals and extras, calories, texts, and the day's place in the task. */
public class Food_Task_Info implements java.io.Serializable {

	/**
	 * A fixed serialVersionUID lets data serialized before a compatible field change still
	 * deserialize. Changing it makes older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String breakfast = "";
	private String breakfastadd = "";
	private String lunch = "";
	private String lunchadd = "";
	private String dinner = "";
	private String dinneradd = "";
	private String calorie = "";
	private String content = "";
	private String date = "";
	private String desc = "";
	/**
	 * Unlike the other texts, this array has no default, so getDesc1 returns null until setDesc1
	 * is called.
	 */
	private String[] desc1;
	private int msgseq;
	private int pagetype;
	/**
	 * seq and total are stored as given. Nothing here checks that seq lies within total or that
	 * either one is positive.
	 */
	private int seq;
	private int total;

	public String getBreakfast() {
		return breakfast;
	}

	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}

	public String getBreakfastadd() {
		return breakfastadd;
	}

	public void setBreakfastadd(String breakfastadd) {
		this.breakfastadd = breakfastadd;
	}

	public String getLunch() {
		return lunch;
	}

	public void setLunch(String lunch) {
		this.lunch = lunch;
	}

	public String getLunchadd() {
		return lunchadd;
	}

	public void setLunchadd(String lunchadd) {
		this.lunchadd = lunchadd;
	}

	public String getDinner() {
		return dinner;
	}

	public void setDinner(String dinner) {
		this.dinner = dinner;
	}

	public String getDinneradd() {
		return dinneradd;
	}

	public void setDinneradd(String dinneradd) {
		this.dinneradd = dinneradd;
	}

	public String getCalorie() {
		return calorie;
	}

	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String[] getDesc1() {
		return desc1;
	}

	/**
	 * Stores the caller's array reference itself, so later writes to that array show through
	 * getDesc1.
	 */
	public void setDesc1(String[] desc1) {
		this.desc1 = desc1;
	}

	public int getMsgseq() {
		return msgseq;
	}

	public void setMsgseq(int msgseq) {
		this.msgseq = msgseq;
	}

	public int getPagetype() {
		return pagetype;
	}

	public void setPagetype(int pagetype) {
		this.pagetype = pagetype;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
