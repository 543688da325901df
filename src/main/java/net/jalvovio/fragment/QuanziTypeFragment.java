/*
 * Shows a list of types in a pull-to-refresh view and keeps one static instance. onCreateView
 * builds the view in code. It starts a GetTypeList runnable on a new thread when either the
 * adapter or the cached JSON data is missing; otherwise it renders through updateView. updateView
 * reattaches the adapter, sets the last-updated label from "refresh_time" and forces a refresh
 * once the data is over an hour old and the network is up.
 */
package net.jalvovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.torvero.app.AppContext;

import org.json.JSONObject;

public class QuanziTypeFragment extends Fragment {

	PullToRefreshListView refreshListView;
	private ListView listView;
	
	Context context;
	ArrayAdapter adapter;
	AppContext appContext;
	JSONObject data;
	private Bundle arguments;

	private static QuanziTypeFragment instance;
	/**
	 * Builds the instance on the first call and returns it on every later call. A non-null bundle
	 * replaces its arguments; a null one keeps the old arguments.
	 */
	public static QuanziTypeFragment getInstance(Bundle b) {
		if (instance == null) {
			instance = new QuanziTypeFragment();
		}
		if (b != null) {
			instance.setArguments(b);
		}
		return instance;
	}
	
	public QuanziTypeFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		// Only a non-null bundle replaces the stored one.
		if (b != null) {
			arguments = b;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int pMatch = ViewGroup.LayoutParams.MATCH_PARENT;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(pMatch, pMatch);
		context = inflater.getContext();
		
		appContext = (AppContext) context.getApplicationContext();
		
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setLayoutParams(params);

		refreshListView = new PullToRefreshListView(context);
		refreshListView.setLayoutParams(params);
		refreshListView.setBackgroundResource(R.color.base_bg);
		refreshListView.setOnRefreshListener(new QuanziTypeRefreshListener(this));

		listView = (ListView) refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setBackgroundResource(R.color.white);
		listView.setDivider(getResources().getDrawable(R.color.dark10));
		listView.setSelector(R.drawable.transparent_dark10_selector_simple);
		listView.setDividerHeight(1);
		
		listView.setOnItemClickListener(new QuanziTypeItemClickListener(this));
		
		// Loads when either the adapter or the data is missing. Only when both exist is the cached
		// state rendered without a fetch.
		if (adapter == null) {
			loadData(true, 131073);
		} else if (data == null) {
			loadData(true, 131073);
		} else if (data != null) {
			updateView();
		}
		layout.addView(refreshListView);

		return layout;
	}
	
	/**
	 * Dereferences data, so it may only run once data is non-null. The onCreateView branch ensures
	 * that before calling it.
	 */
	final void updateView() {
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		
		long currentTime = (new Date()).getTime();
		
		// A missing "refresh_time" counts as now. Example: a value 4000 seconds old exceeds 3600
		// and triggers a refresh when the network is connected.
		refreshTime = data.optLong("refresh_time", currentTime / 1000);
		refreshListView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(refreshTime * 1000)));
		// refresh automatically once the data is more than an hour old
		if ((currentTime/1000) - refreshTime  > 60 * 60 && appContext.isNetworkConnected()) {
			refreshListView.doPullRefreshing(true, 0);
		}
	}
	
	/**
	 * Seconds since the epoch.
	 */
	private long refreshTime;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	/**
	 * Each call starts a new thread running GetTypeList with this fragment, the load mode and the
	 * needRe flag.
	 */
	final void loadData(boolean needRe, int loadMode) {
		Thread thread = new Thread(new GetTypeList(this, loadMode, needRe));
		thread.start();
	}

	/**
	 * Created during field initialisation, so it exists before onCreateView first calls loadData.
	 */
	Handler handler = new QuanziTypeHandler(this);
	
}
