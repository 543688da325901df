package net.torvero.app.ui;

import android.view.View;

import net.tellatra.util.DensityUtils;

/** Sharing the post to WeChat (a chat or the moments) needs WeChat. */
class ShareSelectedListener implements View.OnClickListener {

	private final PostDetails activity;

	ShareSelectedListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sharePopup.dismiss();
		if (!activity.wxApi.isWXAppInstalled()) {
			DensityUtils.showToast(activity, "您的设备尚未安装微信应用！");
			return;
		}
		activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
