package stepsensor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The steps counted on this phone, kept per user, day and hour (settings file "step_counter").
 * StepService adds to them; the screens read a day's count up to an hour.
 */
public class StepCounter {

	private static final String FILE = "step_counter";
	private final Context context;

	private StepCounter(Context context) {
		this.context = context;
	}

	public static StepCounter create(StepCounterCallback callback) {
		return new StepCounter(callback.context);
	}

	public static StepCounter getInstance(StepCounterCallback callback) {
		return create(callback);
	}

	static SharedPreferences store(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	static String key(int uid, String date, int hour) {
		return uid + "_" + date + "_" + hour;
	}

	/** Adds steps to the user's count of that day and hour. */
	static void add(Context context, int uid, String date, int hour, int steps) {
		SharedPreferences prefs = store(context);
		String k = key(uid, date, hour);
		prefs.edit().putInt(k, prefs.getInt(k, 0) + steps).commit();
	}

	/** The user's steps of the day (yyyy-MM-dd) in the hours before untilHour (25: the whole day). */
	public int getSteps(int uid, String date, int untilHour) {
		SharedPreferences prefs = store(context);
		int total = 0;
		for (int h = 0; h < Math.min(untilHour, 24); h++) {
			total += prefs.getInt(key(uid, date, h), 0);
		}
		return total;
	}

	public int countSteps(int uid, String date, int untilHour) {
		return getSteps(uid, date, untilHour);
	}
}
