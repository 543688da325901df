package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the kind's foods the words find (all with none; what: mode, 1 the first page, 2 a next one). */
class SlimmingFoodClassSearchThread extends ServerRequest {

	SlimmingFoodClassSearchThread(SlimmingFoodClass activity, int mode, String query, int page, Handler handler) {
		super(activity.appContext, handler, mode, "json/food.jsp", "action", "getfoodByClass", "classid",
				activity.foodId, "keyword", query, "page", page, "pagesize", SlimmingFoodPages.PAGE_SIZE);
		asList();
	}
}
