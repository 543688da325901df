package net.torvero.app.ui;

import android.os.Handler;

/**
 * Fetches the user's blood pressure records of a kind of day (daytype: 0 today, 1 the last
 * days); the handler gets them (a CommentList) under daytype, or -1 without an answer.
 */
class BloodpressureDayRecordsThread extends ServerRequest {

	BloodpressureDayRecordsThread(Bloodpressure activity, int dayType, Handler handler) {
		super(activity.appContext, handler, dayType, "json/xueya.jsp", "action", "dayxueyalist", "userid",
				activity.appContext.getLoginUid(), "daytype", dayType);
		asList();
	}
}
