package stepsensor;

import java.util.Calendar;

/**
 * The hour and minute of now, by which the step counter files its counts and the health plan
 * picks the tasks of the time of day.
 */
public class StepClock {

	public static int getHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinute() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}
}
