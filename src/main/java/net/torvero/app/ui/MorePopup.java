package net.torvero.app.ui;

import android.app.Activity;
import android.view.View;

/**
 * The family page's "more" menu: add a relative, the messages; a tap goes to the screen's
 * listener (by the item's id, ITEM_*) and closes the menu.
 */
public class MorePopup extends MenuItemsPopup {

	public static final int ITEM_ADD = 0x7f0b1201;
	public static final int ITEM_MESSAGE = 0x7f0b1202;

	public MorePopup(Activity activity, View.OnClickListener listener) {
		super(activity, listener, new int[] { ITEM_ADD, ITEM_MESSAGE }, new String[] { "添加亲人", "消息" });
	}
}
