/*
 * A pull-down reloads whichever blood pressure list owns it, from the start, with what 1 so the
 * records are replaced.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling a blood pressure list down loads it afresh: the guides (DirectXueya) or the history. */
class XueyaRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final Object owner;

	XueyaRefreshListener(DirectXueya activity) {
		this.owner = activity;
	}

	XueyaRefreshListener(History_Xueya fragment) {
		this.owner = fragment;
	}

	XueyaRefreshListener(History_Xueya1 fragment) {
		this.owner = fragment;
	}

	@Override
	public void onRefresh() {
		if (owner instanceof DirectXueya) {
			DirectXueya a = (DirectXueya) owner;
			// DirectXueya reloads its guides.
			a.requestData("bloodpressureguidelist", 0, a.handler, 1);
		} else if (owner instanceof History_Xueya) {
			History_Xueya f = (History_Xueya) owner;
			f.fetchData("xueyalist", 0, f.refreshHandler, 1, 0);
		} else {
			History_Xueya1 f = (History_Xueya1) owner;
			f.loadData("dayxueyalist", f.waibaoId, f.dataHandler, 1, 0);
		}
	}
}
