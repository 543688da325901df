package net.torvero.app.ui;

import android.app.Activity;
import android.view.View;

import cn.garrotro.miao.R;

/**
 * The history screens' "more" menu, dropped from their header: action, records, devices, WeChat
 * share, about (R.id.nav_1 to nav_5); given the pages' view mode and the history type, it first offers
 * the other view (R.id.shape_show for the chart, R.id.list_show for the list). A touched item closes
 * the menu and goes to the screen's listener, which tells the items by their ids.
 */
class ChartHelper extends DarkMenuPopup {

	ChartHelper(Activity activity, View.OnClickListener listener) {
		this(activity, listener, -1, -1);
	}

	ChartHelper(Activity activity, View.OnClickListener listener, int viewMode, int type) {
		super(activity);
		if (viewMode >= 0 && type >= History_Main.TYPE_BLOOD_PRESSURE && type <= History_Main.TYPE_SLEEP) {
			// viewMode 1 is the list: the menu offers the chart, and the other way round.
			if (viewMode == 1) {
				addItem(R.id.shape_show, "图表显示", listener);
			} else {
				addItem(R.id.list_show, "列表显示", listener);
			}
		}
		addItem(R.id.nav_1, "行动", listener);
		addItem(R.id.nav_2, "记录", listener);
		addItem(R.id.nav_3, "设备", listener);
		addItem(R.id.nav_4, "微信分享", listener);
		addItem(R.id.nav_5, "关于", listener);
	}

	/** The menu's width, known before it shows. */
	@Override
	public int getWidth() {
		return super.getWidth();
	}
}
