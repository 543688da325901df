/*
 * A serializable value built through parse, which copies id, title, summary and the "pic" field,
 * as image, from a JSON object. Missing keys give 0 or empty text.
 */
package net.torvero.app.ui;

import java.io.Serializable;

import org.json.JSONObject;

/** A piece of the children's education news: its id, title, summary and picture. */
public class Topic implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title = "";
	private String summary = "";
	private String image = "";

	public static Topic parse(JSONObject json) {
		Topic t = new Topic();
		t.id = json.optInt("id");
		t.title = json.optString("title");
		t.summary = json.optString("summary");
		t.image = json.optString("pic");
		return t;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImage() {
		return image;
	}
}
