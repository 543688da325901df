/*
 * Opens the matching screen for a row tapped on the food screen, whose list holds either kinds of
 * food or found foods.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.CommentItem;

/** A kind of food opens its foods; a food found opens its details. */
class SlimmingFoodItemClickListener implements AdapterView.OnItemClickListener {

	private final SlimmingFood activity;

	SlimmingFoodItemClickListener(SlimmingFood activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof CommentItem)) {
			return;
		}
		CommentItem row = (CommentItem) item;
		Intent intent;
		// State 2 means the list shows found foods; in any other state the row is treated as a
		// kind.
		if (activity.viewState == 2) {
			intent = new Intent(activity, SlimmingFoodDetail.class);
			// As on the kind screen, an empty fdid falls back to id, and the row's own classid
			// names the food's kind.
			intent.putExtra("fdid", row.getValue("fdid").length() > 0 ? row.getValue("fdid") : row.getValue("id"));
			intent.putExtra("foodid1", row.getValue("classid"));
		} else {
			intent = new Intent(activity, SlimmingFoodClass.class);
			intent.putExtra("foodid", row.getValue("id"));
			intent.putExtra("classname", row.getValue("classname"));
			// The kind screen starts with no search words, so it lists all of its foods.
			intent.putExtra("keyword", "");
		}
		activity.startActivity(intent);
	}
}
