/*
 * Fills the fragment's recipe list from the answer's "list" array and refreshes the grid's
 * adapter. A missing answer shows a network error toast while the fragment is attached.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/** The recipe lists came: the grid shows them. */
class NutritionRecipeHandler extends Handler {

	private final Nutrition_Recipe_Fragment fragment;

	NutritionRecipeHandler(Nutrition_Recipe_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// The list is cleared before it is refilled, so a repeated load replaces the entries
		// rather than appending; rows that are not objects are skipped.
		fragment.recipes.clear();
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject row = list.optJSONObject(i);
			if (row != null) {
				fragment.recipes.add(RecipeItem.parse(row));
			}
		}
		fragment.recipeAdapter.notifyDataSetChanged();
	}
}
