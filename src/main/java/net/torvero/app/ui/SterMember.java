/*
 * Shows a member list for the record whose id arrives as the int extra "fsID". The list sits
 * inside a pull-to-refresh view where only pull-down refresh is turned on. onCreate styles the
 * inner ListView, attaches a MemberRefreshListener and a MemberItemClickListener, and loads page
 * 1. Each load runs a MemberLoadRunnable on its own thread.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

import net.velsaro.app.adapter.EgtMemberAdapter;
import net.torvero.app.AppContext;

import org.json.JSONObject;

/** 成员 */
public class SterMember extends BaseActivity {

	PullToRefreshListView refreshListView;
	ListView listView;
	ProgressBar loadingBar;
	EgtMemberAdapter memberAdapter;
	int fsId, pageIndex, pageSize;
	JSONObject sterInfo;
	AppContext appContext;
	int loadedCount = 0;
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	long lastUpdateTime;
	Handler handler = new MemberHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		// Falls back to 0 when the extra is missing.
		fsId = getIntent().getIntExtra("fsID", 0);
		setContentView(R.layout.ster_member);

		loadingBar = (ProgressBar) findViewById(R.id.ster_member_progress_loading);
		refreshListView = (PullToRefreshListView) findViewById(R.id.ster_member_list);
		/* 上拉功能 */
		refreshListView.setPullLoadEnabled(false);
		/* 下拉功能 */
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setOnRefreshListener(new MemberRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setBackgroundResource(R.color.white);
		listView.setDivider(getResources().getDrawable(R.color.dark10));
		listView.setSelector(R.drawable.transparent_dark10_selector_simple);
		// setDividerHeight has to follow setDivider, because setting a divider drawable resets the
		// divider height.
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new MemberItemClickListener(this));
		// Page numbering starts at 1; the first load passes refresh as false.
		pageIndex = 1;
		loadMembers(pageIndex, false);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ster_member_btn_back:
			finish();
			break;
		}
	}

	/** 加载数据 */
	final void loadMembers(int pageIndex, boolean refresh) {
		// Returns at once; the load itself runs on a new thread started for each call.
		new Thread(new MemberLoadRunnable(this, pageIndex, refresh)).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		// Only Back is consumed here; other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
