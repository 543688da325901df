package net.torvero.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A "more" menu on a dark ground, dropped from a screen's header: its items one under the other,
 * each a text with its id; a touched item closes the menu and goes to the screen's listener, which
 * tells the items by their ids. The sport and history screens' menus are built on it.
 */
class DarkMenuPopup extends PopupWindow {

	private final Activity activity;
	private final LinearLayout menu;

	DarkMenuPopup(Activity activity) {
		super(activity);
		this.activity = activity;
		menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.parseColor("#ee333333"));
		setContentView(menu);
		setWidth((int) (140 * activity.getResources().getDisplayMetrics().density));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** Adds an item below the others. */
	void addItem(int id, String text, final View.OnClickListener listener) {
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
}
