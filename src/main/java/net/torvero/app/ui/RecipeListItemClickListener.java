/*
 * Opens RecipeDetailActivity for a tapped row whose item is a Map, passing its "id" and "title" as
 * string extras.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A recipe of the list opens. */
class RecipeListItemClickListener implements AdapterView.OnItemClickListener {

	private final RecipeListActivity activity;

	RecipeListItemClickListener(RecipeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Map) {
			Map<?, ?> recipe = (Map<?, ?>) item;
			Intent intent = new Intent(activity, RecipeDetailActivity.class);
			// String.valueOf turns a missing key into the text "null" rather than a null extra.
			intent.putExtra("recipe_id", String.valueOf(recipe.get("id")));
			intent.putExtra("recipe_title", String.valueOf(recipe.get("title")));
			activity.startActivity(intent);
		}
	}
}
