package net.torvero.app.ui;

import android.view.View;
import android.widget.RadioGroup;

/** A tab of the message centre checked: its page shows (mine, the system's). */
class MessageTabChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final SystemMessage2 activity;

	MessageTabChangeListener(SystemMessage2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View tab = group.findViewById(checkedId);
		int index = tab == null ? 0 : Math.max(0, group.indexOfChild(tab));
		if (activity.pager != null && activity.pager.getCurrentItem() != index) {
			activity.pager.setCurrentItem(index);
		}
	}
}
