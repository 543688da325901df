/*
 * Receives broadcasts from the JPush library and branches on the intent action. Registration,
 * unregistration, notification-received and rich-push events are only logged. A tap on a
 * notification opens MainHost with the push extras. A custom message first loads the stored
 * notification preferences into the boolean fields, is built into a SystemMessage and broadcast
 * inside the app, and then its type decides the rest: type 999 logs a signed-in user out and
 * notifies, and other types go through the preference filters before a local notification is
 * shown.
 */
package net.torvero.app.ui;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;

import cn.jpush.android.api.JPushInterface;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.bean.SystemMessage;
import net.torvero.app.AppContext;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Log tag passed to every DensityUtils log call in this receiver.
	 */
	private static final String TAG = "MyReceiver";
	
	/**
	 * These flags are filled by loadSettings at the start of each custom message and are read only
	 * in that branch of onReceive.
	 */
	private boolean nightEnabled;
	private boolean allEnabled, soundEnabled, vibrateEnabled;
	private boolean myMovementEnabled, myHealthEnabled;
	private boolean fmMovementEnabled, fmHealthEnabled;
	
    @Override
	public void onReceive(Context context, Intent intent) {
		// The extras are read in every branch below and are formatted for the log by
		// bundleToString first.
		Bundle bundle = intent.getExtras();
		DensityUtils.logDebug(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			DensityUtils.logDebug(TAG, "接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			DensityUtils.logDebug(TAG, "接收UnRegistration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			DensityUtils.logDebug(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		    // The settings are read again for each message, so the filters below use the values
		    // stored when this message arrives.
		    loadSettings(context);
		    int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		    
            SystemMessage msg = new SystemMessage();
            msg.setNotificationId(notificationId);
            msg.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
            msg.setStatus(0);
            msg.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
            
            // The extra payload must be JSON with an integer "type"; optString returns "" for a
            // missing key, so Integer.parseInt throws, and any parse failure jumps to the catch
            // with no broadcast and no notification.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
	            JSONObject json = new JSONObject(extra);
	            msg.setType(Integer.parseInt(json.optString("type"))); 
	            msg.setReadStatus(0);
	            msg.setDatetime(json.optString("datetime"));
	            msg.setExtension1(json.optString("extension1")); 
	            msg.setExtension2(json.optString("extension2")); 

	            // The broadcast comes before the type checks, so in-app listeners get every parsed
	            // message, including type 999 and the types the filters suppress.
	            broadcastMessage(context, msg);

	            DensityUtils.logInfo("您的", "msg.getType():" + msg.getType());
	            AppContext appContext = (AppContext)context.getApplicationContext();

	            // Type 999 bypasses allEnabled and the other filters, and it does nothing further
	            // when no user is logged in.
	            if (msg.getType() == 999) {
	            	if(appContext.isLogin()){
	            	DensityUtils.logInfo("您的", "您的账号在其它设备上登录, 请注意您的账号安全!");
	            	appContext.logout();
	        		appContext.clearUserInfo();
	        		appContext.clearStarDoctors();
	        		appContext.clearDoctorList();
	        		// Sound and vibration bits are OR-ed into the defaults; with both on, defaults
	        		// is DEFAULT_SOUND | DEFAULT_VIBRATE, which is 1 | 2 = 3, and with both off it
	        		// stays 0.
	        		int defaults = 0;
					if (soundEnabled) {
						defaults |= Notification.DEFAULT_SOUND;
					}
					if (vibrateEnabled) {
						defaults |= Notification.DEFAULT_VIBRATE;
					}

					NotificationHelper.show(context, msg.getTitle(), msg.getContent(), msg.getTitle(),
							UserLogin.class, defaults);
	            	Intent loginIntent = new Intent();
	            	loginIntent.setAction("cn.garrotro.miao.USER");
	          		loginIntent.putExtra("action", 131076);
	          		context.sendBroadcast(loginIntent);
	          	}
	            } else if (allEnabled) {
					boolean canShow = true;

					// 夜间免打扰
					if (nightEnabled) {
						// A message arriving at 07:30 has hour 7 and is suppressed when night mode
						// is on; one at 08:00 has hour 8 and passes.
						Time time = new Time();
						time.setToNow();

						if (time.hour > 23 || time.hour < 8) {
							canShow = false;
						}
					}

					// The type filters map types to preferences: 111 to myMovementEnabled, 112 to
					// myHealthEnabled, 106 and 109 to fmMovementEnabled, and 107, 108 and 110 to
					// fmHealthEnabled; any other type passes all four.
					if (!myMovementEnabled && msg.getType() == 111) {
						canShow = false;
					}

					if (!myHealthEnabled && msg.getType() == 112) {
						canShow = false;
					}

					if (!fmMovementEnabled
							&& (msg.getType() == 106 || msg.getType() == 109)) {
						canShow = false;
					}

					if (!fmHealthEnabled
							&& (msg.getType() == 107 || msg.getType() == 108 || msg.getType() == 110)) {
						canShow = false;
					}

					if (canShow) {
						int defaults = 0;
						if (soundEnabled) {
							defaults |= Notification.DEFAULT_SOUND;
						}
						if (vibrateEnabled) {
							defaults |= Notification.DEFAULT_VIBRATE;
						}

						// The class argument here is SystemMessage2, while the type 999 path
						// passes UserLogin.
						NotificationHelper.show(context, msg.getTitle(), msg.getContent(),
								msg.getTitle(), SystemMessage2.class, defaults);
					}
	            }
	        } catch (Exception e) {
	        	// Exceptions thrown by the broadcast, the logout calls or the notification also
	        	// land here and are logged with this JSON message.
	        	DensityUtils.logException(TAG, "Unexpected: extras is not a valid json", e);
	        }
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {	        
			DensityUtils.logDebug(TAG, "接收到推送下来的通知");
			
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			
			DensityUtils.logDebug(TAG, "接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			DensityUtils.logDebug(TAG, "用户点击打开了通知");
			
			//打开自定义的Activity
			Intent i = new Intent(context, MainHost.class);
			// All push extras are forwarded unchanged to MainHost.
			i.putExtras(bundle);
			// FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a receiver's
			// Context rather than from an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			DensityUtils.logDebug(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else {
			DensityUtils.logDebug(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

    /**
     * Builds one "\nkey:…, value:…" line per extra; the notification id is read with getInt, and
     * every other key with getString, which yields null for values that are not strings.
     */
    private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		
		return sb.toString();
    }

	private void handleMessage(Context context, SystemMessage msg) {
		
	}

	/**
	 * Broadcast limited to this app's package; its receivers registered for "ACTION_SYSMSG" receive the message.
	 */
	private void broadcastMessage(Context context, SystemMessage msg) {
		Intent intent = new Intent("ACTION_SYSMSG");
		intent.setPackage(context.getPackageName());
		intent.putExtra("message", msg);
		context.sendBroadcast(intent);
	}
	
	private void loadSettings(Context context) {
		// Each flag defaults to true when nothing is stored, so a fresh install shows every
		// allowed notification with sound and vibration, and night mode on.
		SharedPreferences settings = context.getSharedPreferences("SettingsMsg", Context.MODE_PRIVATE);		
		nightEnabled = settings.getBoolean("night", true);	
		allEnabled = settings.getBoolean("all", true);	
		soundEnabled = settings.getBoolean("sound", true);	
		vibrateEnabled = settings.getBoolean("vibrate", true);	
		myMovementEnabled = settings.getBoolean("mymovement", true);	
		myHealthEnabled = settings.getBoolean("myhealth", true);	
		fmMovementEnabled = settings.getBoolean("fmmovement", true);	
		fmHealthEnabled = settings.getBoolean("fmhealth", true);					
	}
}
