/*
 * Long-pressing a sport history row offers to delete its record, then reloads the list with what 1
 * from offset 0.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** Holding a record of the sport history offers to delete it. */
class YunDongItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final History_YunDong fragment;

	YunDongItemLongClickListener(History_YunDong fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Another user's history (userId set and not the login uid) can't be deleted; returning
		// false leaves the press unconsumed.
		if (fragment.userId != 0 && fragment.userId != fragment.appContext.getLoginUid()) {
			return false;
		}
		HistoryRecords.confirmDelete(fragment.getActivity(), fragment.appContext, "sportlist",
				HistoryRecords.id(parent.getItemAtPosition(position)), new Runnable() {
					@Override
					public void run() {
						fragment.loadData("sportlist", fragment.waibaoId, fragment.dataHandler, 1, 0);
					}
				});
		return true;
	}
}
