package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.garrotro.miao.R;

/**
 * The history's "more" menu: the other view of the pages (chart or list); action, devices and about
 * open their screens by their actions and close the history; the WeChat share needs WeChat.
 */
class MoreMenuItemListener implements View.OnClickListener {

	private final History_Main activity;

	MoreMenuItemListener(History_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.shape_show || id == R.id.list_show) {
			activity.shapeShowButton.setChecked(id == R.id.shape_show);
			activity.listShowButton.setChecked(id == R.id.list_show);
			if (activity.pagerAdapter != null) {
				activity.pagerAdapter.toggleViewMode();
			}
		} else if (id == R.id.nav_1) {
			activity.startActivity(new Intent("kl.torvero.nav1"));
			activity.finish();
		} else if (id == R.id.nav_3) {
			activity.startActivity(new Intent("kl.torvero.nav3"));
			activity.finish();
		} else if (id == R.id.nav_4) {
			if (!activity.wxApi.isWXAppInstalled()) {
				Toast.makeText(activity, "您的设备尚未安装微信应用！", Toast.LENGTH_SHORT).show();
			} else {
				activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
			}
		} else if (id == R.id.nav_5) {
			activity.startActivity(new Intent("kl.torvero.nav5"));
			activity.finish();
		}
	}
}
