package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the list down loads it afresh: the found foods again, or the kinds. */
class SlimmingFoodRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final SlimmingFood activity;

	SlimmingFoodRefreshListener(SlimmingFood activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.viewState == 2 && activity.keyword.trim().length() > 0) {
			activity.page = 1;
			activity.searchFoods(activity.keyword, 1, activity.handler, 1);
		} else {
			activity.fetchClasses(activity.handler, "", 1);
		}
	}
}
