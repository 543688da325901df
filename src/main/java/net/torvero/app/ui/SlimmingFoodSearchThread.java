package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the foods the words find (what: mode; 1 the first page, 2 a next one). */
class SlimmingFoodSearchThread extends ServerRequest {

	SlimmingFoodSearchThread(SlimmingFood activity, int mode, String query, int page, Handler handler) {
		super(activity.appContext, handler, mode, "json/food.jsp", "action", "searchFood", "keyword", query, "page",
				page, "pagesize", SlimmingFoodPages.PAGE_SIZE);
		asList();
	}
}
