/*
 * Looks for StepService by class name among the services the system reports as running.
 */
package stepsensor;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the step service runs in this app.
 */
public class ServiceUtils {

	public static boolean isStepServiceRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most 100 running services. A missing ActivityManager or a null list both
		// give false.
		List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(100);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			if (StepService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
