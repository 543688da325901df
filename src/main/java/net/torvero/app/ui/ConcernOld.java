/*
 * Shows a list of family members for elder care, with a header, add buttons and a list footer, and
 * reloads that list after a member is added. All loading runs on background threads (list, task,
 * request and fetch workers), each of which receives this activity and a Handler, so the Handler
 * fields must exist before any worker starts. onCreate fixes the order: layout, then handlers,
 * then views, then the first loads. Adding a member goes out through startActivityForResult with
 * request code 4 and comes back through onActivityResult, which reuses refreshHandler for the
 * reload. Pause and resume are forwarded to two analytics SDKs.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tellatra.viewpager.AdItem;
import net.velsaro.app.adapter.FamilyListAdapter;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class ConcernOld extends BaseActivity implements View.OnClickListener,
		HeaderView.OnHeaderViewListener {
	ListView familyList;
	private View footerView;
	LinearLayout addLayout;
	LinearLayout lessFamilyAddLayout;
	private LinearLayout btnAddLayout;
	LinearLayout concernoldLayout;
	AppContext app;
	FamilyListAdapter adapter;
	Handler refreshHandler;
	ImageView iconView;
	MemberInfo current;
	int position;
	String label;
	List<MemberInfo> memberList;
	LinearLayout noDataLayout;
	String name;
	/**
	 * Static, so its value is shared by every instance of this activity and outlives any single
	 * one.
	 */
	static boolean initialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.concernold);
		// Must run before initViews: initListView hands adapterHandler to the adapter, and that
		// field stays null until it is set here.
		initFields();
		initViews();
		// Runs last because the workers it starts are given handlers and views that exist only
		// after the two calls above.
		loadData();
	}

	/**
	 * Each call starts a fresh thread; isInitial, id and token go straight to ConcernOldFetchTask.
	 */
	private void fetchData(boolean isInitial, int id, String token) {
		Thread thread = new Thread(new ConcernOldFetchTask(this, id, token, isInitial));
		thread.start();
	}

	private void initFields() {
		app = (AppContext) getApplication();
		loadHandler = new ConcernOldLoadHandler(this);
		adapterHandler = new ConcernOldAdapterHandler(this);
	}

	// True when more than 40% of the characters that are neither letters nor
	// digits fall outside the CJK and punctuation blocks
	public static boolean isChineseText(final String name) {
		// Whitespace is stripped first, and punctuation next, so only the remaining characters are
		// counted. Example: "a+b" keeps all three characters, skips 'a' and 'b' as letters, and
		// counts '+' (Basic Latin) in both totals, so 1/1 > 0.4 gives true.
		Pattern pattern = Pattern.compile("\\s*|\t*|\r*|\n*");
		Matcher mat = pattern.matcher(name);
		String realName = mat.replaceAll("");
		realName = realName.replaceAll("\\p{P}", "");
		realName = realName.trim();
		boolean isChinese = false;
		float chinesecharnum = 0;
		float charnum = 0;
		for (int i = 0; i < realName.toCharArray().length; i++) {
			char c = realName.toCharArray()[i];
			if (Character.isLetterOrDigit(c)) {
				// 按字母或数字计算
			} else {
				if (isChineseChar(c)) {
					// 中文
				} else {
					// chinesecharnum counts characters whose block is not in isChineseChar's list;
					// charnum counts every character that is neither a letter nor a digit.
					chinesecharnum++;
				}
				charnum++;
			}
		}
		// When nothing is counted, charnum is 0 and 0f/0f is NaN, so the comparison is false and
		// text such as "a b!" returns false.
		if (chinesecharnum / charnum > 0.4) {
			isChinese = true;
		}
		return isChinese;
	}

	/**
	 * True for six Unicode blocks: the base CJK ideographs, the CJK compatibility ideographs,
	 * Extension A, General Punctuation, CJK Symbols and Punctuation, and the halfwidth/fullwidth
	 * forms.
	 */
	private static boolean isChineseChar(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		if (((ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
				|| (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
				|| (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
				|| (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION)
				|| (ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) || (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS))) {
			return true;
		}
		return false;
	}

	private void initViews() {
		headerView = ((HeaderView) findViewById(R.id.headview));
		headerView.setTitleText("关爱老人");
		headerView.setHeaderViewListener(this);
		initListView();
		addLayout = (LinearLayout) findViewById(R.id.add_layout);
		btnAddLayout = (LinearLayout) findViewById(R.id.btnAdd);
		// Both add views route to onClick, which treats them as the same case.
		addLayout.setOnClickListener(this);
		btnAddLayout.setOnClickListener(this);
		// These three layouts are looked up and stored here; this class sets no listener on them.
		noDataLayout = (LinearLayout) findViewById(R.id.layoutNodata);
		lessFamilyAddLayout = (LinearLayout) findViewById(R.id.less_family_add);
		concernoldLayout = (LinearLayout) findViewById(R.id.concernold_layout);
	}

	private void initListView() {
		// items comes from a field initializer, so it already holds an empty list here even though
		// it is declared further down.
		adapter = new FamilyListAdapter(this, items, R.layout.concernold_list_item);
		footerView = getLayoutInflater().inflate(
				R.layout.concernold_listview_footer, null);
		footerView.setOnClickListener(this);
		familyList = ((ListView) findViewById(R.id.lv_family_list));
		familyList.setDividerHeight(0);
		// The footer is added before setAdapter, which ListView requires on older Android
		// releases; its clicks go to onClick.
		familyList.addFooterView(footerView);
		familyList.setAdapter(adapter);
		// adapterHandler is non-null here only because initFields ran earlier.
		adapter.setHandler(adapterHandler);
		familyList.setOnItemClickListener(new ConcernOldItemClickListener(this));
	}

	List<MemberInfo> items = new ArrayList<MemberInfo>();

	Handler loadHandler;

	Handler adapterHandler = null;

	/**
	 * Sent as the "fs_id" extra to the add-person screen; starts at 0 and is not changed in this
	 * class.
	 */
	int familyId = 0;

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	private void loadData() {
		// Kept in a field because onActivityResult passes the same handler when it reloads the
		// list.
		refreshHandler = new ConcernOldRefreshHandler(this);
		// Page type 1 marks the first load; the reload after an add uses 2.
		loadList(0, refreshHandler, 1);
		startTask(loadHandler, 2);
	}

	List<AdItem> pageViews = new ArrayList<AdItem>();

	private int currentPage = 0;

	AdItem adItem = new AdItem();

	/**
	 * The worker receives userId before userToken, which is not the order of this method's
	 * parameters.
	 */
	final void requestData(int userToken, int type, String addQuota,
			Handler handle, int userId) {
		new ConcernOldRequestThread(this, userId, userToken, type, addQuota, handle).start();
	}

	/**
	 * Starts a new list worker on each call; only pageType and the handler reach
	 * ConcernOldListThread.
	 */
	private void loadList(int userId, Handler handle, int pageType) {
		new ConcernOldListThread(this, pageType, handle).start();
	}

	class PageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
		}

	}

	private String yanglaoTag = "miao_old_bt_yanglao";
	private String baoxianTag = "miao_old_bt_baoxian";
	private String tijianTag = "miao_old_bt_tijian";
	private String addTag = "miao_old_btadd";

	@Override
	public void onClick(View v) {
		// The footer and any other view fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.bt_fanhui:
			finish();
			break;
		case R.id.add_layout:
		case R.id.btnAdd:
			Intent intent = new Intent(this, FamilyAddpersonActivity.class);
			intent.putExtra("fs_id", familyId);
			// Request code 4 is the one onActivityResult checks before it reloads the list.
			startActivityForResult(intent, 4);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed add leaves the list as it was; only RESULT_OK together with code 4
		// reloads.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 4:
				loadList(0, refreshHandler, 2);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Kept in step with onResume so both analytics SDKs see matching pause and resume calls.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	/**
	 * Built at construction time, before onCreate, with this activity passed in.
	 */
	Handler updateHandler = new ConcernOldUpdateHandler(this);

	/**
	 * Runs ConcernOldBackgroundTask on its own new thread on each call.
	 */
	private void startBackgroundTask() {
		Thread backgroundThread = new Thread(new ConcernOldBackgroundTask(this));
		backgroundThread.start();
	}

	private Timer timer;
	private ImageView arrowView;
	private HeaderView headerView;

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}

	/**
	 * The worker takes the token before the handler; loadData calls this with loadHandler and
	 * token 2.
	 */
	final void startTask(Handler handle, int token) {
		new ConcernOldTaskThread(this, token, handle).start();
	}

}
