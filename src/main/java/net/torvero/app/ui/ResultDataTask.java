/*
 * Records one meter reading. The values go into the service's static fields with the current time,
 * formatted as yyyy-MM-dd HH:mm:ss. The service then saves them with the type string "37".
 */
package net.torvero.app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A measurement came from the meter: keeps it and saves it for the user. */
class ResultDataTask implements Runnable {

	private final Bluetooth37Service service;
	private final int systolic;
	private final int diastolic;
	private final int heartRate;

	ResultDataTask(Bluetooth37Service service, int systolic, int diastolic, int heartRate) {
		this.service = service;
		this.systolic = systolic;
		this.diastolic = diastolic;
		this.heartRate = heartRate;
	}

	@Override
	public void run() {
		Bluetooth37Service.systolicValue = systolic;
		Bluetooth37Service.diastolicValue = diastolic;
		Bluetooth37Service.heartRateValue = heartRate;
		// The same time string is both stored and passed on, so the kept reading and the saved one
		// match.
		Bluetooth37Service.measureTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		service.saveMeasureResult(systolic, diastolic, heartRate, Bluetooth37Service.measureTime, "37");
	}
}
