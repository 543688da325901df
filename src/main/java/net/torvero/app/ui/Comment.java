/*
 * Holds one comment parsed from a server JSON object. Its fields are set only by parse and read
 * through the getters.
 */
package net.torvero.app.ui;

import java.io.Serializable;

import org.json.JSONObject;

/** A reader's comment under an article: who wrote it, when, and what. */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int userId;
	/**
	 * The strings start empty, so a Comment made without parse has empty text rather than null.
	 */
	private String nickname = "";
	private String avatar = "";
	private String content = "";
	private String time = "";

	/**
	 * Keys missing from the JSON give 0 for the two ids and an empty string for the text fields,
	 * because those are the defaults of optInt and optString.
	 */
	public static Comment parse(JSONObject json) {
		Comment c = new Comment();
		c.id = json.optInt("id");
		c.userId = json.optInt("mem_id");
		c.nickname = json.optString("nickname");
		c.avatar = json.optString("headpic");
		c.content = json.optString("content");
		c.time = json.optString("time");
		return c;
	}

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
