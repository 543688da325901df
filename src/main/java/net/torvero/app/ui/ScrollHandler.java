package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

/**
 * What the family list's rows ask for: 1 opens the member (msg.obj); 2 saves the member's note
 * (msg.obj, the member at arg1), 3 is the server's answer to that.
 */
class ScrollHandler extends Handler {

	private final Familylove activity;

	ScrollHandler(Familylove activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj instanceof MemberInfo) {
				activity.currentPerson = (MemberInfo) msg.obj;
				Intent intent = new Intent(activity, FamilyItemActivity.class);
				intent.putExtra("familyItem", activity.currentPerson);
				activity.startActivity(intent);
			}
			break;
		case 2:
			if (msg.arg1 >= 0 && msg.arg1 < activity.familyItems.size()) {
				activity.startSaveThread(activity.familyId, activity.familyItems.get(msg.arg1).getUserId(),
						String.valueOf(msg.obj), this, 3);
			}
			break;
		case 3:
		case -1:
			DensityUtils.showToast(activity, ServerRequest.succeeded(msg) ? "已保存" : ServerRequest.message(msg, "保存失败"));
			if (ServerRequest.succeeded(msg)) {
				activity.startLoadThread(0, activity.refreshHandler, 2);
			}
			break;
		default:
			break;
		}
	}
}
