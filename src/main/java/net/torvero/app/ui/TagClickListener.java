/*
 * Removes the tapped label from the adapter and redraws the list. The bounds check ignores any
 * position outside 0 to count-1, so no removal is tried for such rows.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** A label touched: it is taken off. */
class TagClickListener implements AdapterView.OnItemClickListener {

	private final SterLabel activity;

	TagClickListener(SterLabel activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= 0 && position < activity.tagAdapter.getCount()) {
			activity.tagAdapter.removeTag(position);
			activity.tagAdapter.notifyDataSetChanged();
		}
	}
}
