package net.torvero.app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The old version's notifications: a ticker, a title and a text; a tap opens the given screen.
 */
public class NotificationHelper {

	private static final String CHANNEL = "old_messages";

	/**
	 * Shows the notification under id (a later one with the same id replaces it); defaults are
	 * Notification.DEFAULT_* (sound, vibration) to add.
	 */
	public static void showNotification(Context context, String ticker, String title, String text,
			Class<?> target, int idOrDefaults) {
		show(context, ticker, title, text, target, 0, idOrDefaults);
	}

	public static void show(Context context, String ticker, String title, String text, Class<?> target,
			int defaults) {
		show(context, ticker, title, text, target, defaults, target.getName().hashCode());
	}

	private static void show(Context context, String ticker, String title, String text, Class<?> target,
			int defaults, int id) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent intent = new Intent(context, target);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new NotificationCompat.Builder(context, CHANNEL)
				.setSmallIcon(context.getApplicationInfo().icon).setTicker(ticker).setContentTitle(title)
				.setContentText(text).setContentIntent(pi).setAutoCancel(true)
				.setDefaults(defaults & Notification.DEFAULT_ALL).build();
		nm.notify(id, notification);
	}
}
