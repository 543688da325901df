package net.torvero.app.ui;

import android.content.Context;

import com.fentarel.ui.ChildInformationAdapter;

import org.json.JSONArray;

/** The foods of a category: a row each with its title and summary, as the child-care news show. */
class FoodListAdapter extends ChildInformationAdapter {

	final JSONArray foods;

	FoodListAdapter(Context context, JSONArray foods) {
		super(context, foods);
		this.foods = foods;
	}
}
