package net.torvero.app.ui;

import com.belvetia.open.sdk.bluetooth.MeasureException;

/** A failed measurement of the meter: tells the service's handler (MSG_MEASURE_ERROR). */
class MeasureErrorTask implements Runnable {

	private final Bluetooth37Service service;
	private final MeasureException exception;

	MeasureErrorTask(Bluetooth37Service service, MeasureException exception) {
		this.service = service;
		this.exception = exception;
	}

	@Override
	public void run() {
		service.handler.obtainMessage(Bluetooth37Service.MSG_MEASURE_ERROR, exception.getMessage()).sendToTarget();
	}
}
