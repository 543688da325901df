/*
 * Shows a single detail page whose body is HTML rendered in a WebView, with a title and a subtitle
 * above it. onCreate runs three steps in order: it reads the login info and intent extras, binds
 * the views and configures the WebView, then creates a LoadHandler and starts a LoadThread.
 * showContent fills the three views from the first entry of newsList. It reads newsList without a
 * null check, so the list must be set before it is called.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.TagItem;
import net.torvero.app.AppContext;

public class Direct_Description2 extends BaseActivity {

    private ImageLoader2 dataHolder;
    private static final String TAG = "Direct_Description2";
    private ListView listView;
    private TextView tt_title;
    private ImageButton bt_fanhui;
    Bundle extras;
    
    WebView tv_guide_content;
    Handler handler;

    private int pageCount;
    private boolean isFirstLoad = true;
    private UserInfo user;
    
    private List<TagItem> tagList;
    List<CommentItem> newsList;
   
    AppContext appContext;
    private TextView tt_texttitle;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_description);

        // The order matters: startLoading creates the handler and starts the thread, and the views
        // it may fill have to exist by then.
        initData();
        initViews();
        startLoading();
        
    }
    
    
    public void initData() {
    	
        appContext = (AppContext) getApplication();
        user = appContext.getLoginInfo();
         
        
        Intent intent = this.getIntent();
        // When the intent carries no extras, extras stays null.
        if (intent.getExtras() != null) {
            extras = intent.getExtras();
        }
    }

     
    public void initViews() {
    	 bt_fanhui = (ImageButton) findViewById(R.id.bt_fanhui);
         bt_fanhui.setOnClickListener(new BackClickListener2(this));
         
         tt_title = (TextView) findViewById(R.id.tt_title);
         tt_texttitle = (TextView) findViewById(R.id.tt_texttitle);
         tv_guide_content = (WebView) this.findViewById(R.id.tv_guide_content);
         // JavaScript is off, so the body HTML is shown as static markup. Zoom is enabled with the
         // built-in controls, and the default font size is 15.
         tv_guide_content.getSettings().setJavaScriptEnabled(false);
         tv_guide_content.getSettings().setSupportZoom(true);
         tv_guide_content.getSettings().setBuiltInZoomControls(true); 
         tv_guide_content.getSettings().setDefaultFontSize(15);
    }

    
    // 显示详细信息
    
    
    public void showContent() {
        
        // Only the first item is shown. An empty list leaves the title, subtitle and WebView as
        // they were.
        if (newsList.size()>0) {
        	
        	// The HTML string is loaded directly as UTF-8 text/html, with a null base URL and a
        	// null history URL.
        	tv_guide_content.loadDataWithBaseURL(null, newsList.get(0).getValue("content"), "text/html", "utf-8", null);
        	tt_title.setText(newsList.get(0).getValue("newstitle"));	
        	tt_texttitle.setText(newsList.get(0).getValue("classnavicontent"));
        }

    }
    

    public void startLoading() {
        // The handler is assigned before the thread starts, so the background work always finds it
        // set.
        handler = new LoadHandler(this);
        loadInBackground();
    }

    // 在一个线程里为显示准备好数据
    
    private void loadInBackground() {
        new LoadThread(this).start();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		// The analytics pause here pairs with the resume call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
