/*
 * Ends both pull directions and the loader, then on a CommentList clears items for what 1 and
 * appends the page. It records lastId from the page's last problem_id and stamps the request time.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.velsaro.app.bean.CommentItem;

/** A page of the questions came: 1 replaces the list, 2 adds to it; an empty list shows its note. */
class UpdateHandler extends Handler {

	private final MyDoctorPageActivity activity;

	UpdateHandler(MyDoctorPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onPullDownRefreshComplete();
		activity.listView.onPullUpRefreshComplete();
		if (activity.loader != null && activity.loader.isShowing()) {
			activity.loader.dismiss();
		}
		// Any other answer keeps the list as it was and only reports a network error.
		if (!(msg.obj instanceof CommentList)) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		CommentList page = (CommentList) msg.obj;
		if (msg.what == 1) {
			activity.items.clear();
		}
		activity.items.addAll(page.getItems());
		// An empty page keeps lastId from the page before.
		if (!page.getItems().isEmpty()) {
			CommentItem last = page.getItems().get(page.getItems().size() - 1);
			try {
				activity.lastId = Integer.parseInt(last.getValue("problem_id").trim());
			} catch (NumberFormatException e) {
				// A non-numeric problem_id resets lastId to 0.
				activity.lastId = 0;
			}
		}
		activity.lastRequestTime = System.currentTimeMillis();
		// An empty page turns off pull-up loading, since no further items came.
		activity.listView.setPullLoadEnabled(!page.getItems().isEmpty());
		activity.noDataLayout.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
		activity.adapter.notifyDataSetChanged();
	}
}
