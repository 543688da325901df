package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

/**
 * Messages to a page: on the family page (Familylove) a new system message (1) or the answer to an
 * invitation (2) loads the members again; on the profile form (PerfectUserInfo) a sync's answer
 * ends its progress, a failure is told.
 */
class MessageHandler extends Handler {

	private final Object owner;

	MessageHandler(Familylove owner) {
		this.owner = owner;
	}

	MessageHandler(PerfectUserInfo owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner instanceof PerfectUserInfo) {
			PerfectUserInfo a = (PerfectUserInfo) owner;
			if (a.progressDialog.isShowing()) {
				a.progressDialog.dismiss();
			}
			if (!ServerRequest.succeeded(msg)) {
				DensityUtils.showToast(a, ServerRequest.message(msg, "保存失败"));
			}
		} else if (owner instanceof Familylove) {
			Familylove a = (Familylove) owner;
			if (msg.what == 2 || msg.what == -1) {
				DensityUtils.showToast(a, ServerRequest.succeeded(msg) ? "已发送邀请" : ServerRequest.message(msg, "邀请失败"));
			}
			a.loadFamilyList();
		}
	}
}
