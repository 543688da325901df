/*
 * Counts the pull, then asks for the day's sleep from offset 0 with what 2 on the page's handler.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshView2;

/** Pulling the night down loads it afresh. */
class SleepRefreshListener implements PullToRefreshView2.OnRefreshListener {

	private final MovementSleepState fragment;

	SleepRefreshListener(MovementSleepState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshCount++;
		fragment.requestSleepList("daysleeplist", 0, fragment.handler, 2, 0);
	}
}
