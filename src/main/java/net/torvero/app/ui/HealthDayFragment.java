/*
 * Lists health reports page by page for the ids returned by the host FamilyHealthReportActivity's
 * getPrivateId and getCurrentId. onCreateView inflates the layout and wires the pull-to-refresh
 * list, whose refresh, item-click and scroll listeners all receive this fragment. It then resets
 * paging to page 1 and starts a HealthDayLoadTask on a new thread with the code 111. reportList
 * and lookedIds hold the rows and the viewed ids; updateAdapter hands them to a new
 * HealthReportAdapter of kind 1, and markAsLooked flags one row as viewed.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HealthDayFragment extends Fragment {
	private View rootView;
	private LayoutInflater inflater;
	AppContext appContext;
	private ProgressDialog loadingDialog;
	String reportUserId;
	String reportPeriod;
	int pageIndex = 1;
	int pageSize = 8;
	/**
	 * Rows shown by the list; updateAdapter wraps this array as it stands.
	 */
	JSONArray reportList = new JSONArray();
	ArrayList<Integer> lookedIds = new ArrayList<Integer>();
	net.velsaro.app.adapter.HealthReportAdapter adapter;
	private ListView listView;
	/**
	 * 111 is the type code sent with the first load in onCreateView.
	 */
	private final int refreshMessage = 111;
	private final int loadMoreMessage = 112;
	PullToRefreshListView refreshListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.healthdatefragment, null);
		initView();
		// Creating the view again restarts paging from the first page.
		pageIndex = 1;
		// appContext is assigned inside initView, so initView has to run before this call.
		loadReports(appContext.isNetworkConnected(), refreshMessage, pageIndex);
		return rootView;
	}

	private void initView() {
		loadingDialog = DialogUtil.createLoadingDialog(getActivity()); 
		// The host has to be a FamilyHealthReportActivity; with any other host these casts throw
		// ClassCastException.
		appContext = ((AppContext) getActivity().getApplicationContext());
		reportUserId = ((FamilyHealthReportActivity) getActivity())
				.getPrivateId();
		reportPeriod = ((FamilyHealthReportActivity) getActivity())
				.getCurrentId();
		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.report_refreshlist);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setOnRefreshListener(new HealthDayRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setSelector(R.color.transparent);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new HealthDayItemClickListener(this));
		listView.setOnScrollListener(new HealthDayScrollListener(this));
	}

	/**
	 * Builds a fresh adapter over the current reportList and lookedIds on every call. It passes
	 * kind 1, where HealthMounthFragment passes 2.
	 */
	final void updateAdapter() {
		adapter = new net.velsaro.app.adapter.HealthReportAdapter(this.getActivity(),
				reportList, 1, lookedIds);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// 把指定位置的报告标记为已查看
	public void markAsLooked(int position) {
		// Walks the whole array, but only the row at position changes. For position 2 of 5 rows,
		// rows 0, 1, 3 and 4 are written back unchanged and row 2 gains "is_look": 1. A position
		// outside 0..length-1 changes nothing, and the list is not redrawn here.
		for (int i = 0; i < reportList.length(); i++) {
			try {
				if (i == position) {
					JSONObject resultJson = (JSONObject) reportList
							.opt(position);
					resultJson.put("is_look", 1);
					reportList.put(position, resultJson);
				} else {
					reportList.put(i, reportList.opt(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Built at construction, so it exists before onCreateView starts the first load.
	 */
	Handler handler = new HealthDayHandler(this);

	final void loadReports(final boolean isnetWorkConnected, final int type,
			final int pageIndex) {

		// Each call starts a new thread, and earlier loads are not cancelled.
		new Thread(new HealthDayLoadTask(this, type, pageIndex, isnetWorkConnected)).start();

	}
}
