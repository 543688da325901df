package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * The end of a tweet's upload ("cn.garrotro.miao.MOMENT" from the upload service): takes the
 * "正在上传" notification away and says how it went.
 */
class MainHostMomentReceiver extends BroadcastReceiver {

	private final MainHost activity;

	MainHostMomentReceiver(MainHost activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!intent.hasExtra("success")) {
			return;
		}
		if (activity.notificationManager != null) {
			activity.notificationManager.cancel(0);
		}
		Toast.makeText(activity, intent.getBooleanExtra("success", false) ? "发表成功" : "发表失败",
				Toast.LENGTH_SHORT).show();
	}
}
