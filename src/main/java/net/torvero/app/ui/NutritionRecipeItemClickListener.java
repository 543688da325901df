/*
 * Opens the recipe list screen for the tapped entry, passing its id and passing its name as the
 * "range" extra.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A recipe list of the grid opens its recipes. */
class NutritionRecipeItemClickListener implements AdapterView.OnItemClickListener {

	private final Nutrition_Recipe_Fragment fragment;

	NutritionRecipeItemClickListener(Nutrition_Recipe_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the fragment's list, such as -1, are ignored, because the entry is
		// read from that list by position.
		if (position < 0 || position >= fragment.recipes.size()) {
			return;
		}
		RecipeItem item = fragment.recipes.get(position);
		Intent intent = new Intent(fragment.getActivity(), RecipeListActivity.class);
		intent.putExtra("recipe_list_id", item.getId());
		intent.putExtra("range", item.getName());
		fragment.startActivity(intent);
	}
}
