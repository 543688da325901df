package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.garrotro.miao.R;

/**
 * The answer to binding the scanned meter: bound closes the screen; refused or no answer says so
 * and scans again after two seconds.
 */
class BpSimBindingUiHandler extends Handler {

	private final BP_SIM_Binding activity;

	BpSimBindingUiHandler(BP_SIM_Binding activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case BP_SIM_Binding.MODE_101:
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		case BP_SIM_Binding.MODE_102:
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			break;
		}
		if (activity.captureHandler != null) {
			activity.captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 2000);
		}
	}
}
