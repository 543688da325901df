/*
 * Handles loaded pages for two owners chosen at construction. For DirectXueya, showGuides replaces
 * or appends the guides and tracks position. For History_Xueya, HistoryRecords merges the page
 * into monthData and updates the footer. The chart arrays and list rows are then rebuilt from the
 * filled records.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/**
 * A page came: of the blood pressure guides (DirectXueya: 1 the first page, 2 a next one), or of
 * the blood pressure history (History_Xueya: 3 adds to the records, others replace them), whose
 * chart values and list rows follow the records.
 */
class XueyaHandler extends Handler {

	private static final int PAGE_SIZE = 20;
	/**
	 * Holds either a DirectXueya or a History_Xueya; handleMessage tells them apart with
	 * instanceof.
	 */
	private final Object owner;

	XueyaHandler(DirectXueya activity) {
		this.owner = activity;
	}

	XueyaHandler(History_Xueya fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner instanceof DirectXueya) {
			showGuides((DirectXueya) owner, msg);
			return;
		}
		// Any owner that is not a DirectXueya is a History_Xueya here, since only the two
		// constructors set it.
		History_Xueya fragment = (History_Xueya) owner;
		fragment.pullListView.onRefreshComplete();
		// HistoryRecords.take merges the message's page into monthData; its return value drives
		// the footer.
		List<CommentItem> page = HistoryRecords.take(fragment.getActivity(), msg, fragment.monthData);
		HistoryRecords.footer(fragment.footMoreText, fragment.footProgress, page);
		// The chart arrays come from the filled records of the whole month, not just the new page.
		List<CommentItem> records = HistoryRecords.filled(fragment.monthData);
		fragment.systolics = HistoryRecords.floats(records, "high");
		fragment.diastolics = HistoryRecords.floats(records, "low");
		fragment.pulses = HistoryRecords.floats(records, "pulse");
		fragment.timeLabels = HistoryRecords.strings(records, "time");
		// All three date fields share one array of time labels, so the three curves stay aligned
		// by index.
		fragment.systolicDates = fragment.timeLabels;
		fragment.diastolicDates = fragment.timeLabels;
		fragment.pulseDates = fragment.timeLabels;
		// The fields map in order to the row keys. HistoryRecords.rows does the mapping, and
		// XueyaItemClickListener reads the keys back as time, high, pulse and low.
		HistoryRecords.rows(fragment.monthData, fragment.dataList, "time", "status", "high", "pulse", "low");
		// Either adapter may not exist yet, so each is notified only when set.
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		if (fragment.listAdapter != null) {
			fragment.listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same paging as XueTangHandler: what 1 clears the records and resets position, and any other
	 * success appends and advances.
	 */
	private static void showGuides(DirectXueya activity, Message msg) {
		activity.pullListView.onRefreshComplete();
		activity.footerProgress.setVisibility(View.GONE);
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			activity.footerMoreText.setText("加载失败");
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		CommentList page = (CommentList) msg.obj;
		if (msg.what == 1) {
			activity.records.clear();
			activity.position = 1;
		} else {
			activity.position++;
		}
		activity.records.addAll(page.getItems());
		// A page of fewer than 20 items ends the paging; "更多" is left only after a full page.
		activity.footerMoreText.setText(page.getItems().size() < PAGE_SIZE ? "没有更多了" : "更多");
		activity.listAdapter.notifyDataSetChanged();
	}
}
