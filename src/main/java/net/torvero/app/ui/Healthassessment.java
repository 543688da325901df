/*
 * Shows an assessment screen with a pull-to-refresh list and four optional rows whose visibility
 * follows integer status fields. onCreate shows a loading dialog, wires the views and starts two
 * background threads: one through requestData, paired with loadHandler, and one running
 * DataFetchTask. The first call to updateStatusViews then hides every optional row, because all
 * status fields start at -1. The header menu opens a local HTML page in WebUrl, built from the
 * loaded assessment data, and onResume queues refreshRunnable on uiHandler each time the screen
 * returns.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class Healthassessment extends BaseActivity implements HeaderView.OnHeaderViewListener {
	TextView riskText;
	private HeaderView headerView;
	PullToRefreshListView listView;
	net.velsaro.app.adapter.HealthAssessmentAdapter listAdapter;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	private SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;
	
	private LinearLayout shareLayout, exerciseLayout, foodLayout, completenessLayout;
	LinearLayout importantTipLayout;
	private TextView completenessText;
	TextView importantTipText;
	private ImageView shareNewIcon, exerciseNewIcon, foodNewIcon;
	
	/**
	 * -1 hides the matching row, 0 shows it and hides its new icon, and 1 shows it without
	 * touching the icon. Any other value leaves the row's visibility unchanged.
	 */
	int shareStatus = -1, exerciseStatus = -1, foodStatus = -1;
	/**
	 * -1 hides the completeness row; any other value is shown as a percentage.
	 */
	int completenessPercent = -1;
	int riskLevel;
	JSONObject assessmentData;
	
	List<CommentItem> items = new ArrayList<CommentItem>();
	Handler loadHandler;
	MenuPopupWindow riskAdapter;
	AppContext appContext;
	private Runnable refreshRunnable = new RefreshRunnable(this);
	Handler uiHandler = new UiHandler(this);
	private View.OnClickListener clickListener = new ClickListener(this);
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthassessment);
		appContext = (AppContext) getApplication();
		loadingDialog = new LoadingDialog(this);
		// Shown before the views are wired and loading starts.
		loadingDialog.show();
		initViews();
		loadData();
		// Runs after initViews, whose views it uses. Because every status field is still -1, the
		// four optional rows start hidden.
		this.updateStatusViews();
	}

	private void initViews() {
		riskText = (TextView) findViewById(R.id.risk);
		shareNewIcon = (ImageView) findViewById(R.id.fenxiangguanli_new);
		exerciseNewIcon = (ImageView) findViewById(R.id.yundongzhidao_new);
		foodNewIcon = (ImageView) findViewById(R.id.shanshizhidao_new);
		completenessText = (TextView) findViewById(R.id.wanchengdu_text);

		shareLayout = (LinearLayout) findViewById(R.id.fenxiangguanli);
		shareLayout.setOnClickListener(new ShareClickListener2(this));
		
		headerView = (HeaderView) this.findViewById(R.id.headview);
		headerView.setTitleText("健康评估");
		this.headerView.setHeaderViewListener(this);
		this.headerView.showMenu();
		// This menu icon is the one that onMenuClick responds to.
		this.headerView.setMenuIcon(this, R.drawable.waring_black);
		
		exerciseLayout = (LinearLayout) findViewById(R.id.yundongzhidao);
		exerciseLayout.setOnClickListener(new ExerciseClickListener2(this));
		importantTipLayout = (LinearLayout) findViewById(R.id.zhongyaotishi);
		importantTipText = (TextView) findViewById(R.id.tvZhongyaotishi);
		
		foodLayout = (LinearLayout) findViewById(R.id.shanshizhidao);
		foodLayout.setOnClickListener(new FoodClickListener(this));
		importantTipLayout.setOnClickListener(new ImportantTipClickListener(this));
		completenessLayout = (LinearLayout) findViewById(R.id.wanchengdu);
		completenessLayout.setOnClickListener(new CompletenessClickListener(this));

		listAdapter = new net.velsaro.app.adapter.HealthAssessmentAdapter(this, items, R.layout.healthment_item);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// The footer is added before setAdapter, which older ListView versions require for footer
		// views.
		listView.addFooterView(footerView);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new ItemClickListener3(this));
		listView.setOnScrollListener(new ScrollListener(this));
		listView.setOnRefreshListener(new RefreshListener9(this));
	}
	
	final void updateStatusViews() {
		if (shareStatus == -1) {
			shareLayout.setVisibility(View.GONE);
		}
		if (shareStatus == 0) {
			shareNewIcon.setVisibility(View.GONE);
			shareLayout.setVisibility(View.VISIBLE);
		}
		if (shareStatus == 1) {
			shareLayout.setVisibility(View.VISIBLE);
		}
		if (exerciseStatus == -1) {
			exerciseLayout.setVisibility(View.GONE);
		}
		if (exerciseStatus == 1) {
			exerciseLayout.setVisibility(View.VISIBLE);
		}
		if (exerciseStatus == 0) {
			exerciseNewIcon.setVisibility(View.GONE);
			exerciseLayout.setVisibility(View.VISIBLE);
		}
		if (foodStatus == -1) {
			foodLayout.setVisibility(View.GONE);
		}
		if (foodStatus == 1) {
			foodLayout.setVisibility(View.VISIBLE);
		}
		if (foodStatus == 0) {
			foodNewIcon.setVisibility(View.GONE);
			foodLayout.setVisibility(View.VISIBLE);
		}
		// Once the row is GONE, a later value other than -1 sets its text and makes it visible
		// again.
		if (completenessPercent == -1) {
			completenessLayout.setVisibility(View.GONE);
		} else {
			// For example, 75 produces the text "75%".
			completenessText.setText(String.valueOf(completenessPercent) + "%");
			completenessLayout.setVisibility(View.VISIBLE);
		}
	}

	final void loadData() {
		loadHandler = new LoadHandler2(this);
		// Sends the command "jiankangdatalist" with timestamp 0 and request type 2, and hands the
		// thread loadHandler as well.
		requestData("jiankangdatalist", 0, loadHandler, 2);
		// A second thread starts right away; nothing here orders the two, so either may finish
		// first.
		startLoadThread();
	}

	/**
	 * Each call starts a new thread; the arguments go to its constructor unchanged.
	 */
	final void requestData(String command, int timestamp, Handler handler, int requestType) {
		DataRequestThread requestThread = new DataRequestThread(this, requestType, command, timestamp, handler);
		requestThread.start();
	}

	public void openAssessmentDescription() {
		// Until assessmentData has been set, the menu only shows a short toast instead of opening
		// the page.
		if(assessmentData != null) {
			Intent requestIntent = new Intent();
			requestIntent.putExtra("disease", "评估说明");
			String encodeText = "";
			try {
				// The tips text is URL-encoded as UTF-8 so it can sit in the query string. On
				// UnsupportedEncodingException the trace is printed and encodeText keeps its
				// initial value.
				encodeText = URLEncoder.encode(assessmentData.optString("tips"), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// pay_status defaults to 1 when the key is missing. The page URL and a title extra are
			// passed to WebUrl.
			requestIntent.putExtra("http", "file:///android_asset/healthment/healthshow.html?tips=" + encodeText + "&status=" + assessmentData.optInt("pay_status", 1));
			requestIntent.setClass(this, WebUrl.class);
			startActivity(requestIntent);
		}else {
			Toast.makeText(appContext, "请先连接网络", Toast.LENGTH_SHORT).show();
		}
	}

	final void startLoadThread() {
		DataFetchTask fetchTask = new DataFetchTask(this);
		new Thread(fetchTask).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics hooks come in pairs: each pause call here matches a resume call in
		// onResume.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted rather than run inline, so the refresh runs from the handler's queue after
		// onResume returns, on every resume including the first.
		uiHandler.post(refreshRunnable);
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Healthassessment.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMenuClick() {
		// The header menu opens the assessment description page, or the toast when no data is
		// loaded yet.
		openAssessmentDescription();
	}

	@Override
	public void onReturnClick() {
		this.finish();
	}
}
