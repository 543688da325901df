package net.torvero.app.ui;

import org.json.JSONObject;

/** A recipe list of the nutrition page: its id, name and picture. */
class RecipeItem {

	private int id;
	private String name = "";
	private String imagePath = "";

	static RecipeItem parse(JSONObject json) {
		RecipeItem item = new RecipeItem();
		item.id = json.optInt("id");
		item.name = json.optString("name", json.optString("range"));
		item.imagePath = json.optString("pic", json.optString("image"));
		return item;
	}

	int getId() {
		return id;
	}

	String getName() {
		return name;
	}

	String getImagePath() {
		return imagePath;
	}
}
