/*
 * Manages up to five alarm times stored in the "Alerts" SharedPreferences under keys "0" to "4".
 * Each value is "HH:MM," followed by "1" for on or "0" for off. loadAlerts reads the stored
 * entries, rewrites them under consecutive keys and rebuilds the AlertItem list shown by
 * AlertListAdapter. Hour and minute pickers set hour and minute, and the ok button saves a new or
 * edited entry and then reloads the list. Every saveAlert call also sends the "SetAlermBroadcast"
 * broadcast; a receiver for "AlertBroadcast" is registered in onCreate and unregistered in
 * onDestroy.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garrotro.kangwei.PickerView;
import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velsaro.app.bean.AlertItem;
import net.velsaro.app.widget.HeaderView;
import net.jalvovio.adapter.AlertListAdapter;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;

public class TaskAlertList extends Activity implements View.OnClickListener,HeaderView.OnHeaderViewListener {
	private HeaderView header;
	private LinearLayout addLayout;
	private PickerView hourPicker;
	private PickerView minutePicker;
	private ImageView cancelButton;
	private ImageView okButton;
	private AppContext app;
	private ListView listView;
	AlertListAdapter alertAdapter;
	AlertItem selectedAlert;
	LinearLayout pickerLayout;

	private Map<String, String> cache = new HashMap<String, String>();
	
	/**
	 * Backing list for alertAdapter; loadAlerts clears and refills this same instance.
	 */
	List<AlertItem> alerts = new ArrayList<AlertItem>();
	
	int hour = 0;
	int minute = 0;
	/**
	 * When true, ok rewrites selectedAlert if one is set, and the add row does not open the
	 * pickers.
	 */
	boolean editing = false;
	
	// 系统广播消息
	private BroadcastReceiver alertReceiver = new AlertReceiver(this);
	
	private String formatTime(int hour, int minute) 
	{
		// Hour 7, minute 5 gives "07:05,"; the trailing comma separates the time from the on/off
		// flag in the stored value.
		return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ",";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_alert_list);
		app = (AppContext) getApplication();
		// Must come before initViews, which builds the adapter on alerts, and before any saveAlert
		// call, which does nothing until prefs is set.
		loadAlerts();
		initViews();
		initPickers();
		registerAlertReceiver();
	}

	private void registerAlertReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("AlertBroadcast");
		registerReceiver(alertReceiver, filter);
	}
	
	final void refreshAlerts() {
		loadAlerts();
		alertAdapter.notifyDataSetChanged();
		// The list height is set again after the data changes.
		ApiSigner.setListViewHeight(listView);
	}
	
	private void loadAlerts() {
		// Sets the static prefs that saveAlert writes through.
		prefs = getSharedPreferences("Alerts", Context.MODE_PRIVATE);
		List<String> temp = new ArrayList<String>();
		temp.clear();
		
		// Reads keys 0 to 4, keeps the non-empty values and blanks each found key, because
		// saveAlert stores id + isOn, which is "" here.
		for (int i = 0; i < 5; i++) {
			String t = prefs.getString("" + i, "");
			if (!"".equals(t)) {
				temp.add(t);
				saveAlert(TaskAlertList.this, "" + i, "", "");
			}
		}
		
		alerts.clear();
		for (int i= 0; i < temp.size(); i++) {
			String[] item = temp.get(i).split(",");
			// Rewrites kept entries under keys 0, 1, 2 and so on, closing gaps: entries at keys 0
			// and 3 end up at 0 and 1. A stored value without a comma makes item[1] throw.
			saveAlert(TaskAlertList.this, "" + i, item[0] + ",", item[1]);
			AlertItem alert = new AlertItem();
			alert.setId(""+ i);
			alert.setTime(item[0]);
			// Only the flag "1" counts as on.
			alert.setEnabled(item[1].equals("1"));
			alerts.add(alert);
		}		
	}
	
	private void initViews() {
		header = (HeaderView) findViewById(R.id.headview);
	    header.setTitleText("小妙闹钟");
	    header.setHeaderViewListener(this);
	    header.showRightText();
	    header.setRightText("编辑");
	    header.setHeaderRightTextListener(new AlertEditListener(this));

	    listView = (ListView) findViewById(R.id.lv_alert);
	    alertAdapter = new AlertListAdapter(TaskAlertList.this, alerts);
	    listView.setAdapter(alertAdapter);
		ApiSigner.setListViewHeight(listView);
		
		cancelButton = (ImageView) findViewById(R.id.iv_alert_cancel);
		okButton = (ImageView) findViewById(R.id.iv_alert_ok);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	    
	    pickerLayout = (LinearLayout) findViewById(R.id.ll_alert6);
	    // The picker panel stays hidden until the add row is tapped.
	    pickerLayout.setVisibility(View.GONE);
		
		addLayout = (LinearLayout) findViewById(R.id.ll_alert7);
		addLayout.setOnClickListener(this);
	}

	private void initPickers() {
		// Views are looked up only the first time; later calls just reset the time.
		if (hourPicker == null)
			hourPicker = (PickerView) findViewById(R.id.num01);
		if (minutePicker == null)
			minutePicker = (PickerView) findViewById(R.id.num02);
		
		Calendar calendar = Calendar.getInstance();
		// The pickers start at the current hour and minute each time they are set up.
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		
		initHourPicker();
		initMinutePicker();
	}
	
	final void initHourPicker() {
		List<String> h = new ArrayList<String>();
		// Hours are listed from 23 down to 0, two digits each.
		for (int i = 23; i >=0; i--)
			h.add(String.format("%02d", i) );
		
		hourPicker.setData(h);
		hourPicker.setSelected(String.format("%02d", hour));
		hourPicker.setOnSelectListener(new HourSelectListener(this));
	}
	
	final void initMinutePicker() {
		List<String> m = new ArrayList<String>();
		for (int i = 59; i >=0; i--)
			m.add(String.format("%02d", i));
		
		minutePicker.setData(m);
		minutePicker.setSelected(String.format("%02d", minute));
		minutePicker.setOnSelectListener(new MinuteSelectListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
    @Override
    public void onMenuClick() {    	
    }

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_alert_cancel:
			pickerLayout.setVisibility(View.GONE);
			break;
		case R.id.iv_alert_ok:
			pickerLayout.setVisibility(View.GONE);
			
			if (editing) {
				if (selectedAlert != null) {
					// Editing keeps the alert's id and on/off flag and replaces only the time.
					selectedAlert.setTime(String.format("%02d", hour) + ":" + String.format("%02d", minute));
					String key = formatTime(hour, minute);
					saveAlert(TaskAlertList.this, selectedAlert.getId() + "", key, (selectedAlert.getEnabled() ? "1":"0") + "");
				} else {
					// With editing on and nothing selected, ok adds a new alert just as it does
					// when not editing.
					if (alerts.size() < 5) {
						String key = formatTime(hour, minute);
						// alerts.size() is the next free key because loadAlerts keeps keys
						// consecutive; new alerts start on with "1".
						saveAlert(TaskAlertList.this, alerts.size() + "", key, "1");
					}
				}
			} else {
				if (alerts.size() < 5) {
					String key = formatTime(hour, minute);
					saveAlert(TaskAlertList.this, alerts.size() + "", key, "1");
				}
			}
			// Reloading picks up the saved entry and redraws the list.
			refreshAlerts();
			break;
		case R.id.ll_alert7:
			// The pickers open only while fewer than five alerts exist and editing is off.
			if (alerts.size() < 5 && !editing) {
				initPickers();
				pickerLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sent as the "action" extra by sendSetAlarmBroadcast.
	 */
	public static final int SET_ALERT_CODE = 110;
	
	public static final int CANCEL_ALERT_CODE = 111;
	
    private static void sendSetAlarmBroadcast(Context context) {
    	Intent mIntent = new Intent();
    	mIntent.setAction("SetAlermBroadcast");
    	mIntent.putExtra("action", SET_ALERT_CODE);
    	context.sendBroadcast(mIntent);
    }
    
    private static SharedPreferences prefs;
    
    public static void saveAlert(Context context, String key, String id, String isOn)
    {
    	// Does nothing, not even broadcasting, until loadAlerts has set prefs.
    	if (prefs != null) {
	    	SharedPreferences.Editor editor = prefs.edit();
	    	editor.putString(key, id +isOn);
	    	// commit writes synchronously, so the value is stored before the broadcast below is
	    	// sent.
	    	editor.commit();
	    	sendSetAlarmBroadcast(context);
    	}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(alertReceiver);
	}
}
