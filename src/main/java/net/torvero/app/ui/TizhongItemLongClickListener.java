/*
 * A long press on a weight record asks to delete it through HistoryRecords.confirmDelete. After
 * the delete, it reloads the list from offset 0 the same way a pull-to-refresh does.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** Holding a record of the weight history offers to delete it. */
class TizhongItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final History_Tizhong fragment;

	TizhongItemLongClickListener(History_Tizhong fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the logged-in user's own history can delete, meaning userId 0 or equal to the login
		// uid; returning false leaves the press unconsumed.
		if (fragment.userId != 0 && fragment.userId != fragment.appContext.getLoginUid()) {
			return false;
		}
		HistoryRecords.confirmDelete(fragment.getActivity(), fragment.appContext, "physicallist",
				HistoryRecords.id(parent.getItemAtPosition(position)), new Runnable() {
					@Override
					public void run() {
						fragment.fetchData("physicallist", 0, fragment.refreshHandler, 1, 0, fragment.mode);
					}
				});
		return true;
	}
}
