package net.torvero.app.ui;

import android.app.Activity;
import android.view.View;

/**
 * The blood pressure screens' "more" menu: the record history and the meter's binding; a tap
 * goes to the screen's listener (by the item's id, ITEM_*) and closes the menu.
 */
public class MenuPopupWindow2 extends MenuItemsPopup {

	public static final int ITEM_HISTORY = 0x7f0b1001;
	public static final int ITEM_DEVICE = 0x7f0b1002;

	public MenuPopupWindow2(Activity activity, View.OnClickListener listener) {
		super(activity, listener, new int[] { ITEM_HISTORY, ITEM_DEVICE }, new String[] { "历史记录", "绑定血压计" });
	}
}
