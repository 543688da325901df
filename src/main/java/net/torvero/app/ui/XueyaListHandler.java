package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/**
 * A page of the blood pressure history came (what 3 adds to the records, others replace them): the
 * chart values and the list rows (high, pulse, low as numbers) follow the records.
 */
class XueyaListHandler extends Handler {

	private final History_Xueya1 fragment;

	XueyaListHandler(History_Xueya1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.pullListView.onRefreshComplete();
		List<CommentItem> page = HistoryRecords.take(fragment.getActivity(), msg, fragment.items);
		HistoryRecords.footer(fragment.moreText, fragment.footerProgress, page);
		List<CommentItem> records = HistoryRecords.filled(fragment.items);
		fragment.ints1 = HistoryRecords.ints(records, "high");
		fragment.ints2 = HistoryRecords.ints(records, "low");
		fragment.ints3 = HistoryRecords.ints(records, "pulse");
		fragment.strings1 = HistoryRecords.strings(records, "time");
		fragment.strings2 = HistoryRecords.strings(records, "high");
		fragment.strings3 = HistoryRecords.strings(records, "low");
		fragment.strings4 = HistoryRecords.strings(records, "pulse");
		HistoryRecords.rows(fragment.items, fragment.dataList, "time", "status", "high", "pulse", "low");
		// The list's rows read their values as whole numbers.
		for (java.util.HashMap<String, Object> row : fragment.dataList) {
			for (String key : new String[] {"itemtext1", "itemtext2", "itemtext3"}) {
				try {
					row.put(key, String.valueOf((int) Float.parseFloat(String.valueOf(row.get(key)))));
				} catch (NumberFormatException e) {
					row.put(key, "0");
				}
			}
		}
		if (fragment.pullAdapter != null) {
			fragment.pullAdapter.notifyDataSetChanged();
		}
		if (fragment.listAdapter != null) {
			fragment.listAdapter.notifyDataSetChanged();
		}
	}
}
