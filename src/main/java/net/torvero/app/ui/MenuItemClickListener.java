/*
 * Maps the tapped view's id to the screen it opens and starts that screen from Drugsweep. Any
 * other id, btn_jiashu_gl among them, opens nothing.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

import cn.garrotro.miao.R;

/** The menu's items: suggestion, contact, share, WeChat, after-sales, about. */
class MenuItemClickListener implements View.OnClickListener {

	private final Drugsweep activity;

	MenuItemClickListener(Drugsweep activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		if (id == R.id.btn_about) {
			intent = new Intent(activity, About.class);
		} else if (id == R.id.btn_weixin || id == R.id.btn_sale) {
			intent = new Intent(activity, ShouhuanWebview.class);
			// WeChat and after-sales share ShouhuanWebview and differ only in which boolean extra
			// is set to true.
			intent.putExtra(id == R.id.btn_sale ? ShouhuanWebview.TAG_SALE : ShouhuanWebview.TAG_WEIXIN, true);
		} else if (id == R.id.btn_comment || id == R.id.btn_contact || id == R.id.btn_share) {
			intent = new Intent(activity, ShareOrContact.class);
			// One ShareOrContact screen serves three items, told apart by a true boolean extra:
			// suggest, contact or share.
			intent.putExtra(id == R.id.btn_comment ? "suggest" : id == R.id.btn_contact ? "contact" : "share", true);
		} else {
			return;
		}
		activity.startActivity(intent);
	}
}
