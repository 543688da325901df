/*
 * Loads the next page of a blood pressure list once scrolling stops at the end, for whichever of
 * three screens built it. The owner's type picks the footer, request name and offset: DirectXueya
 * checks its footer text itself and asks with offset 0, while the history screens let
 * HistoryRecords.startMore claim the footer and pass how many filled records they hold.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AbsListView;

/** Scrolling to the end of a blood pressure list loads its next page, when its footer offers one. */
class XueyaScrollListener implements AbsListView.OnScrollListener {

	private final Object owner;

	XueyaScrollListener(DirectXueya activity) {
		this.owner = activity;
	}

	XueyaScrollListener(History_Xueya fragment) {
		this.owner = fragment;
	}

	XueyaScrollListener(History_Xueya1 fragment) {
		this.owner = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only an idle list whose last visible row is the final one goes on; with 10 rows,
		// position 9 passes and 8 returns.
		if (scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() < view.getCount() - 1) {
			return;
		}
		if (owner instanceof DirectXueya) {
			DirectXueya a = (DirectXueya) owner;
			// The footer text is the guard: it changes to the loading text before the request, so
			// a second idle stop sends no second request.
			if ("更多".equals(a.footerMoreText.getText().toString())) {
				a.footerMoreText.setText("加载中...");
				a.footerProgress.setVisibility(View.VISIBLE);
				a.requestData("bloodpressureguidelist", 0, a.handler, 2);
			}
		} else if (owner instanceof History_Xueya) {
			History_Xueya f = (History_Xueya) owner;
			if (HistoryRecords.startMore(f.footMoreText, f.footProgress)) {
				f.fetchData("xueyalist", HistoryRecords.filled(f.monthData).size(), f.refreshHandler, 3, 0);
			}
		} else {
			History_Xueya1 f = (History_Xueya1) owner;
			if (HistoryRecords.startMore(f.moreText, f.footerProgress)) {
				f.loadData("dayxueyalist", f.waibaoId, f.dataHandler, 3, HistoryRecords.filled(f.items).size());
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
