/*
 * First ends the pull refresh and hides the footer spinner. For a CommentList, what 2 clears the
 * items; the page is then appended and the adapter refreshed. Anything else shows a network error.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** A page of assessments came: 2 replaces the list, 3 adds to it. */
class LoadHandler2 extends Handler {

	private final Healthassessment activity;

	LoadHandler2(Healthassessment activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		activity.footerProgress.setVisibility(View.GONE);
		if (!(msg.obj instanceof CommentList)) {
			activity.footerMoreText.setText("网络连接错误");
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		CommentList page = (CommentList) msg.obj;
		if (msg.what == 2) {
			activity.items.clear();
		}
		activity.items.addAll(page.getItems());
		// A page shorter than the app's page size is the last one: with a page size of 10, 7 rows
		// show "已加载全部" and 10 rows show "更多".
		activity.footerMoreText.setText(page.getItems().size() < activity.appContext.getPageSize() ? "已加载全部" : "更多");
		activity.listAdapter.notifyDataSetChanged();
	}
}
