package net.torvero.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The blood pressure screens' "more" menu: the record history and the meter's binding; a tap
 * goes to the screen's listener (by the item's id, ITEM_*) and closes the menu.
 */
public class MenuPopupWindow2 extends PopupWindow {

	public static final int ITEM_HISTORY = 0x7f0b1001;
	public static final int ITEM_DEVICE = 0x7f0b1002;

	public MenuPopupWindow2(Activity activity, final View.OnClickListener listener) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		int[] ids = { ITEM_HISTORY, ITEM_DEVICE };
		String[] labels = { "历史记录", "绑定血压计" };
		for (int i = 0; i < ids.length; i++) {
			TextView item = new TextView(activity);
			item.setId(ids[i]);
			item.setText(labels[i]);
			item.setTextSize(16);
			item.setTextColor(Color.DKGRAY);
			item.setGravity(Gravity.CENTER_VERTICAL);
			item.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(v);
					dismiss();
				}
			});
			menu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
		}
		setContentView(menu);
		setWidth((int) (140 * density));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
