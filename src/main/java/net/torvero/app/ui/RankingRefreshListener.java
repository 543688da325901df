package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the ranking down loads its first page afresh. */
class RankingRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final RankingState fragment;

	RankingRefreshListener(RankingState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadPage(1, fragment.handler, 1);
	}
}
