/*
 * Serves two screens, chosen by the constructor that built it. For the education fragment it turns
 * a server answer into topic pages and ad banners. For the glucose fragment it turns the day's
 * records into chart bars. On the glucose side a failure shows a toast and an empty list draws an
 * empty chart. Otherwise the values, labels, maximum and last index are stored on the fragment
 * before it draws.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.tellatra.viewpager.AdItem;
import net.velsaro.app.bean.CommentItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The education page's news (EducationInfoFragment: its headlines and first page 1, a next page
 * 2), or the day's glucose records on the glucose state page's chart: one bar a time slot (its label from
 * timeSlots by "time_slot", its "value"); the hint to ask a doctor shows when a value is above
 * 7.0 mmol/L.
 */
class DataHandler extends Handler {

	/**
	 * A bar above this value shows the doctor hint; a value of exactly 7.0 does not.
	 */
	private static final float HIGH = 7.0f;

	private final BloodglucoseState fragment;
	private final EducationInfoFragment education;

	DataHandler(BloodglucoseState fragment) {
		this.fragment = fragment;
		this.education = null;
	}

	DataHandler(EducationInfoFragment education) {
		this.fragment = null;
		this.education = education;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only the education constructor sets this field, so when it is non-null every message
		// takes the news path.
		if (education != null) {
			showNews(msg);
			return;
		}
		// The pull spinner is stopped before the detached check, so it ends even when the result
		// is dropped.
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		if (fragment.getActivity() == null) {
			return;
		}
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		List<CommentItem> rows = ((CommentList) msg.obj).getItems();
		if (rows.isEmpty()) {
			fragment.hintLayout.setVisibility(View.GONE);
			fragment.initChart();
			return;
		}
		float[] values = new float[rows.size()];
		String[] labels = new String[rows.size()];
		boolean high = false;
		fragment.maxValue = 0;
		for (int i = 0; i < rows.size(); i++) {
			CommentItem row = rows.get(i);
			try {
				// A value that is not a number draws as 0 rather than failing the whole list.
				values[i] = Float.parseFloat(row.getValue("value"));
			} catch (NumberFormatException e) {
				values[i] = 0;
			}
			int slot;
			try {
				slot = Integer.parseInt(row.getValue("time_slot"));
			} catch (NumberFormatException e) {
				slot = 0;
			}
			// Slot 0 and any slot past the end of timeSlots fall back to the row's own time. For
			// example, with 5 labels slot 3 uses timeSlots[3], while slot 7 uses "time".
			labels[i] = slot > 0 && slot < fragment.timeSlots.length ? fragment.timeSlots[slot] : row.getValue("time");
			fragment.maxValue = Math.max(fragment.maxValue, values[i]);
			high |= values[i] > HIGH;
		}
		fragment.chartValues = values;
		fragment.blockLabels = labels;
		// The last record in the list starts out selected.
		fragment.selectedIndex = rows.size() - 1;
		fragment.hintLayout.setVisibility(high ? View.VISIBLE : View.GONE);
		fragment.drawChart();
		fragment.showChartBlock();
	}

	private void showNews(Message msg) {
		education.isLoading = false;
		if (education.progressDialog != null && education.progressDialog.isShowing()) {
			education.progressDialog.dismiss();
		}
		if (education.refreshView != null) {
			education.refreshView.onRefreshComplete();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			if (education.getActivity() != null) {
				Toast.makeText(education.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		List<Topic> page = new ArrayList<Topic>();
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			page.add(Topic.parse(list.optJSONObject(i)));
		}
		// What 1 is a first load: the ads are rebuilt, the page is set to 1 and the list helper is
		// reset before the items are added. Any other what appends the items and advances the
		// page.
		if (msg.what == 1) {
			education.adList.clear();
			JSONArray ads = json.optJSONArray("ads");
			for (int i = 0; ads != null && i < ads.length(); i++) {
				JSONObject ad = ads.optJSONObject(i);
				AdItem item = new AdItem();
				item.setType(AdItem.TYPE_NETWORK);
				item.setUrl(ad.optString("pic"));
				item.setTitle(ad.optString("title"));
				education.adList.add(item);
			}
			education.topicAdapter = education.new TopicPagerAdapter(education.getActivity(), education.adList);
			education.adViewPager.setAdapter(education.topicAdapter);
			education.currentPage = 1;
			education.listHelper.reset();
		} else {
			education.currentPage++;
		}
		education.listHelper.addItems(page, LoadDataRunnable.PAGE_SIZE);
	}
}
