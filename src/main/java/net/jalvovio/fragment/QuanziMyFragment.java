/*
 * Shows the user's own list in a pull-to-refresh view and keeps one static instance. onCreateView
 * decides from the adapter and the cached JSON data whether to start a GetMyList runnable on a new
 * thread or to render straight away through updateView. It also registers a receiver with the
 * activity. updateView reattaches the adapter, sets the last-updated label from "refresh_time" and
 * forces a refresh once the data is over an hour old and the network is up. onDestroy unregisters
 * the receiver.
 */
package net.jalvovio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.jalvovio.adapter.QuanziListAdapter;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class QuanziMyFragment extends Fragment {


	PullToRefreshListView refreshListView;
	private ListView listView;
	
	Context context;
	QuanziListAdapter adapter;
	AppContext appContext;
	JSONObject data;
	private Bundle arguments;

	private static QuanziMyFragment instance;
	/**
	 * Builds the instance on the first call and returns it on every later call. A non-null bundle
	 * replaces its arguments; a null one keeps the old arguments.
	 */
	public static QuanziMyFragment getInstance(Bundle b) {
		if (instance == null) {
			instance = new QuanziMyFragment();
		}
		if (b != null) {
			instance.setArguments(b);
		}
		return instance;
	}
	
	public QuanziMyFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		// Only a non-null bundle replaces the stored one.
		if (b != null) {
			arguments = b;
		}
		
		// Created once per fragment and registered in onCreateView for "cn.garrotro.miao.STER".
		receiver = new QuanziMyReceiver(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int pMatch = ViewGroup.LayoutParams.MATCH_PARENT;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(pMatch, pMatch);
		context = inflater.getContext();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.garrotro.miao2.QUANZI.ADDED");
		
		appContext = (AppContext) context.getApplicationContext();
		
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setLayoutParams(params);

		refreshListView = new PullToRefreshListView(context);
		refreshListView.setLayoutParams(params);
		refreshListView.setBackgroundResource(R.color.base_bg);
		refreshListView.setOnRefreshListener(new QuanziMyRefreshListener(this));

		listView = (ListView) refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setBackgroundResource(R.color.white);
		listView.setDivider(getResources().getDrawable(R.color.dark10));
		listView.setSelector(R.drawable.transparent_dark10_selector_simple);
		listView.setDividerHeight(1);
		
		listView.setOnItemClickListener(new QuanziMyItemClickListener(this));
		
		// A reload happens when there is no adapter yet, when the adapter reports needsReload(),
		// or when no data is cached. Only an existing adapter that needs no reload, together with
		// cached data, is rendered without a fetch.
		if (adapter == null) {
			loadData(true, 131073);
		} else if (adapter.needsReload()) {
			loadData(true, 131073);
		} else if (!adapter.needsReload()) {
			if (data != null) {
				updateView();
			} else {
				loadData(true, 131073);
			}
		}
		layout.addView(refreshListView);

		IntentFilter ster = new IntentFilter();
		ster.addAction("cn.garrotro.miao.STER");
		// The registration is made on the hosting activity, so onDestroy has to unregister through
		// that activity as well.
		getActivity().registerReceiver(receiver, ster);
		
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
		
		// refresh_time is in seconds; a missing value counts as now. Example: data 7200 seconds
		// old is over the 3600 limit and triggers a refresh when the network is up.
		refreshTime = data.optLong("refresh_time", currentTime / 1000);
		refreshListView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(refreshTime * 1000)));
		// refresh automatically once the data is more than an hour old
		if ((currentTime/1000) - refreshTime  > 60 * 60 && appContext.isNetworkConnected()) {
			refreshListView.doPullRefreshing(true, 0);
		}
	}
	
	/**
	 * Seconds since the epoch, multiplied by 1000 only when building the label Date.
	 */
	private long refreshTime;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	/**
	 * Each call starts a new thread running GetMyList with this fragment, the load mode and the
	 * needRe flag.
	 */
	final void loadData(boolean needRe, int loadMode) {
		Thread thread = new Thread(new GetMyList(this, loadMode, needRe));
		thread.start();
	}
	
	Handler handler = new QuanziMyHandler(this);
	
	private BroadcastReceiver receiver;
	
	@Override
	public void onDestroy() {
		// Unregisters from the same activity that registerReceiver used, before the fragment is
		// torn down.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
