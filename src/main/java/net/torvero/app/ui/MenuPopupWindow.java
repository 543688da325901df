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

import cn.garrotro.miao.R;

import net.torvero.util.GradeLayout;

/**
 * The home screen's "more" menu: family management (from the grade that opens it), suggestion,
 * contact, share, WeChat, after-sales and about; a tap goes to the screen's listener and closes
 * the menu.
 */
public class MenuPopupWindow extends PopupWindow {

	private final View familyItem;

	public MenuPopupWindow(Activity activity, final View.OnClickListener listener) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.WHITE);
		int[] ids = { R.id.btn_jiashu_gl, R.id.btn_comment, R.id.btn_contact, R.id.btn_share, R.id.btn_weixin,
				R.id.btn_sale, R.id.btn_about };
		String[] labels = { "家庭管理", "意见反馈", "联系我们", "分享", "微信", "售后服务", "关于" };
		View first = null;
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
			if (i == 0) {
				first = item;
			}
		}
		familyItem = first;
		setContentView(menu);
		setWidth((int) (140 * density));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/** Family management shows from the grade that opens it. */
	public void setGradeStep(int step) {
		familyItem.setVisibility(step >= GradeLayout.SBP_GRADE ? View.VISIBLE : View.GONE);
	}
}
