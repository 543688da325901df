/*
 * Bundles page-level values: a gift flag, an unread count, an enterprise id and a nested
 * TodayInitMBean, each returned and replaced as is.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 今日页面主体
 */
public class TodayInitBean implements Serializable {

	private int gift_flag;
	private int unread_num; // 未读消息数量
	private int enterprise_id;
	/**
	 * Null until set; getM_data returns this reference, so callers must check it before use.
	 */
	private TodayInitMBean m_data;

	public int getEnterprise_id() {
		return enterprise_id;
	}

	public int getGift_flag() {
		return gift_flag;
	}

	public TodayInitMBean getM_data() {
		return m_data;
	}

	public int getUnread_num() {
		return unread_num;
	}

	public void setEnterprise_id(int enterprise_id) {
		this.enterprise_id = enterprise_id;
	}

	public void setGift_flag(int gift_flag) {
		this.gift_flag = gift_flag;
	}

	public void setM_data(TodayInitMBean m_data) {
		this.m_data = m_data;
	}

	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}
}
