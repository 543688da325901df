package net.torvero.app.ui;

import android.view.View;

/** One item of the history's "more" menu, known by its id: it closes the menu and does what the menu's items do. */
class MenuItemClickListener2 implements View.OnClickListener {

	private final History_Main activity;
	private final int buttonId;

	MenuItemClickListener2(History_Main activity, int buttonId) {
		this.activity = activity;
		this.buttonId = buttonId;
	}

	@Override
	public void onClick(View v) {
		if (activity.moreMenu != null) {
			activity.moreMenu.dismiss();
		}
		View item = new View(activity);
		item.setId(buttonId);
		new MoreMenuItemListener(activity).onClick(item);
	}
}
