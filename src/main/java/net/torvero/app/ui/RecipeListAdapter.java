package net.torvero.app.ui;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import net.velsaro.app.adapter.RowAdapter;

/** The recipes of a list, one a row: the recipe's name and its short text. */
class RecipeListAdapter extends RowAdapter<HashMap<String, String>> {

	RecipeListAdapter(Context context, List<HashMap<String, String>> items) {
		super(context, items, android.R.layout.simple_list_item_2);
	}

	@Override
	protected void bind(View row, HashMap<String, String> item, int position) {
		text(row, android.R.id.text1, item.get("title"));
		text(row, android.R.id.text2, item.get("intro"));
	}
}
