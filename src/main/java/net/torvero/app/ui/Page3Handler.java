package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows a page of the user's reports: the first page (0) replaces the list, a next one (1) adds
 * to it; the report's title, status and department come with the page.
 */
class Page3Handler extends Handler {

	private final ChunyuDoctorPage3 fragment;

	Page3Handler(ChunyuDoctorPage3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.listView.onPullDownRefreshComplete();
		fragment.listView.onPullUpRefreshComplete();
		fragment.lastLoadTime = System.currentTimeMillis();
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		CommentList page = (CommentList) msg.obj;
		fragment.reportTitle = String.valueOf(page.get("title"));
		fragment.statusText = String.valueOf(page.get("status"));
		fragment.departmentName = String.valueOf(page.get("keshi_name"));
		if (msg.what == 0) {
			fragment.items.clear();
			fragment.page = 1;
		} else {
			fragment.page++;
		}
		fragment.items.addAll(page.getItems());
		fragment.offset = fragment.items.size();
		fragment.listView.setPullLoadEnabled(!page.getItems().isEmpty());
		fragment.adapter.notifyDataSetChanged();
	}
}
