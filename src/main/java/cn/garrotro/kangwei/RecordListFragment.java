/*
 * Lists the member's blood sugar records for the month before an end time. newInstance stores the
 * end time in the arguments. load computes a start one month earlier, joins the sugar time codes
 * with commas and requests the curve data. onCallBack groups the records by a year-md day key,
 * sorts the days in descending order and hands both to the adapter. Touching a record opens
 * RecordEditFragment and the button opens RecordAddFragment, both with back, and onChoice reloads
 * when a page above returns.
 */
package cn.garrotro.kangwei;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The member's blood sugar records of the month up to the time given, grouped by day (the newest
 * first); a record touched opens for editing.
 */
public class RecordListFragment extends BaseFragment implements DomCallBackListener {

	/** Told the id of the record touched. */
	public interface onItemClick {
		void onItemClickBack(String paramId);
	}

	private static final int LOAD = 10030;

	/**
	 * A null end time means "now", taken again at each load.
	 */
	private String endTime;
	private RecordListAdapter adapter;

	public static RecordListFragment newInstance(String time) {
		RecordListFragment fragment = new RecordListFragment();
		// The end time is set on the field and also put in the arguments. onCreateView reads it
		// back from the arguments, so a fragment the system recreates keeps its end time.
		fragment.endTime = time;
		Bundle args = new Bundle();
		args.putString("endTime", time);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			endTime = getArguments().getString("endTime");
		}
		LinearLayout page = PageViews.column(getActivity());
		PageViews.title(page, "历史记录");
		ListView list = new ListView(getActivity());
		adapter = new RecordListAdapter(getActivity(), new onItemClick() {
			@Override
			public void onItemClickBack(String paramId) {
				toFragment(RecordEditFragment.newInstance(paramId), true);
			}
		});
		list.setAdapter(adapter);
		page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		PageViews.button(page, "记一笔").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toFragment(RecordAddFragment.newInstance(), true);
			}
		});
		mRoot = page;
		initView();
		return page;
	}

	@Override
	public int getViewLayoutId() {
		return 0;
	}

	@Override
	public void initView() {
		setTitle("历史记录");
		load();
	}

	@Override
	public void onChoice() {
		// Called when a page above returns through toBackOper, so an added or edited record shows
		// without leaving this page.
		load();
	}

	private void load() {
		// With no end time, the current time is read at each load, so a later reload moves the
		// whole window forward.
		String end = endTime == null ? TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss") : endTime;
		String start;
		try {
			Calendar from = TimeUtil.getTimeFromString(end, "yyyy-MM-dd HH:mm:ss");
			// Subtracting a month clamps the day when needed: the 31st becomes the 30th when the
			// month before has 30 days.
			from.add(Calendar.MONTH, -1);
			start = TimeUtil.getStringFromTime(from.getTime(), "yyyy-MM-dd HH:mm:ss");
		} catch (ParseException e) {
			// An unparsable end time leaves start equal to end, so the request covers a window of
			// zero length.
			start = end;
		}
		StringBuilder codes = new StringBuilder();
		for (String code : ConfigParams.SUGAR_TIME_CODE) {
			// A comma goes only between codes, for example codes a, b, c give "a,b,c". An empty
			// code array gives "".
			codes.append(codes.length() == 0 ? "" : ",").append(code);
		}
		showProgressDialog("正在加载...");
		DomFactory.loadCurve(LOAD, getContext(), ConfigDataManager.getUserId(getContext()), codes.toString(), start, end,
				this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onCallBack(int what, int status, Object... data) throws Exception {
		cancelProgressDialog();
		if (getActivity() == null) {
			return;
		}
		// The same failure rule as the device pages applies: no success, no data or non-list data
		// shows a toast and leaves the list unchanged.
		if (status != BaseDomAdapter.MSG_SUCCES || data.length == 0 || !(data[0] instanceof List)) {
			showToast(data.length > 0 && data[0] != null ? data[0].toString() : BaseDomAdapter.MSG_ERROR_STRING);
			return;
		}
		HashMap<String, ArrayList<HealthRecord>> byDay = new HashMap<String, ArrayList<HealthRecord>>();
		ArrayList<String> days = new ArrayList<String>();
		for (HealthRecord record : (List<HealthRecord>) data[0]) {
			// Records with the same year and md share one group and keep their arrival order
			// within it.
			String day = record.getYear() + "-" + record.getMd();
			if (!byDay.containsKey(day)) {
				byDay.put(day, new ArrayList<HealthRecord>());
				// Each key is added to days only once, when its group is first created.
				days.add(day);
			}
			byDay.get(day).add(record);
		}
		// The keys are sorted in descending text order. That puts later days first only while
		// every key has the same fixed-width form.
		Collections.sort(days, Collections.reverseOrder());
		adapter.update(days, byDay);
	}
}
