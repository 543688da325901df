package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the kind's foods down loads their first page afresh. */
class SlimmingFoodClassRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final SlimmingFoodClass activity;

	SlimmingFoodClassRefreshListener(SlimmingFoodClass activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.searchFoods(activity.lastKeyword, 1, activity.handler, 1);
	}
}
