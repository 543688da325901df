/*
 * Keeps FamilyBehaviorDataActivity's selectedIndex in step with the picked position, then shows
 * and highlights that category; clearing the selection does nothing, so the last index stays.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** A category picked on the scale shows its records. */
class GalleryItemSelectListener implements AdapterView.OnItemSelectedListener {

	private final FamilyBehaviorDataActivity activity;

	GalleryItemSelectListener(FamilyBehaviorDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.showCategoryList(position);
		activity.highlightCategory(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
