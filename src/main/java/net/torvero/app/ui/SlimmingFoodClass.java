/*
 * Lists the foods of one category passed in by Intent. onCreate reads the extras, shows classname
 * as the title and fills the search box with the incoming keyword, then loadData creates the
 * handler and starts a page-1 search. Each search runs on a new SlimmingFoodClassSearchThread, and
 * that thread, the handler and the list listeners all receive this activity, so they share
 * foodList, page and itemCount. The first search uses an empty keyword, because initViews clears
 * the field after copying it into the box; later searches use the box's text.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

/**
 * 
 * @msgName 瘦身食材库
 * 
 */

public class SlimmingFoodClass extends BaseActivity implements OnClickListener,OnHeaderViewListener{
	private int totalCount;
	private ImageButton queryButton;
	PullToRefreshListView listView;
	net.velsaro.app.adapter.SlimmingFoodClassAdapter foodAdapter;
	private EditText keywordInput;
	private UserInfoBean userInfo;
	String className;
	Intent intent;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	int footerState;
	String foodId ;
	String lastKeyword = "";
    String keyword = "";
    Handler handler = null;
    /**
     * Shared by reference with foodAdapter; change it in place so the list keeps showing it.
     */
    List<CommentItem> foodList = new ArrayList<CommentItem>();
    int page = 0;
    int itemCount = 0;
    
    private HeaderView headerView;
    AppContext appContext;
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported as handled and closes the screen; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.slimming_foodclass);
		// Order matters: initConfig reads the extras that initViews shows, and initViews clears
		// keyword before loadData searches with it.
		initConfig();
		initViews();
		loadData();
	}
	
	@SuppressLint("NewApi")
	public void initConfig(){
	    appContext=(AppContext) getApplication();
	    userInfo=UserInfoBean.getInstance();	    
    	intent = getIntent();
    	foodId = intent.getStringExtra("foodid");
    	className = intent.getStringExtra("classname");
    	// If the extra is missing, concatenating null gives the four-letter text null, which
    	// initViews then puts in the search box.
    	keyword = "" + intent.getStringExtra("keyword");
    	if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
	}
	
	public void initViews(){
    	queryButton = (ImageButton) findViewById(R.id.query_btn);
    	queryButton.setOnClickListener(this);
    	headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText(className);
		headerView.setHeaderViewListener(this);
		keywordInput = (EditText) findViewById(R.id.et_keyword);
		keywordInput.setText(keyword + "");
		// Cleared after being shown, so the page-1 search in loadData is sent with "" rather than
		// the incoming keyword.
		keyword = "";
		foodAdapter = new net.velsaro.app.adapter.SlimmingFoodClassAdapter(SlimmingFoodClass.this, foodList,R.layout.slimmingfoodclass_list);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView = (PullToRefreshListView)findViewById(R.id.lv_users_list);
	    listView.addFooterView(footerView);
	    listView.setAdapter(foodAdapter);
	    listView.setOnScrollListener(new SlimmingFoodClassScrollListener(this));
		listView.setOnRefreshListener(new SlimmingFoodClassRefreshListener(this)); 
		listView.setOnItemClickListener(new SlimmingFoodClassItemClickListener(this));
	}
    @Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.bt_fanhui:
			this.finish();			
			break;
		case R.id.query_btn:		
			userInfo.update(SlimmingFoodClass.this);
			keyword = keywordInput.getText().toString();
			// Whitespace-only input shows the toast; any other input is searched untrimmed.
			if(keyword.trim().equals("")){
				Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			}else{				
		    	// Reset to 0 and then incremented, so a new search always asks for page 1 and
		    	// starts the item count from zero.
		    	page = 0;
		    	itemCount = 0;
		    	page++;
		        searchFoods(keyword, page, handler, 1);
		    }
			break;
		}
	}
    
    private void loadData() {
        // Created before the first search so the handler field is set before any query click can
        // pass it on.
        handler = new SlimmingFoodClassHandler(this);
    	itemCount = 0;
    	page = 0;
    	page++;
        searchFoods(keyword, page, handler, 1);
    }
    
    /**
     * Each call starts a separate thread; a search already running is not stopped, so two quick
     * queries run side by side.
     */
    final void searchFoods(final String query, final int page, Handler handler,
            final int mode) {
        new SlimmingFoodClassSearchThread(this, mode, query, page, handler).start();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
		
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};


	@Override
	public void onMenuClick() {		
	}


	@Override
	public void onReturnClick() {
		this.finish();		
	}
	
}
