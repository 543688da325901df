/*
 * Shows alarm records passed in as a JSON string under the intent extra "alarmInfo": a total
 * count, today's count, and a list of history entries followed by today's. Parsing fills
 * alarmItems, the same list the AlarmListAdapter holds, then notifies the adapter. initViews must
 * run before loadFromIntent, because parsing writes to the text views and the adapter. Pulling to
 * refresh does nothing.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.velsaro.app.adapter.AlarmListAdapter;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PullToRefreshView2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyAlarmListActivity extends BaseActivity implements
		HeaderView.OnHeaderViewListener {
	private HeaderView header;
	private TextView totalText;
	private TextView todayText;
	private ListView alarmList;
	private PullToRefreshView2 refreshView;
	private AlarmListAdapter adapter;
	/**
	 * Created in the constructor and handed by reference to the adapter. parseAlarmJson clears and
	 * refills it in place, so no new list is ever assigned.
	 */
	private ArrayList<HashMap<String, String>> alarmItems;
	private String currentId = "";
	private String privateId = "";
	/**
	 * Overwritten in loadFromIntent by the "alarm_date" extra, which becomes null if that extra is
	 * absent.
	 */
	private String alarmDate = "2015-10-27";

	public FamilyAlarmListActivity() {
		this.alarmItems = new ArrayList<HashMap<String,String>>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_layout);
		initViews();
		// Runs after initViews, because parsing needs the text views and the adapter.
		loadFromIntent();
	}

	private void initViews() {
		header = (HeaderView) this.findViewById(R.id.headview);
		header.setTitleText("报警信息");
		header.setHeaderViewListener(this);

		totalText = (TextView) this.findViewById(R.id.alarm_total);
		todayText = (TextView) this.findViewById(R.id.alarm_today);

		// 绑定刷新view
		refreshView = (PullToRefreshView2) this.findViewById(R.id.parent_scrollview);
		View view = refreshView
				.setContentLayout(R.layout.family_alarm_list);
		refreshView
				.setOnRefreshListener(new PullToRefreshView2.OnRefreshListener() {
					@Override
					public void onRefresh() {
					
					}
				});

		refreshView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				// Returns false so touches still reach the pull-to-refresh handling.
				return false;
			}
		});

		alarmList = (ListView) view.findViewById(R.id.alarm_list);
		adapter = new AlarmListAdapter(
				this, alarmItems);
		alarmList.setAdapter(adapter);
	}

	public void loadFromIntent() {
		Intent intent = getIntent();
		privateId = intent.getStringExtra("privateId");
		currentId = intent.getStringExtra("currentId");
		alarmDate = intent.getStringExtra("alarm_date");
		String alarmInfo = intent.getStringExtra("alarmInfo");
		Log.i("test", "alarmInfo==" + alarmInfo);
		parseAlarmJson(alarmInfo);
	}

	/**
	 * A null string does nothing. If "type" is not true, the counts and list are left as they
	 * were, but the adapter is still notified. Malformed JSON is caught, and the list is not
	 * notified.
	 */
	public void parseAlarmJson(String alarmInfo) {
		if (alarmInfo != null) {
			try {
				JSONObject json = new JSONObject(alarmInfo);
				if (json.optBoolean("type")) {
					totalText.setText(json.optInt("total")+"");
					todayText.setText(json.optInt("today_alert")+"");
					alarmItems.clear();
					JSONArray historyItems = json.optJSONArray("history");
					JSONArray todayItems = json.optJSONArray("today");
					if(historyItems != null){
						for(int i=0; i<historyItems.length(); i++){
							HashMap<String, String> dataItem = new HashMap<String, String>();
							JSONObject item = historyItems.optJSONObject(i);
							if(item == null)
								continue;
							dataItem.put("alert_position",  item.optString("alert_position"));
							String dateStr = item.optString("alert_time");
							// A value with a date part and a time part separated by a space gives
							// "date" and "alert_time". Parts after the second are ignored. Without
							// a space, neither key is set, while position and type are still
							// stored.
							String[] dateArray = dateStr.split(" ");
							if(dateArray.length >= 2){
								dataItem.put("date", dateArray[0]);
								dataItem.put("alert_time", dateArray[1]);
							}
							dataItem.put("alert_type", item.optString("alert_type"));
							alarmItems.add(dataItem);
						}
					}
					if(todayItems != null){
						for(int i=0; i<todayItems.length(); i++){
							HashMap<String, String> dataItem = new HashMap<String, String>();
							JSONObject item = todayItems.optJSONObject(i);
							if(item == null)
								continue;
							dataItem.put("alert_position",  item.optString("alert_position"));
							String dateStr = item.optString("alert_time");
							String[] dateArray = dateStr.split(" ");
							if(dateArray.length >= 2){
								// Today's entries get a fixed "today" label instead of their date
								// part.
								dataItem.put("date", "今天");
								dataItem.put("alert_time", dateArray[1]);
							}
							dataItem.put("alert_type", item.optString("alert_type"));
							// History entries are added first, so today's entries appear at the
							// end of the list.
							alarmItems.add(dataItem);
						}
					}
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onReturnClick() {
		this.finish();
	}

	@Override
	public void onMenuClick() {

	}
}
