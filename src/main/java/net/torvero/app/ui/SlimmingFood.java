/*
 * Shows a searchable food list. onCreate sets things up and builds the views, then loadData
 * creates the handler and starts a background category fetch. The query button starts a keyword
 * search on its own thread. The fetch and search threads, the handler and the scroll, refresh and
 * item-click listeners all receive this activity, so they share its package-visible state such as
 * foodList, page, itemCount and viewState, which also decides what the header back button does.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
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

public class SlimmingFood extends BaseActivity implements OnClickListener,OnHeaderViewListener{
	private int totalCount;
	private ImageButton queryButton;
	EditText keywordInput;
	PullToRefreshListView resultList;
	net.velsaro.app.adapter.SlimmingFoodClassAdapter classAdapter;
	net.velsaro.app.adapter.SlimmingFoodAdapter foodAdapter;
	private UserInfoBean userInfo;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	String pendingKeyword = "";
    String keyword = "";
    Handler handler = null;
    /**
     * Passed by reference to both adapters, so it has to be changed in place; assigning a new list
     * here would leave the adapters on the old one.
     */
    List<CommentItem> foodList = new ArrayList<CommentItem>();
    int page = 0;
    int itemCount = 0;
    int loadState;
    int viewState = 1; // back button: 1 finishes, 2 goes back to the start list
    
    private HeaderView headerView;
    AppContext appContext;
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Hardware back closes the screen whatever viewState holds; only the header button
			// looks at viewState.
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    
    @SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.slimming_food);
		// loadData runs last so the views and adapters exist before any background work starts,
		// and so the handler field is non-null before any click can reach fetchClasses or
		// searchFoods.
		initConfig();
		initViews();
		loadData();
	}
	
	@SuppressLint("NewApi")
	public void initConfig(){
	    appContext=(AppContext) getApplication();
	    userInfo=UserInfoBean.getInstance();
	    // permitAll disables StrictMode thread-policy checks on API levels above 9, so disk or
	    // network work on the main thread is not flagged.
	    if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
	}
	
	public void initViews(){
    	queryButton = (ImageButton) findViewById(R.id.query_btn);
		keywordInput = (EditText) findViewById(R.id.et_keyword);
		queryButton.setOnClickListener(this);
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("瘦身食材库");
		headerView.setHeaderViewListener(this);
		classAdapter = new net.velsaro.app.adapter.SlimmingFoodClassAdapter(SlimmingFood.this, foodList,R.layout.slimmingfoodclass_list);
		foodAdapter = new net.velsaro.app.adapter.SlimmingFoodAdapter(SlimmingFood.this, foodList,R.layout.slimmingfood_list);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        resultList = (PullToRefreshListView)findViewById(R.id.lv_users_list);
	    resultList.addFooterView(footerView);
	    resultList.setAdapter(foodAdapter);
	    resultList.setOnScrollListener(new SlimmingFoodScrollListener(this));
		resultList.setOnRefreshListener(new SlimmingFoodRefreshListener(this)); 
		resultList.setOnItemClickListener(new SlimmingFoodItemClickListener(this));
	}
    @Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.bt_fanhui:
			// From state 2 the list goes back to the categories and the state becomes 4; from
			// state 1 the screen closes. Other states, such as 3 after a query from state 1 or 4
			// set here, make this click do nothing.
			if(viewState == 2){
				viewState = 4;
				fetchClasses(handler, "", 1);
			}else if(viewState == 1){
				this.finish();			
			}
			break;
		case R.id.query_btn:		
			userInfo.update(SlimmingFood.this);
			keyword = keywordInput.getText().toString();
			// Only whitespace counts as empty: "  " shows the toast, but " egg " is searched
			// untrimmed.
			if(keyword.trim().equals("")){
				Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			}else{
				// State 2 is left unchanged, so back still reloads the categories after a further
				// search.
				if(viewState==1){
					viewState = 3;							
				}
				itemCount = 0;
		        page = 1;
				searchFoods(keyword, page, handler, 1);
			}
			break;
		}
		
	}
    
    private void loadData() {
        handler = new SlimmingFoodHandler(this);
        fetchClasses(handler, "", 1);
    }
    
    final void fetchClasses(Handler handler, final String keyword,
            final int mode) {
        new SlimmingFoodFetchClassesThread(this, mode, handler).start();
    }

    final void searchFoods(final String query, final int page, Handler handler,
            final int mode) {
        new SlimmingFoodSearchThread(this, mode, query, page, handler).start();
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
