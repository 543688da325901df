/*
 * Opens the card screen for a tapped elder, passing that row's item from the activity's list as
 * the familyItem extra.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** An elder of the list opens his card. */
class ConcernOldItemClickListener implements AdapterView.OnItemClickListener {

	private final ConcernOld activity;

	ConcernOldItemClickListener(ConcernOld activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bounds check keeps get from throwing when the tapped position has no item in the
		// list.
		if (position < 0 || position >= activity.items.size()) {
			return;
		}
		Intent intent = new Intent(activity, FamilyItemActivity.class);
		intent.putExtra("familyItem", activity.items.get(position));
		activity.startActivity(intent);
	}
}
