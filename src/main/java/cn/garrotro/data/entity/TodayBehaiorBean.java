/*
 * Holds one entry with an integer id, a photo URL, a jump URL, an integer sort value and an
 * integer updateUser, each passed through its getter and setter unchanged.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 今日热点
 */
public class TodayBehaiorBean implements Serializable {

	private int id;
	private String photoUrl;
	private String jumpUrl;
	/**
	 * No ordering is applied within this class; sort is only stored and returned.
	 */
	private int sort;
	private int updateUser;

	public int getId() {
		return id;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public int getSort() {
		return sort;
	}

	public int getUpdateUser() {
		return updateUser;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setUpdateUser(int updateUser) {
		this.updateUser = updateUser;
	}
}
