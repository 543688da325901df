/*
 * Takes a Tweet and a share target from the start intent, uploads on a background thread through
 * TweetUploader, and posts an ongoing "正在上传..." notification that opens MainHost. Binding returns
 * a LocalBinder whose getService gives back this instance.
 */
package net.torvero.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.garrotro.miao.R;

import net.velsaro.app.bean.Tweet;
import net.torvero.app.ui.MainHost;

public class AppService extends Service {

	public static final String TAG ="AppService";
	AppContext app;
	Tweet tweet;
	int shareTo;
	
	/**
	 * Created once per service, so every client that binds receives the same binder.
	 */
	private final IBinder binder = new LocalBinder();
	private NotificationManager notificationManager;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	/**
	 * 本地绑定类
	 */
	public class LocalBinder extends Binder{
		/**
		 * Package-private, so only classes in net.torvero.app can reach the service through the
		 * binder.
		 */
		AppService getService(){
			return AppService.this;
		}
	}

	@Override
	public void onCreate() {
		app = (AppContext)getApplication();
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Both fields are set before the thread starts, so TweetUploader can read them from this
		// service; a second start command overwrites them.
		tweet = (Tweet)intent.getSerializableExtra("tweet");
		shareTo = intent.getIntExtra("shareTo", 0);
		new Thread(new TweetUploader(this)).start();//发表线程
		Notification notification = new Notification(R.drawable.icons, "正在上传...", System.currentTimeMillis());
		// The ongoing and no-clear flags keep the user from swiping it away; it uses ID 0, so a
		// later notify with ID 0 replaces it.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.setLatestEventInfo(this, getString(R.string.app_name), "正在上传...", 
                PendingIntent.getActivity(this, 0, new Intent(this, MainHost.class), 0));
        notificationManager.notify(0, notification);
        // Stopping the service does not end the upload thread, which runs on its own.
        this.stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
