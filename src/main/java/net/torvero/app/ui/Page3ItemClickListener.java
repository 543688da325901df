/*
 * Opens ChunyuReportDetail for one report of the list, passing its report id and title.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

import net.velsaro.app.bean.CommentItem;

/** A report of the list opens its detail. */
class Page3ItemClickListener implements View.OnClickListener {

	private final ChunyuDoctorPage3.HistoryAdapter adapter;
	private final CommentItem item;

	Page3ItemClickListener(ChunyuDoctorPage3.HistoryAdapter adapter, CommentItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), ChunyuReportDetail.class);
		// Unlike the question list, the report id is passed on as the raw string, without parsing.
		intent.putExtra("report_id", item.getValue("report_id"));
		intent.putExtra("title", item.getValue("title"));
		v.getContext().startActivity(intent);
	}
}
