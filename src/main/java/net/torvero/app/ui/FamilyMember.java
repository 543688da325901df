package net.torvero.app.ui;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A member of a cared-for person's own family, as his card lists them.
 */
public class FamilyMember implements Serializable {

	private static final long serialVersionUID = 1L;

	private int userId;
	private String name = "";

	static FamilyMember parse(JSONObject json) {
		FamilyMember m = new FamilyMember();
		if (json != null) {
			m.userId = json.optInt("userid");
			m.name = json.optString("name");
		}
		return m;
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}
}
