package stepsensor;

import android.content.Context;

/**
 * What a screen hands the step counter: the context whose storage the counts are read from.
 */
public class StepCounterCallback {

	final Context context;

	public StepCounterCallback(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}
}
