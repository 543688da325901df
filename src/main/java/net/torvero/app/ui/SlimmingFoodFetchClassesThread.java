package net.torvero.app.ui;

import android.os.Handler;

/** Loads the kinds of food (what: mode). */
class SlimmingFoodFetchClassesThread extends ServerRequest {

	SlimmingFoodFetchClassesThread(SlimmingFood activity, int mode, Handler handler) {
		super(activity.appContext, handler, mode, "json/food.jsp", "action", "getfoodClass");
		asList();
	}
}
