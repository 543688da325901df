/*
 * Keeps a process-wide stack of activities and answers questions about the app's foreground state.
 * Activities are pushed by addActivity, and the top of the stack is treated as the current screen.
 * The finish methods pop or remove entries, and the stack is shared through a static field, so
 * every caller sees the same list. AppExit finishes everything and drops the singleton. After
 * that, activityStack and isRunning report null and false until getAppManager is called again.
 */
package cn.garrotro.miao.baseactivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class AppManager {
	/**
	 * Static, so it outlives AppExit clearing the singleton; it is emptied by finishAllActivity
	 * rather than replaced.
	 */
	private static Stack<Activity> activities = new Stack<Activity>();
	private static AppManager instance;
	public Activity mCurrentActivity;//当前显示的Activity

	private AppManager() {
	}

	/**
	 * Lazily creates the singleton on first use; a new instance is made again after AppExit sets
	 * it back to null.
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}
	/**完全退出应用程序**/
	public void AppExit(Context context) {
		try {
			finishAllActivity();
			instance = null;
		} catch (Exception e) {
		}
	}
	
	
	public Stack<Activity> activityStack(){
		if (instance == null) {
			return null;
		}
		if (activities != null&&activities.size()>=0) {
			return activities;
		}
		return null;
	}
	
	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);

	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		if (activities.isEmpty()) {
			return null;
		}
		return activities.lastElement();
	}

	/**
	 * 从栈顶依次弹出并结束Activity
	 */
	public void finishActivity(int count) {
		// Pops and finishes up to count activities from the top; a count of zero or less does
		// nothing, and the loop stops early once the stack is empty.
		for (int i = 0; i < count && !activities.isEmpty(); i++) {
				Activity activity = activities.pop();
				activity.finish();
		}
	}


	
	 /*
     * 通过Class结束Activity
     */
    public void finishActivity(Class<?> cls) {
    	 // Iterates over a copy because finishActivity(Activity) removes entries from the live
    	 // stack during the loop; only exact class matches are finished, not subclasses.
    	 for(Activity activity : new ArrayList<Activity>(activities)){
              if(activity.getClass().equals(cls)){
                  activity.finish();
                  finishActivity(activity);
              }
          }
    }

	/**
	 * 结束当前栈顶Activity
	 */
	public void finishActivity() {
		if(activities.isEmpty()){
			return;
		}

		Activity activity = activities.lastElement();
		activity.finish();
		finishActivity(activity);
	}

	/**
	 * 从堆栈中移除指定的Activity(重载)
	 */
	public void finishActivity(Activity activity){
      // Only removes the entry; unlike the other overloads it does not call finish on the
      // activity.
      if(null!=activity&&!activities.isEmpty()){
           activities.remove(activity);
      }
	}
	
	
	/**
	 * 退出应用程序
	 */
	public void finishAllActivity() {
		int size = activities.size();
		// Finishes from the bottom (index 0) up to the top, then empties the stack in one step.
		for (int i = 0; i < size; i++) {
			if (null != activities.get(i)){
				activities.get(i).finish();
			}
		}
		activities.clear();
	}

	public Activity getCurrentActicity()
	 {
	    // Caches the top activity the first time only; later stack changes are not seen unless
	    // setCurrentActivity replaces it. With nothing cached, the stack must be non-empty, since
	    // lastElement throws on an empty stack.
	    if (null == this.mCurrentActivity) {
	      this.mCurrentActivity = activities.lastElement();
	    }
	  return this.mCurrentActivity;
	}
	/**
	 * 判断当前app是否处于前台
	 */
	public boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		// Only the process whose name equals the package name is checked; if none matches, or the
		// process list is null, the app counts as not in the foreground.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)) {
				return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	// 判断当前界面是否是app界面，如果是桌面或者其他返回false
	public boolean isAppOnForegroundByActivity(Context context) {
		boolean isAppOnForeground = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(1);
		if (task.isEmpty()) {
			return false;
		}
		// Compares the package of the top task's top activity with this app's package, so a home
		// screen or another app on top yields false.
		isAppOnForeground = task.get(0).topActivity.getPackageName().equals(
				context.getPackageName());
		return isAppOnForeground;
	}
	public boolean isRunning() {
		if (instance == null) {
			return false;
		}
		if (activities != null&&activities.size()>0) {
			return true;
		}else {
			return false;
		}
		
	}

	public void setCurrentActivity(Activity activity){
		this.mCurrentActivity = activity;
	}



}
