package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The kinds of food or a page of found foods came (after a search the list shows foods: state 2). */
class SlimmingFoodHandler extends Handler {

	private final SlimmingFood activity;

	SlimmingFoodHandler(SlimmingFood activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.resultList.onRefreshComplete();
		boolean foods = activity.viewState == 3 || activity.viewState == 2;
		activity.resultList.setAdapter(foods ? activity.foodAdapter : activity.classAdapter);
		int rows = SlimmingFoodPages.take(activity, msg, activity.foodList, foods ? activity.foodAdapter
				: activity.classAdapter, activity.footerMoreText, activity.footerProgress);
		if (rows >= 0) {
			activity.itemCount = activity.foodList.size();
			if (activity.viewState == 3) {
				activity.viewState = 2;
			} else if (activity.viewState == 4) {
				activity.viewState = 1;
			}
		}
	}
}
