package net.torvero.app.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velsaro.app.bean.CommentItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of records the blood glucose screens show: its fields (month, nextDay, message...) and
 * its rows. The short names a/b are the ones the glucose screen calls.
 */
public class CommentList implements Serializable {

	private static final long serialVersionUID = 1L;

	private final HashMap<String, Object> fields = new HashMap<String, Object>();
	private final ArrayList<CommentItem> items = new ArrayList<CommentItem>();

	/** A page from the server's JSON: its plain fields, and the rows of its array "list". */
	public static CommentList parse(JSONObject json) {
		CommentList page = new CommentList();
		JSONArray names = json.names();
		for (int i = 0; names != null && i < names.length(); i++) {
			String name = names.optString(i);
			Object value = json.opt(name);
			if (!(value instanceof JSONArray) && !(value instanceof JSONObject)) {
				page.put(name, value);
			}
		}
		JSONArray rows = json.optJSONArray("list");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row == null) {
				continue;
			}
			CommentItem item = new CommentItem();
			JSONArray keys = row.names();
			for (int k = 0; keys != null && k < keys.length(); k++) {
				item.put(keys.optString(k), row.optString(keys.optString(k)));
			}
			page.items.add(item);
		}
		return page;
	}

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	public Object get(String key) {
		return fields.get(key);
	}

	public List<CommentItem> getItems() {
		return items;
	}

	/** Keeps another page under key (a month's list inside the page). */
	public void putList(CommentList list, String key) {
		fields.put(key, list);
	}

	public Map<String, Object> getFields() {
		return fields;
	}

	public void a(String key, Object value) {
		put(key, value);
	}

	public Object b(String key) {
		return get(key);
	}

	public List<CommentItem> a() {
		return items;
	}

	public void a(CommentList list, String key) {
		putList(list, key);
	}
}
