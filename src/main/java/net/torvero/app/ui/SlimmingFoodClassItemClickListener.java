/*
 * Opens the details of a food tapped on the kind screen.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.CommentItem;

/** A food of the kind opens its details. */
class SlimmingFoodClassItemClickListener implements AdapterView.OnItemClickListener {

	private final SlimmingFoodClass activity;

	SlimmingFoodClassItemClickListener(SlimmingFoodClass activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows that are not items are ignored.
		if (item instanceof CommentItem) {
			CommentItem row = (CommentItem) item;
			Intent intent = new Intent(activity, SlimmingFoodDetail.class);
			// An empty fdid falls back to the row's id; for example, an empty fdid with id 42
			// sends 42. The kind sent along is the screen's own foodId.
			intent.putExtra("fdid", row.getValue("fdid").length() > 0 ? row.getValue("fdid") : row.getValue("id"));
			intent.putExtra("foodid1", activity.foodId);
			activity.startActivity(intent);
		}
	}
}
