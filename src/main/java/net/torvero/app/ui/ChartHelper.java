package net.torvero.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garrotro.miao.R;

/**
 * The history screens' "more" menu, dropped from their header: action, records, devices, WeChat
 * share, about (R.id.nav_1 to nav_5); given the pages' view mode and the history type, it first offers
 * the other view (R.id.shape_show for the chart, R.id.list_show for the list). A touched item closes
 * the menu and goes to the screen's listener, which tells the items by their ids.
 */
class ChartHelper extends PopupWindow {

	private static final int ITEM_WIDTH_DP = 140;

	ChartHelper(Activity activity, View.OnClickListener listener) {
		this(activity, listener, -1, -1);
	}

	ChartHelper(Activity activity, View.OnClickListener listener, int viewMode, int type) {
		super(activity);
		LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.parseColor("#ee333333"));
		if (viewMode >= 0 && type >= History_Main.TYPE_BLOOD_PRESSURE && type <= History_Main.TYPE_SLEEP) {
			// viewMode 1 is the list: the menu offers the chart, and the other way round.
			if (viewMode == 1) {
				addItem(activity, menu, R.id.shape_show, "图表显示", listener);
			} else {
				addItem(activity, menu, R.id.list_show, "列表显示", listener);
			}
		}
		addItem(activity, menu, R.id.nav_1, "行动", listener);
		addItem(activity, menu, R.id.nav_2, "记录", listener);
		addItem(activity, menu, R.id.nav_3, "设备", listener);
		addItem(activity, menu, R.id.nav_4, "微信分享", listener);
		addItem(activity, menu, R.id.nav_5, "关于", listener);
		float density = activity.getResources().getDisplayMetrics().density;
		setContentView(menu);
		setWidth((int) (ITEM_WIDTH_DP * density));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void addItem(Activity activity, LinearLayout menu, int id, String text, final View.OnClickListener listener) {
		TextView item = new TextView(activity);
		int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
		item.setId(id);
		item.setText(text);
		item.setTextColor(Color.WHITE);
		item.setTextSize(16);
		item.setPadding(padding, padding, padding, padding);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		menu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** The menu's width, known before it shows. */
	@Override
	public int getWidth() {
		return super.getWidth();
	}
}
