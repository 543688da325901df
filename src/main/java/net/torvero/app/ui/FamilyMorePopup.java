package net.torvero.app.ui;

import android.app.Activity;
import android.view.View;

/**
 * A family member's "more" menu: his wristband, his health reports, the family reminders; a tap
 * goes to the screen's listener (by the item's id, ITEM_*) and closes the menu.
 */
public class FamilyMorePopup extends MenuItemsPopup {

	public static final int ITEM_DEVICE = 0x7f0b1101;
	public static final int ITEM_REPORT = 0x7f0b1102;
	public static final int ITEM_REMIND = 0x7f0b1103;

	public FamilyMorePopup(Activity activity, View.OnClickListener listener) {
		super(activity, listener, new int[] { ITEM_DEVICE, ITEM_REPORT, ITEM_REMIND },
				new String[] { "绑定设备", "健康报告", "亲情提醒" });
	}
}
