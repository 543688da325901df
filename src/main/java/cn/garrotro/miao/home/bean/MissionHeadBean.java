/*
 * Serializable holder for a mission plan summary, with one getter and setter per field and no
 * checks, so each value is exactly what deserialization or a setter stored. Unset ints and longs
 * read as 0, unset strings and the list as null. Without a declared serialVersionUID, adding,
 * removing or renaming a field changes the computed one, and instances serialized before then fail
 * to load.
 */
package cn.garrotro.miao.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 任务列表总属性
 */
public class MissionHeadBean implements Serializable{

	private String des;  //任务说明

	/**
	 * Nothing ties finish_count to mission_count; either can hold any int.
	 */
	private int mission_count;

	private int finish_count;

	private int m_value;

	private String butt_message;

	/**
	 * 是否是第一次生成计划
	 */
	private int is_first_plan;

	/**
	 * 是否是第一次进入到这一天
	 */
	private int is_first_day;
	
	/**
	 * 任务计划名称
	 */
	private String plan_name;
	
	/**任务计划周期
	 * */
	private int cycle;
	
	/**
	 * 任务计划第几天
	 */
	private int index_day;

	/**
	 * 总的价值数量
	 */
	private int total_m_value;

	/**
	 * 每日的任务list
	 */
	private ArrayList<MissionState> process_list;

	private long profile_id;

	/**
	 * Raw int code; no meaning is attached to its values inside this class.
	 */
	private int type;

	private long count_down;

	private String plan_image;

	/**
	 * 上一次计划的plan_id
	 */
	private int last_plan_id;

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getMission_count() {
		return mission_count;
	}

	public void setMission_count(int mission_count) {
		this.mission_count = mission_count;
	}

	public int getFinish_count() {
		return finish_count;
	}

	public void setFinish_count(int finish_count) {
		this.finish_count = finish_count;
	}

	public int getM_value() {
		return m_value;
	}

	public void setM_value(int m_value) {
		this.m_value = m_value;
	}

	public String getButt_message() {
		return butt_message;
	}

	public void setButt_message(String butt_message) {
		this.butt_message = butt_message;
	}

	/**
	 * Returns the raw int flag as stored; no mapping to a boolean happens here.
	 */
	public int getIs_first_plan() {
		return is_first_plan;
	}

	public void setIs_first_plan(int is_first_plan) {
		this.is_first_plan = is_first_plan;
	}

	public String getPlan_name() {
		return plan_name;
	}

	public void setPlan_name(String plan_name) {
		this.plan_name = plan_name;
	}

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public int getIndex_day() {
		return index_day;
	}

	public void setIndex_day(int index_day) {
		this.index_day = index_day;
	}

	public int getTotal_m_value() {
		return total_m_value;
	}

	public void setTotal_m_value(int total_m_value) {
		this.total_m_value = total_m_value;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this bean; null until
	 * set.
	 */
	public ArrayList<MissionState> getProcess_list() {
		return process_list;
	}

	public void setProcess_list(ArrayList<MissionState> process_list) {
		this.process_list = process_list;
	}

	public long getProfile_id() {
		return profile_id;
	}

	public void setProfile_id(long profile_id) {
		this.profile_id = profile_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Stored as a long with no unit or range applied here.
	 */
	public long getCount_down() {
		return count_down;
	}

	public void setCount_down(long count_down) {
		this.count_down = count_down;
	}

	public String getPlan_image() {
		return plan_image;
	}

	public void setPlan_image(String plan_image) {
		this.plan_image = plan_image;
	}

	public int getLast_plan_id() {
		return last_plan_id;
	}

	public void setLast_plan_id(int last_plan_id) {
		this.last_plan_id = last_plan_id;
	}

	public int getIs_first_day() {
		return is_first_day;
	}

	public void setIs_first_day(int is_first_day) {
		this.is_first_day = is_first_day;
	}
}
