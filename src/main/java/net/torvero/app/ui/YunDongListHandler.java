package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/**
 * A page of the sport history came (what 3 adds to the records, others replace them; 0 only
 * shows again what there is): the chart values and the list rows follow the records.
 */
class YunDongListHandler extends Handler {

	private final History_YunDong fragment;

	YunDongListHandler(History_YunDong fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.pullListView.onRefreshComplete();
		if (msg.what != 0) {
			List<CommentItem> page = HistoryRecords.take(fragment.getActivity(), msg, fragment.items);
			HistoryRecords.footer(fragment.moreText, fragment.footerProgress, page);
		}
		List<CommentItem> records = HistoryRecords.filled(fragment.items);
		fragment.ints1 = HistoryRecords.ints(records, "steps");
		fragment.ints2 = HistoryRecords.ints(records, "distance");
		fragment.ints3 = HistoryRecords.ints(records, "calorie");
		fragment.ints4 = HistoryRecords.ints(records, "target");
		HistoryRecords.rows(fragment.items, fragment.dataList, "date", "finish", "steps", "distance", "calorie");
		if (fragment.pullAdapter != null) {
			fragment.pullAdapter.notifyDataSetChanged();
		}
		if (fragment.simpleAdapter != null) {
			fragment.simpleAdapter.notifyDataSetChanged();
		}
	}
}
