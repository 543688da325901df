/*
 * Applies each doctor page answer to FindHospitalDoctorList. what 1 clears the doctors and resets
 * pageNo to 1, while other results increment it; then the page is appended and offset follows the
 * count.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/** Shows a page of the doctors: a first page (1) replaces them, a next one (2) adds to them. */
class DoctorLoadHandler extends Handler {

	private final FindHospitalDoctorList activity;

	DoctorLoadHandler(FindHospitalDoctorList activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		activity.footerProgress.setVisibility(View.GONE);
		// On failure the footer reads "加载失败", so DoctorScrollListener won't ask again until a
		// pull-down refresh.
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			activity.footerMoreText.setText("加载失败");
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		List<CommentItem> page = ((CommentList) msg.obj).getItems();
		if (msg.what == 1) {
			activity.doctors.clear();
			activity.pageNo = 1;
		} else {
			activity.pageNo++;
		}
		activity.doctors.addAll(page);
		activity.offset = activity.doctors.size();
		// A page shorter than pageSize marks the end; a full page keeps "更多" so scrolling can ask
		// again.
		activity.footerMoreText.setText(page.size() < activity.pageSize ? "没有更多了" : "更多");
		activity.listAdapter.notifyDataSetChanged();
	}
}
