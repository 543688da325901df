/*
 * Holds one family member read from the server's family-list JSON. It implements Serializable, so
 * it can go into an Intent or Bundle extra. The fields are only ever set by parse, and the getters
 * hand back the stored values.
 */
package net.torvero.app.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A family member the login user cares for: who he is, how to reach him, his health index and
 * the members of his own family.
 */
public class MemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String fields start empty rather than null, and a key that parse does not find gives an
	 * empty string as well.
	 */
	private int userId;
	private String name = "";
	private String nickName = "";
	private String userName = "";
	private String phone = "";
	private String headImage = "";
	private String info = "";
	private int healthIndex;
	private int healthScore;
	/**
	 * Starts as an empty list, so getMembers never returns null even when no "members" array came.
	 */
	private List<FamilyMember> members = new ArrayList<FamilyMember>();

	/** A member from the family list's JSON. */
	public static MemberInfo parse(JSONObject json) {
		MemberInfo m = new MemberInfo();
		// Each field reads the plain key first and falls back to the mem_-prefixed key, so both
		// JSON shapes parse. For example, {"mem_id":7} gives userId 7, and with neither key
		// present the id is 0.
		m.userId = json.optInt("userid", json.optInt("mem_id"));
		m.name = json.optString("name", json.optString("mem_name"));
		m.nickName = json.optString("nickname", json.optString("mem_nickname"));
		m.userName = json.optString("username", json.optString("mem_username"));
		m.phone = json.optString("phone", json.optString("mem_mobile"));
		m.headImage = json.optString("headimage", json.optString("mem_headpic"));
		m.info = json.optString("info");
		m.healthIndex = json.optInt("health_index");
		m.healthScore = json.optInt("health_score");
		JSONArray array = json.optJSONArray("members");
		// A missing "members" array leaves the list empty, because the null check sits in the loop
		// condition.
		for (int i = 0; array != null && i < array.length(); i++) {
			m.members.add(FamilyMember.parse(array.optJSONObject(i)));
		}
		return m;
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPhone() {
		return phone;
	}

	public String getHeadImage() {
		return headImage;
	}

	/** "label:text" pairs of the member's card. */
	public String getInfo() {
		return info;
	}

	public int getHealthIndex() {
		return healthIndex;
	}

	public int getHealthScore() {
		return healthScore;
	}

	/**
	 * Returns the list itself, so a caller that changes it changes this member.
	 */
	public List<FamilyMember> getMembers() {
		return members;
	}
}
