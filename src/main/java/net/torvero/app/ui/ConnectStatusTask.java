package net.torvero.app.ui;

/** The meter's connection changed: tells the service's handler (MSG_CONNECTED with the status). */
class ConnectStatusTask implements Runnable {

	private final Bluetooth37Service service;
	private final Object status;
	private final String message;

	ConnectStatusTask(Bluetooth37Service service, Object status, String message) {
		this.service = service;
		this.status = status;
		this.message = message;
	}

	@Override
	public void run() {
		service.handler.obtainMessage(Bluetooth37Service.MSG_CONNECTED, status + ": " + message).sendToTarget();
	}
}
