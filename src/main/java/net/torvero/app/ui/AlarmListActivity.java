/*
 * Shows an alarm list in a pull-to-refresh list view. The header is set up first, then an empty
 * item list is bound through AlarmListAdapter, and item taps go to AlarmListItemClickListener.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.view.View;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.velsaro.app.adapter.AlarmListAdapter;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class AlarmListActivity extends BaseActivity implements View.OnClickListener,HeaderView.OnHeaderViewListener {

	private HeaderView headerView;
	private PullToRefreshListView listView;
	private AlarmListAdapter listAdapter;
	/**
	 * Each row is a map of string keys to string values.
	 */
	private ArrayList<HashMap<String, String>> items;
	private AppContext appContext;
	View emptyView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_layout);
		appContext = (AppContext) getApplication();
		initHeader();
		// Created before initList because the adapter is built from this list.
		items = new ArrayList<HashMap<String, String>>();
		if (appContext.isNetworkConnected()) {
		}      		
		initList();
	}
	private void initHeader(){
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("报警信息");
		headerView.setHeaderViewListener(this);
	}
	private void initList() {		
		listAdapter = new AlarmListAdapter(this,items);
		listView = (PullToRefreshListView) findViewById(R.id.bloodpressure_equipment_list);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AlarmListItemClickListener(this));
	}
	@Override
	public void onClick(View v) {

		
	}
	@Override
	public void onReturnClick() {
		// The header's return action closes this screen.
		finish();
	}
	@Override
	public void onMenuClick() {
		
	}
}
