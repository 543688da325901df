/*
 * Receives family members as a List in msg.obj, with the family id in arg1 and a count in arg2.
 * what 3 appends to the list, and any other accepted what clears it first. personList is pointed
 * at familyItems, so both names see the same list.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import net.tellatra.util.DensityUtils;

/** Shows the family's members: a load (1, 2) replaces the list, a next page (3) adds to it. */
class RefreshHandler extends Handler {

	private final Familylove activity;

	RefreshHandler(Familylove activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.refreshListView.onRefreshComplete();
		if (activity.footerProgress != null) {
			activity.footerProgress.setVisibility(View.GONE);
		}
		// A what of -1, or an obj that is not a List, counts as failure, and the old rows stay.
		if (msg.what == -1 || !(msg.obj instanceof List)) {
			DensityUtils.showToast(activity, "加载失败");
			return;
		}
		if (msg.what != 3) {
			activity.familyItems.clear();
		}
		activity.familyItems.addAll((List<MemberInfo>) msg.obj);
		activity.personList = activity.familyItems;
		activity.familyId = msg.arg1;
		activity.pageCount = msg.arg2;
		activity.listAdapter.notifyDataSetChanged();
		activity.noDataView.setVisibility(activity.familyItems.isEmpty() ? View.VISIBLE : View.GONE);
		if (activity.footerMoreText != null) {
			// Shows "更多" while fewer rows are held than pageCount. With 20 rows and a pageCount of
			// 45 it shows "更多"; with 45 rows the text is empty.
			activity.footerMoreText.setText(activity.familyItems.size() < activity.pageCount ? "更多" : "");
		}
	}
}
