/*
 * On a long press, offers to delete a sleep record and reloads the history once it is deleted.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** Holding a record of the sleep history offers to delete it. */
class SleepItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final History_Sleep fragment;

	SleepItemLongClickListener(History_Sleep fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A user id of 0 counts as the signed-in user; for another user's history nothing is
		// offered, and returning false leaves the press unconsumed.
		if (fragment.userId != 0 && fragment.userId != fragment.appContext.getLoginUid()) {
			return false;
		}
		HistoryRecords.confirmDelete(fragment.getActivity(), fragment.appContext, "sleeplist",
				HistoryRecords.id(parent.getItemAtPosition(position)), new Runnable() {
					@Override
					public void run() {
						// Offset 0 with what 1 replaces the records with a fresh first page.
						fragment.fetchData("sleeplist", 0, fragment.refreshHandler, 1, 0);
					}
				});
		return true;
	}
}
