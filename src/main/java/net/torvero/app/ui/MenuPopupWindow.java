package net.torvero.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.garrotro.miao.R;

import net.torvero.util.GradeLayout;

/**
 * The home screen's "more" menu: family management (from the grade that opens it), suggestion,
 * contact, share, WeChat, after-sales and about; a tap goes to the screen's listener and closes
 * the menu.
 */
public class MenuPopupWindow extends MenuItemsPopup {

	private final View familyItem;

	public MenuPopupWindow(Activity activity, View.OnClickListener listener) {
		super(activity, listener, new int[] { R.id.btn_jiashu_gl, R.id.btn_comment, R.id.btn_contact, R.id.btn_share,
				R.id.btn_weixin, R.id.btn_sale, R.id.btn_about },
				new String[] { "家庭管理", "意见反馈", "联系我们", "分享", "微信", "售后服务", "关于" });
		getContentView().setBackgroundColor(Color.WHITE);
		familyItem = ((ViewGroup) getContentView()).getChildAt(0);
	}

	/** Family management shows from the grade that opens it. */
	public void setGradeStep(int step) {
		familyItem.setVisibility(step >= GradeLayout.SBP_GRADE ? View.VISIBLE : View.GONE);
	}
}
