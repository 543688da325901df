/*
 * Searches users so they can be added to a family. The family id comes from the intent; the list,
 * footer and search button are set up next. Searches run on UserLoadThread and report to
 * searchHandler with what code 1 for the initial search or 2 for the button. searchHandler is
 * created in searchUsers, so that method must run before the button can send a request, and
 * onCreate calls it last.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.adapter.FamilyUserListAdapter;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class FamilyAddmeberActivity extends BaseActivity  {
	private ImageButton backButton;
	private ImageButton searchButton = null;
	EditText keywordEdit = null;
	String keyword = "" ;
	List<UserInfo> users = new ArrayList<UserInfo>();
	private UserInfo user ;
	Handler searchHandler = null;
	Handler listHandler = null;
	/**
	 * Read from the fs_id extra; initData needs the intent to carry extras.
	 */
	int familyId = 0;
	/**
	 * Starts at 1, and both the initial and the button search pass it.
	 */
	int pageIndex = 1;
	int pageType = 0 ;
	AppContext app;
	PullToRefreshListView listView;
	FamilyUserListAdapter adapter;
	
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	int pageCount;

	long lastLoadTime = 0;
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN: // 向下
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER: // 确定键enter
			break;
		case KeyEvent.KEYCODE_BACK: // 返回键
			finish();
			return true;
		case KeyEvent.KEYCODE_VOLUME_UP: // 增大音量键
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN: // 减小音量键
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_addmeber);
		// initData comes first because initList needs app and listHandler; searchUsers comes last
		// because it uses the footer views.
		initData();
        initViews();
        searchUsers();
		
	}
	
	public void initData(){
		app = (AppContext)this.getApplication();
		user = app.getLoginInfo();	
		familyId = getIntent().getExtras().getInt("fs_id");
		// Passed to the adapter in initList, so it must exist before initViews.
		listHandler = new ListHandler(this);
	}
	
    public void initViews(){
    	backButton = (ImageButton) this.findViewById(R.id.bt_fanhui);
		backButton.setOnClickListener(backClickListener(backButton,1));
		
		searchButton = (ImageButton) this.findViewById(R.id.bt_search);
		searchButton.setOnClickListener(new SearchClickListener());
		
		keywordEdit = (EditText)this.findViewById(R.id.et_keyword);
		initList();

    }
    
    private View.OnClickListener backClickListener(final ImageButton button,
			int position) {

		return new AddMemberBackListener(this,position);

	}
    
    private void initList(){
    	adapter = new FamilyUserListAdapter(this,users, R.layout.family_am_userlist_item);

		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

		listView = (PullToRefreshListView) findViewById(R.id.lv_users_list);
		// The footer is added before setAdapter, as ListView needs on older platform versions.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		adapter.setHandler(listHandler);
		adapter.setUserId(app.getLoginUid());
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnRefreshListener(new ListRefreshListener(this));

    }
    
    private void searchUsers() {
    	searchHandler = new SearchResultHandler(this);
    	
		// With no keyword, the footer shows the empty text, the list tag is set to 4 and no
		// request is sent.
		if(keyword.trim()==null || keyword.trim()=="") {
			footerProgress.setVisibility(View.GONE);
			listView.setTag(4);
			footerText.setText(R.string.load_empty);
			return;
		}	

		// what code 1 marks the initial search.
		requestUsers(keyword,  pageIndex,searchHandler, 1);
		
	}
	
	final void requestUsers(String keywords,int page,
			Handler handler, int what) {
		// Results come back through the given handler with the given what code.
		UserLoadThread thread = new UserLoadThread(this, what,
				 keywords, page, handler);
		thread.start();
	}
	
	final void loadMoreUsers(int page,
			Handler handler, int what) {
		// Like requestUsers but without a keyword, for paging.
		LoadMoreThread thread = new LoadMoreThread(this, what,
				page, handler);
		thread.start();
	}
	
	class SearchClickListener implements View.OnClickListener  {
		@Override
		public void onClick(View v) {
			if(v==searchButton ){
				keyword = keywordEdit.getText().toString();
				// Blank-only input is refused by checking the trimmed text, while keyword keeps
				// the untrimmed input.
				if(!keywordEdit.getText().toString().trim().equals("")){
					requestUsers(keyword,  pageIndex,searchHandler, 2);
				}
				else{
					Toast.makeText(FamilyAddmeberActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
				}
			}	
		}
		
	}
	
	
	
}
