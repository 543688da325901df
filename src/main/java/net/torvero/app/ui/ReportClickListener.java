package net.torvero.app.ui;

import android.view.View;

import cn.garrotro.miao.R;

/** A reason picked in the report box: the post is reported for it (cancel just closes the box). */
class ReportClickListener implements View.OnClickListener {

	private final PostDetails activity;

	ReportClickListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportDialog.dismiss();
		int id = v.getId();
		if (id == R.id.report_tv_cancel) {
			return;
		}
		activity.reportReason = id == R.id.report_tv_advertisement ? 1 : id == R.id.report_tv_erotic ? 2
				: id == R.id.report_tv_abuse ? 3 : 4;
		PostRequests.request(activity, PostRequests.REPORTED, "reportArt", "reason", activity.reportReason,
				"sub_reason", activity.reportSubReason).start();
	}
}
