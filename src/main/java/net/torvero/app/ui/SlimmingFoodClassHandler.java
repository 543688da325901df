package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** A page of the kind's foods came: 1 replaces the list, 2 adds to it. */
class SlimmingFoodClassHandler extends Handler {

	private final SlimmingFoodClass activity;

	SlimmingFoodClassHandler(SlimmingFoodClass activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		if (SlimmingFoodPages.take(activity, msg, activity.foodList, activity.foodAdapter, activity.footerMoreText,
				activity.footerProgress) >= 0) {
			activity.itemCount = activity.foodList.size();
			activity.lastKeyword = activity.keyword;
		}
	}
}
