/*
 * Shows one day's health report. loadData picks the report date: yesterday formatted as yyyy-MM-dd
 * when isReadYesterDay is set, otherwise the "time" extra. It displays that date and starts a
 * RequestDateDetailTask on a new thread, showing a toast instead of the progress dialog when
 * offline. bindReport fills the summary, score, bonus and routine labels, using bracketed
 * placeholder headings for empty fields. It also draws one star per remaining character of
 * attentionStar and parses msgBottom into four actual/suggested value pairs. Analytics page timing
 * brackets onResume and onPause.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日报详情界面
 */
public class FamilyHealthReportDateDetailActivity extends BaseActivity
		implements HeaderView.OnHeaderViewListener {
	/**
	 * 顶部标题栏
	 */
	private HeaderView headerView;
	/**
	 * 小星星
	 */
	private LinearLayout starLayout;
	/**
	 * 摘要
	 */
	private TextView summaryText;
	/**
	 * 生成时间
	 */
	private TextView reportTimeText;
	/**
	 * 关爱宝奖金
	 */
	private TextView bonusText;
	/**
	 * 领先度
	 */
	private TextView bonusSumText;
	/**
	 * 作息规律
	 */
	private TextView restRuleText;
	/**
	 * 健康评分
	 */
	private TextView healthScoreText;
	/**
	 * 作息情况
	 */
	private TextView restConditionText;
	private TextView attentionText;
	/**
	 * 关注项目
	 */
	private TextView projectText;
	/**
	 * Pairs by number: 1 total_activity (分), 2 liveness (次), 3 step_count (步), 4 static_count (次);
	 * each pair shows the actual value and then the suggested value.
	 */
	private TextView realValue1Text;
	private TextView suggestValue1Text;
	private TextView realValue2Text;
	private TextView suggestValue2Text;
	private TextView realValue3Text;
	private TextView suggestValue3Text;
	private TextView realValue4Text;
	private TextView suggestValue4Text;
	ProgressDialog progressDialog;
	AppContext appContext;
	String privateId;
	String currentId;
	String date;
	private boolean readYesterday = false;
	private final String reportAction = "notifionReportFish";
	/**
	 * loadData overwrites this with the "readId" extra, which is null when the extra is absent.
	 */
	String readId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthreport_date);
		initViews();
		loadData();
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("健康日报");
		headerView.setHeaderViewListener(this);
		progressDialog = DialogUtil.createProgressDialog(this);
		summaryText = (TextView) findViewById(R.id.summary);
		reportTimeText = (TextView) findViewById(R.id.report_time);
		healthScoreText = (TextView) findViewById(R.id.health_score);
		bonusText = (TextView) findViewById(R.id.bonus);
		bonusSumText = (TextView) findViewById(R.id.bonus_sum);
		restRuleText = (TextView) findViewById(R.id.restrule);
		restConditionText = (TextView) findViewById(R.id.restcondition);
		attentionText = (TextView) findViewById(R.id.attention);
		projectText = (TextView) findViewById(R.id.progect);
		realValue1Text = (TextView) findViewById(R.id.real_value1);
		suggestValue1Text = (TextView) findViewById(R.id.suggestive_value1);
		realValue2Text = (TextView) findViewById(R.id.real_value2);
		suggestValue2Text = (TextView) findViewById(R.id.suggestive_value2);
		realValue3Text = (TextView) findViewById(R.id.real_value3);
		suggestValue3Text = (TextView) findViewById(R.id.suggestive_value3);
		realValue4Text = (TextView) findViewById(R.id.real_value4);
		suggestValue4Text = (TextView) findViewById(R.id.suggestive_value4);
		starLayout = (LinearLayout) findViewById(R.id.star_layuout);
	}

	public void loadData() {
		appContext = (AppContext) getApplicationContext();
		Intent intent = getIntent();
		privateId = intent.getStringExtra("privateId");
		currentId = intent.getStringExtra("currentId");
		readYesterday = intent.getBooleanExtra("isReadYesterDay", false);
		readId = intent.getStringExtra("readId");
		if (readYesterday) {
			// One day is 86,400,000 ms, which fits in an int before the cast to long. The result
			// is formatted in the default time zone.
			Date now = new Date(new Date().getTime() - (long) (1000 * 60 * 60 * 24));
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			date = format.format(now);
		} else {
			date = intent.getStringExtra("time");
		}
		// A null or empty date shows as blank; otherwise surrounding spaces are trimmed.
		reportTimeText.setText(TextUtils.isEmpty(date) ? "" : date.trim());
		if (!appContext.isNetworkConnected()) {
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
		}
		// The request starts even when offline; only the toast and the dialog differ. The flag
		// passed here is always false.
		requestDetail(false, requestDateDetailType);
	}

	private final String tag = "FamilyHealthReportDateDetailActivity";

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
	
	/**
	 * setBackground needs API 16, hence the NewApi suppression.
	 */
	@SuppressLint("NewApi")
	public void bindReport(JSONObject report) {
		summaryText.setText(report.optString("dayContent"));
		String healthscore = report.optString("healthscore");
		healthScoreText.setText(TextUtils.isEmpty(healthscore) ? "【健康评分】"
				: healthscore);
		String bonus = report.optString("bonus");
		bonusText.setText(TextUtils.isEmpty(bonus) ? "【关爱宝奖金】" : bonus);
		String bonusSum = report.optString("leadLevel");
		bonusSumText.setText(TextUtils.isEmpty(bonusSum) ? "【领先度】" : bonusSum);
		String restcondition = report.optString("restcondition");
		restConditionText
				.setText(TextUtils.isEmpty(restcondition) ? "【作息情况】" : restcondition);
		String progect = report.optString("progect");
		projectText.setText(TextUtils.isEmpty(progect) ? "【关注项目】" : progect);
		String attentionRule = report.optString("restrule");
		restRuleText
				.setText(TextUtils.isEmpty(attentionRule) ? "【作息规律】" : attentionRule);
		String attention = report.optString("attentionStar");
		// Only the text after the first "】" counts, and hollow ☆ marks are dropped; for "【x】★★☆"
		// two stars are added. Each call appends to starLayout without clearing it first.
		if (attention != null && attention.contains("】")) {
			String item = attention.substring(attention.indexOf("】") + 1,
					attention.length());
			item = item.replaceAll("☆", "");
			for (int i = 0; i < item.length(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setBackground(getResources().getDrawable(
						R.drawable.xing));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// 15 px left margin separates the stars.
				layoutParams.setMargins(15, 0, 0, 0);
				starLayout.addView(imageView, layoutParams);
			}
		}
		String msgButtom = report.optString("msgBottom");
		if (msgButtom != null) {
			try {
				// Empty or malformed msgBottom throws JSONException here, so none of the eight
				// value labels change.
				JSONObject jsonObject = new JSONObject(msgButtom);
				// A key holding ["1200","8000"] becomes two parts and is shown; a missing key
				// yields one empty part and is skipped, as is any count other than two.
				String steps[] = parseStringArray("step_count", jsonObject);
				if (steps.length == 2) {
					realValue3Text.setText(steps[0] + "步");
					suggestValue3Text.setText(steps[1] + "步");
				}
				String statics[] = parseStringArray("static_count", jsonObject);
				if (statics.length == 2) {
					realValue4Text.setText(statics[0] + "次");
					suggestValue4Text.setText(statics[1] + "次");
				}
				String activities[] = parseStringArray("total_activity",
						jsonObject);
				if (activities.length == 2) {
					realValue1Text.setText(activities[0] + "分");
					suggestValue1Text.setText(activities[1] + "分");
				}
				String times[] = parseStringArray("liveness", jsonObject);
				if (times.length == 2) {
					realValue2Text.setText(times[0] + "次");
					suggestValue2Text.setText(times[1] + "次");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析字符串为数组
	 * 
	 * @param arrayName
	 * @param jsonObject
	 */
	public String[] parseStringArray(String arrayName, JSONObject jsonObject) {
		// Works whether the value is a JSON array or a string containing one, because optString
		// turns an array into its text. Quotes and brackets are stripped before splitting on
		// commas, so "" gives a one-element array holding "".
		String valueArray = jsonObject.optString(arrayName);
		return valueArray.replace("\"", "").replace("[", "").replace("]", "")
				.split(",");
	}

	/**
	 * 在后台线程中获取日报详情
	 * 
	 * @param flag
	 * @param type
	 */
	private void requestDetail(boolean flag, int type) {
		// Every call starts a new thread; the flag and type are passed straight to the task.
		new Thread(new RequestDateDetailTask(this, type, flag)).start();
	}

	Handler handler = new DateDetailHandler(this);

	private final int requestDateDetailType = 131073;

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}
}
