package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

/**
 * The circle screen's answers: joined (1: its pages load again), or the pages to load again (2); a
 * failure is told.
 */
class QuanZiHandler extends Handler {

	private final QuanZi activity;

	QuanZiHandler(QuanZi activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			DensityUtils.showToast(activity, ServerRequest.succeeded(msg) ? "已加入圈子" : ServerRequest.message(msg, "加入失败"));
			if (!ServerRequest.succeeded(msg)) {
				return;
			}
			activity.sendBroadcast(new android.content.Intent("cn.garrotro.miao.STER"));
		}
		QuanZiHandler.reloadPages(activity);
	}

	static void reloadPages(QuanZi activity) {
		if (activity.fragments == null) {
			return;
		}
		for (net.jalvovio.fragment.SterFragment page : activity.fragments) {
			if (page != null && page.getView() != null) {
				page.reload();
			}
		}
	}
}
