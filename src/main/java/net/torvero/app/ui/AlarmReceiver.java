/*
 * Turns an alarm broadcast into a medication-reminder notification that opens MainHost when
 * tapped. The "action" extra selects a case from 0 to 4, and each case passes the same number to
 * showNotification. Any other value shows nothing.
 */
package net.torvero.app.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import cn.garrotro.miao.R;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as 0, which still shows a notification.
		int action = intent.getIntExtra("action", 0);
		switch (action) {
			case 0:
				showNotification(context, 0);
				break;
			case 1:
				showNotification(context, 1);
				break;
			case 2:
				showNotification(context, 2);
				break;
			case 3:
				showNotification(context, 3);
				break;
			case 4:
				showNotification(context, 4);
				break;
		}
	}

	public void showNotification(Context context, int id) {
		// Use NotificationManager to show the message
		NotificationManager nm = (NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		Intent intent = new Intent(context, MainHost.class);
		// With SINGLE_TOP, a MainHost already on top of its task receives this intent, with its
		// "fromAlert" extra, instead of a new instance being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("fromAlert", "fromAlert");
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				id + (int) Math.random() * 10, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setSmallIcon(R.drawable.icons)
		.setContentTitle("小妙闹铃提醒你！")
		.setContentText("该服药了！")
		.setContentIntent(contentIntent);

		Notification notification = builder.build();
		notification.icon = R.drawable.icons;
		// AUTO_CANCEL removes the notification when it is tapped. This assignment overwrites any
		// flags the builder set.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_VIBRATE;
		notification.tickerText = "服药时间到了！";
		notification.when = System.currentTimeMillis();

		// Every call posts under id 0, so a newer reminder replaces one that is still showing
		// rather than adding a second.
		nm.notify(0, notification);

	}

}
