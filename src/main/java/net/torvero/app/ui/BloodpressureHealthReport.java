/*
 * Lists health reports and lets the user add a custom date-range report through a dialog. On
 * creation it signs the current Unix time in seconds together with the name getReportList and, if
 * online, starts a background fetch that carries both the signature and the timestamp; loadReports
 * starts a separate load task. The custom dialog and its views are built anew each time the custom
 * button is pressed, and one click handler serves them all, so every dialog case depends on that
 * button having been pressed first. Dates come from pickDate, whose which argument is 1 for the
 * start field and 2 for the end field.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velsaro.app.adapter.HealthReportAdapter;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;

@SuppressLint("NewApi")
public class BloodpressureHealthReport extends BaseActivity implements View.OnClickListener,HeaderView.OnHeaderViewListener{


	public static final int REPORT_FROM_REQUEST = 101;
	public static final int REPORT_TO_REQUEST = 102;
	private HeaderView headerView;
	private ImageButton customButton;
	private AlertDialog customDialog;
	private Button lastWeekButton,cancelButton,confirmButton;
	private TextView alertText;

	List<Map<String, Object>> reports;
	HealthReportAdapter reportAdapter;

	AppContext appContext;

	TextView timeFromView, timeToView, tipView;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private ListView reportList;
	Handler handler = new ReportHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bloodpressure_health_report);
		appContext = (AppContext) getApplication();
		initViews();


	}

 
	protected void loadReports() {
		new Thread(new ReportLoadTask(this)).start();
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("健康报告");
		headerView.setHeaderViewListener(this);
		// Milliseconds are cut to whole seconds, e.g. 1700000000123 becomes 1700000000. The same
		// value, as a string, is both signed and sent, so the two stay consistent.
		Long timestamp = System.currentTimeMillis() / 1000;
		String secret = ApiSigner.sign(timestamp + "",
				"getReportList");
		// Without network only a toast is shown; the list, adapter and custom button are still set
		// up, with an empty list.
		if (appContext.isNetworkConnected()) {
			fetchReports(secret, timestamp + "");
		} else {
			Toast.makeText(getApplicationContext(), "网络连接错误", Toast.LENGTH_LONG)
					.show();
		}
		tipView = (TextView) findViewById(R.id.tip);
		reportList = (ListView) findViewById(R.id.lv_baogao);
		reportList.setOnItemClickListener(new ReportItemClickListener(this));
		// The adapter is built on this list, so adding to it and calling notifyDataSetChanged
		// makes new rows appear, as the confirm case does.
		reports = new ArrayList<Map<String, Object>>();

		reportAdapter = new HealthReportAdapter(
				this, reports,
				R.layout.bloodpressure_health_report_item);
		reportList.setAdapter(reportAdapter);
		customButton = (ImageButton) findViewById(R.id.btn_custom);
		customButton.setOnClickListener(this);
	}

	private void fetchReports(String secret, String timestamp) {
		new Thread(new ReportFetchTask(this, secret, timestamp)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_custom:
			// Because the dialog cannot be cancelled, only the cancel or confirm buttons close it.
			customDialog = new android.app.AlertDialog.Builder(this)
					.create();
			View view = LayoutInflater.from(this).inflate(
					R.layout.custom_report_dialog, null);
			customDialog.setView(view);
			customDialog.setCancelable(false);
			lastWeekButton = (Button) view.findViewById(R.id.last_week);
			alertText = (TextView) view.findViewById(R.id.alert);
			cancelButton = (Button) view.findViewById(R.id.cuo);
			confirmButton = (Button) view.findViewById(R.id.dui);
			timeFromView = (TextView) view.findViewById(R.id.timefrom);
			timeToView = (TextView) view.findViewById(R.id.timeto);
			lastWeekButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			confirmButton.setOnClickListener(this);
			timeFromView.setOnClickListener(this);
			timeToView.setOnClickListener(this);
			customDialog.show();
			break;
		// This only reveals the alert text; no report is added.
		case R.id.last_week:
			alertText.setVisibility(View.VISIBLE);
			break;
		case R.id.timefrom:
			pickDate(1);
			break;
		case R.id.timeto:
			pickDate(2);
			break;
		case R.id.cuo:
			customDialog.dismiss();
			break;
		case R.id.dui:
			// A report is added only when the start field no longer shows the placeholder. The end
			// field is not checked, so its text is stored as it is. The dialog closes in both
			// cases.
			if (!timeFromView.getText().equals("点击选取时间")) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", "自定义报告");
				map.put("from", timeFromView.getText().toString());
				map.put("to", timeToView.getText().toString());
				reports.add(map);
				reportAdapter.notifyDataSetChanged();
			}
			customDialog.dismiss();
			break;

		}

	}

	@SuppressLint("NewApi")
	private void pickDate(int which) {
		// The picker opens on today's date.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		c.set(year, month, day);
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickedListener(this, which), year, month, day);
		DatePicker dp = dlg.getDatePicker();
		// Limiting the maximum date to now keeps future dates from being picked.
		dp.setMaxDate(System.currentTimeMillis());
		dlg.show();

	}
	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		// Returning only closes this screen, unlike the binding screen, which also opens another
		// one.
		finish();
	}


}
