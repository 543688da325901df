package net.torvero.app.ui;

import net.velsaro.app.widget.ElasticScrollView;

/** Pulling the weight page down loads the day's weight again. */
class RefreshListener5 implements ElasticScrollView.OnRefreshListener {

	private final SlimmingState fragment;

	RefreshListener5(SlimmingState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.reloadData();
	}
}
