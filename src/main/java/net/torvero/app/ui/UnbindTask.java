package net.torvero.app.ui;

/** Unbinds the user's meter; the handler gets the answer under type. */
class UnbindTask extends ServerRequest {

	UnbindTask(BluetoothUnBinding activity, int type, boolean closeable) {
		super(activity.appContext, activity.handler, type, "json/xueya.jsp", "action", "unbindDevice", "userid",
				activity.appContext.getLoginUid(), "code", BluetoothUnBinding.unbindCode);
	}
}
