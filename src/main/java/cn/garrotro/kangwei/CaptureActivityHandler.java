package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;

import cn.garrotro.miao.R;

/**
 * Runs the scanning screen's preview: starts it, starts it again on R.id.restart_preview, and
 * stops it when the screen pauses.
 */
public final class CaptureActivityHandler extends Handler {

	private final IBarCodeable host;

	public CaptureActivityHandler(IBarCodeable host) {
		this.host = host;
		CameraManager.get().startPreview();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == R.id.restart_preview) {
			CameraManager.get().startPreview();
		}
	}

	public void quitSynchronously() {
		CameraManager.get().stopPreview();
		removeMessages(R.id.restart_preview);
	}
}
