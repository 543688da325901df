/*
 * A long press on a blood pressure record offers to delete it for either history fragment. After a
 * deletion, that fragment's list is reloaded from its start.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** Holding a record of the blood pressure history offers to delete it. */
class XueyaItemLongClickListener implements AdapterView.OnItemLongClickListener {

	/**
	 * Holds a History_Xueya or a History_Xueya1; any owner that is not the first is cast to the
	 * second.
	 */
	private final Object owner;

	XueyaItemLongClickListener(History_Xueya fragment) {
		this.owner = fragment;
	}

	XueyaItemLongClickListener(History_Xueya1 fragment) {
		this.owner = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The record id is read once before branching, since both owners delete by it.
		String recordId = HistoryRecords.id(parent.getItemAtPosition(position));
		if (owner instanceof History_Xueya) {
			final History_Xueya f = (History_Xueya) owner;
			// Only a userId of 0 or the login user's own id can delete; false leaves the press
			// unhandled.
			if (f.userId != 0 && f.userId != f.appContext.getLoginUid()) {
				return false;
			}
			HistoryRecords.confirmDelete(f.getActivity(), f.appContext, "xueyalist", recordId, new Runnable() {
				@Override
				public void run() {
					f.fetchData("xueyalist", 0, f.refreshHandler, 1, 0);
				}
			});
		} else {
			final History_Xueya1 f = (History_Xueya1) owner;
			if (f.userId != 0 && f.userId != f.appContext.getLoginUid()) {
				return false;
			}
			// History_Xueya1 deletes under "dayxueyalist" and reloads through loadData with its
			// waibaoId.
			HistoryRecords.confirmDelete(f.getActivity(), f.appContext, "dayxueyalist", recordId, new Runnable() {
				@Override
				public void run() {
					f.loadData("dayxueyalist", f.waibaoId, f.dataHandler, 1, 0);
				}
			});
		}
		// true consumes the long press, so no item click follows it.
		return true;
	}
}
