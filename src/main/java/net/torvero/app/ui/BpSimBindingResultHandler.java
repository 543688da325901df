package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.garrotro.kangwei.BaseDomAdapter;

/**
 * The health plan server's answer to binding the meter (its status): success closes the screen,
 * anything else says it failed.
 */
class BpSimBindingResultHandler extends Handler {

	private final BP_SIM_Binding activity;

	BpSimBindingResultHandler(BP_SIM_Binding activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BaseDomAdapter.MSG_SUCCES) {
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
}
