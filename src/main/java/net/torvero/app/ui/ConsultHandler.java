package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The service number assigned to the user (msg.obj): the popup shows it in place of its waiting
 * message; none (what -1) says it could not be assigned.
 */
class ConsultHandler extends Handler {

	private final DoctorConsultation activity;

	ConsultHandler(DoctorConsultation activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.messageView == null) {
			return;
		}
		if (msg.what == -1 || msg.obj == null) {
			activity.messageView.setText("暂时无法分配服务号，请稍后再试");
			return;
		}
		activity.messageView.setText(activity.assigningMessage.replace("正在为您分配", "已为您分配"));
		activity.serviceNumberView.setText(String.valueOf(msg.obj));
		activity.serviceLayout.setVisibility(View.VISIBLE);
	}
}
