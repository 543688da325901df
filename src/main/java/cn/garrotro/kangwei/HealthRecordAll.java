/*
 * Holds one uploaded measurement together with its daily memo and the pill, food, sport and mood
 * flags. Every field is public and also has a getter and setter, so direct writes and setter calls
 * change the same state.
 */
package cn.garrotro.kangwei;

public class HealthRecordAll {
	public String code;// 测量类型
	public String value;// 血糖值
	public String recode_time;// 上传时间
	public String machine_id;// 血糖仪id
	public String member_id;
	public String memo;// 每日备注，与血糖数据分开
	/**
	 * The int flags start at 0, a value that pill, food and sport each list as meaningful, so an
	 * unset flag cannot be told from one set to 0.
	 */
	public int pill;// 是否服药转态，0或1,只针对血糖
	public int food;// 血糖测量前所进食物：-1空腹,0餐后,1或2代表随机,只针对血糖
	public int sport;// 放血糖测量类型 0 未定义 1平时（每天）2 2小时后4 建卡前 血糖数据分图用的所以没用
	public int mood;// 分享用

	public int getPill() {
		return pill;
	}
	public String getBatch_id() {
		return batch_id;
	}
	public void setBatch_id(String batch_id) {
		this.batch_id = batch_id;
	}

	/**
	 * Declared among the accessors; like the other public string fields it is null until assigned.
	 */
	public String batch_id;

	public void setPill(int pill) {
		this.pill = pill;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getFood() {
		return food;
	}

	public void setFood(int food) {
		this.food = food;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getMood() {
		return mood;
	}

	public void setMood(int mood) {
		this.mood = mood;
	}

	public int getSport() {
		return sport;
	}

	public void setSport(int sport) {
		this.sport = sport;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRecode_time() {
		return recode_time;
	}

	public void setRecode_time(String recode_time) {
		this.recode_time = recode_time;
	}

	public String getMachine_id() {
		return machine_id;
	}

	public void setMachine_id(String machine_id) {
		this.machine_id = machine_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
}
