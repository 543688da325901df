/*
 * Shows a monthly health report. loadData reads the id, "time" and "readId" extras and shows a
 * toast when offline or the progress dialog otherwise. It then starts a RequestMonthDetailTask on
 * a new thread, passing the connectivity state as its flag, and shows the date. bindReport sets
 * the title and suggestion and turns the "data" field into one grey TextView per comma-separated
 * entry in itemLayout.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

/**
 * 月报详情界面
 * 
 */
public class FamilyHealthReportMounthDetailActivity extends BaseActivity
		implements HeaderView.OnHeaderViewListener {
	/**
	 * 顶部标题栏
	 */
	private HeaderView headerView;
	/**
	 * 摘要
	 */
	private TextView summaryText;
	/**
	 * 建议
	 */
	private TextView suggestText;
	/**
	 * 生成时间
	 */
	private TextView reportTimeText;
	/**
	 * 每条报告信息列表
	 */
	private LinearLayout itemLayout;
	ProgressDialog progressDialog;
	AppContext appContext;
	String privateId;
	String currentId;
	String date;
	private final String reportAction = "notifionReportFish";
	String readId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthreport_mounth);
		initViews();
		loadData();
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("健康月报");
		headerView.setHeaderViewListener(this);
		progressDialog = DialogUtil.createProgressDialog(this);
		summaryText = (TextView) findViewById(R.id.summary);
		reportTimeText = (TextView) findViewById(R.id.report_time);
		suggestText = (TextView) findViewById(R.id.monMsg);
		itemLayout = (LinearLayout) findViewById(R.id.layout_item);
	}

	public void loadData() {
		appContext = (AppContext) getApplicationContext();
		Intent intent = getIntent();
		privateId = intent.getStringExtra("privateId");
		currentId = intent.getStringExtra("currentId");
		date = intent.getStringExtra("time");
		readId = intent.getStringExtra("readId");
		if (!appContext.isNetworkConnected()) {
			Toast.makeText(this, "无法连接网络！", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
		}
		// Connectivity is checked a second time, so the flag can differ from the check above if
		// the network changes in between.
		requestDetail(appContext.isNetworkConnected(), requestMonthDetailType);
		reportTimeText.setText(date);
	}

	private final String tag = "FamilyHealthReportMounthDetailActivity";

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}

	public void bindReport(JSONObject report) {
		// A null report leaves every view as it is.
		if (report != null) {
			summaryText.setText(report.optString("title"));
			suggestText.setText(report.optString("suggest"));
			String dataString = report.optString("data");
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (!TextUtils.isEmpty(dataString)) {
				// Brackets and quotes are stripped before the second emptiness check, so ["a","b"]
				// becomes "a,b" and gives two rows, while "[]" becomes empty and leaves itemLayout
				// hidden or unchanged.
				dataString = dataString.replace("[", "").replace("]", "")
						.replaceAll("\"", "");
			}
			if (!TextUtils.isEmpty(dataString)) {
				itemLayout.setVisibility(View.VISIBLE);
				// Without a comma the whole string becomes a single row. Both branches append to
				// itemLayout without removing earlier rows.
				if (!dataString.contains(",")) {
					TextView textView = new TextView(this);
					textView.setTextColor(getResources().getColor(
							R.color.grey_text));
					textView.setText(dataString);
					itemLayout.addView(textView);
				} else {
					String item[] = dataString.split(",");
					for (int i = 0; i < item.length; i++) {
						TextView textView = new TextView(this);
						textView.setTextColor(getResources().getColor(
								R.color.grey_text));
						textView.setText("" + item[i]);
						itemLayout.addView(textView);
					}
				}
			}
		}
	}

	Handler handler = new MonthDetailHandler(this);

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}

	private void requestDetail(boolean flag, int type) {
		// Every call starts a new thread carrying the type and the connectivity flag.
		new Thread(new RequestMonthDetailTask(this, type, flag)).start();
	}

	private final int requestMonthDetailType = 131073;
}
