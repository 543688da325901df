/*
 * Finds the checked tab's child index in the group and moves viewPager to that page.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.RadioGroup;

/** A tab of the circle checked: its page shows. */
class QuanZiTabListener implements RadioGroup.OnCheckedChangeListener {

	private final QuanZi activity;

	QuanZiTabListener(QuanZi activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View tab = group.findViewById(checkedId);
		int index = tab == null ? -1 : group.indexOfChild(tab);
		// A missing view gives -1 and is ignored. Skipping the current page keeps it from being
		// set again when QuanZiPageListener checks this tab.
		if (index >= 0 && index != activity.viewPager.getCurrentItem()) {
			activity.viewPager.setCurrentItem(index);
		}
	}
}
