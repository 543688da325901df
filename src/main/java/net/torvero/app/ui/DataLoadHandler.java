/*
 * Builds the history pager once the month list arrives. A what above 0 carries the months in the
 * message bundle, 0 means the load failed, and a negative what means there are no measurements.
 * The progress dialog closes first in every case.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The history's months came ("monthList", the shown one "defaultIndex", else the last): one page
 * each, the title the shown month's; 0 is a failure, -1 no records.
 */
class DataLoadHandler extends Handler {

	private final History_Main activity;

	DataLoadHandler(History_Main activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (msg.what > 0) {
			Bundle data = msg.getData();
			String[] months = data.getStringArray("monthList");
			// An empty month list under a positive what is treated the same as having no records.
			if (months == null || months.length == 0) {
				Toast.makeText(activity, "您暂未测量，暂无历史数据！", Toast.LENGTH_SHORT).show();
				return;
			}
			int index = data.getInt("defaultIndex", -1);
			// A missing or out-of-range defaultIndex falls back to the last month; for example, 12
			// months with index 12 shows index 11.
			if (index < 0 || index >= months.length) {
				index = months.length - 1;
			}
			activity.pageDates = months;
			activity.pagerAdapter = activity.new MyPagerAdapter(activity.getSupportFragmentManager(), months);
			activity.viewPager.setAdapter(activity.pagerAdapter);
			activity.index = index;
			activity.viewPager.setCurrentItem(index);
			activity.titleText.setText(activity.pagerAdapter.getPageTitle(index));
			activity.isLoaded = true;
		} else if (msg.what == 0) {
			Toast.makeText(activity, "获取历史数据失败，请检查网络状态！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "您暂未测量，暂无历史数据！", Toast.LENGTH_SHORT).show();
		}
	}
}
