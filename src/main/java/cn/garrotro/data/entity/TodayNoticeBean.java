/*
 * Holds one notification: ids, a read marker, an enterprise name, a user name and a profile id,
 * image and link URLs, content, a creation time and a type code. Every accessor is a direct
 * pass-through with no defaults, so unset strings read as null and unset ints as 0.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 今日最新咨询
 */
public class TodayNoticeBean implements Serializable {

	private String enterpriseName;
	private int id;
	/**
	 * An int, not a boolean; this class attaches no meaning to particular values.
	 */
	private int idRead;
	private String imgUrl;
	private String linkUrl;
	private String notificationContent;
	/**
	 * The creation time is kept as a String; no parsing or format check is done here.
	 */
	private String notificationCreateTime;
	private int notificationType;
	/**
	 * profileId is a String here while the id fields are ints; this class does no conversion
	 * between them.
	 */
	private String profileId;
	private String userName;

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public int getId() {
		return id;
	}

	public int getIdRead() {
		return idRead;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getNotificationContent() {
		return notificationContent;
	}

	public String getNotificationCreateTime() {
		return notificationCreateTime;
	}

	public int getNotificationType() {
		return notificationType;
	}

	public String getProfileId() {
		return profileId;
	}

	public String getUserName() {
		return userName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdRead(int idRead) {
		this.idRead = idRead;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setNotificationContent(String notificationContent) {
		this.notificationContent = notificationContent;
	}

	public void setNotificationCreateTime(String notificationCreateTime) {
		this.notificationCreateTime = notificationCreateTime;
	}

	public void setNotificationType(int notificationType) {
		this.notificationType = notificationType;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
