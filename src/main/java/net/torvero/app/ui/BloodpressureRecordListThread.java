package net.torvero.app.ui;

import android.os.Handler;

/**
 * Fetches the user's blood pressure records from a date on; the handler gets them (a
 * CommentList) under flag, or -1 without an answer.
 */
class BloodpressureRecordListThread extends ServerRequest {

	BloodpressureRecordListThread(Bloodpressure activity, String startTime, int flag, Handler handler) {
		super(activity.appContext, handler, flag, "json/xueya.jsp", "action", "xueyalist", "userid",
				activity.appContext.getLoginUid(), "starttime", startTime);
		asList();
	}
}
