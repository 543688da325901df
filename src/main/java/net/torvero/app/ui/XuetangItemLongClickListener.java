/*
 * A long press on a blood sugar record offers deletion through HistoryRecords.confirmDelete. Once
 * a deletion is done, the history is reloaded from its start.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** Holding a record of the blood sugar history offers to delete it. */
class XuetangItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final History_Xuetang fragment;

	XuetangItemLongClickListener(History_Xuetang fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Only a userId of 0 or the login user's own id can delete. Returning false leaves the
		// long click unhandled.
		if (fragment.userId != 0 && fragment.userId != fragment.appContext.getLoginUid()) {
			return false;
		}
		HistoryRecords.confirmDelete(fragment.getActivity(), fragment.appContext, "xuetanglist",
				HistoryRecords.id(parent.getItemAtPosition(position)), new Runnable() {
					@Override
					public void run() {
						// Offset 0 with what 1 makes XuetangHandler replace the records instead of
						// adding to them.
						fragment.fetchData("xuetanglist", 0, fragment.refreshHandler, 1, 0);
					}
				});
		return true;
	}
}
