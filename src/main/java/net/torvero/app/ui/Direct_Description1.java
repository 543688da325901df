/*
 * Shows one guidance article in a WebView. onCreate reads the intent extras, sets up the header
 * and WebView, then creates GuideDescriptionHandler and starts GuideDescriptionLoadThread with
 * this activity. showContent takes the first entry of contents. It fills the WebView from its
 * "content" value, the header title from "newstitle" and the text line from "classnavicontent".
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.List;

import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class Direct_Description1 extends BaseActivity implements HeaderView.OnHeaderViewListener
{
	private static final String TAG = "Direct_Description2";
	List<CommentItem> contents;
	WebView webView;
	AppContext appContext;
	private UserInfo currentUser;
	Bundle extras;
	Handler handler;

	private HeaderView headerView;
	private TextView textTitle;
	private ListView list;
	private List<CommentItem> items;
	private int position;
	private boolean firstLoad = true;

	private ImageLoader2 imageLoader;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.direct_description);
		initData();
		initViews();
		initHandler();
	}

	public void initData()
	{
		appContext = (AppContext) getApplication();
		currentUser = appContext.getLoginUser();
		Intent intent = getIntent();
		// extras stays null when the intent carries none, so any reader of it must allow for that.
		if (intent.getExtras() != null)
			extras = intent.getExtras();
	}

	public void initViews()
	{
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setHeaderViewListener(this);
		textTitle = (TextView) findViewById(R.id.tt_texttitle);
		webView = (WebView) findViewById(R.id.tv_guide_content);
		// The article HTML is rendered with scripts off and pinch zoom with built-in controls
		// allowed.
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultFontSize(15);
	}

	public void showContent()
	{
		 // contents must be assigned before this runs. An empty list leaves the page, title and
		 // text line unchanged.
		 if(contents.size()>0){
			 // Only the first item is shown. With a null base URL, relative links in the HTML have
			 // nothing to resolve against.
			 webView.loadDataWithBaseURL(null, contents.get(0).getValue("content"), "text/html", "utf-8", null); 
			 headerView.setTitleText(contents.get(0).getValue("newstitle"));
			 textTitle.setText(contents.get(0).getValue("classnavicontent"));
		 }
	}

	public void initHandler()
	{
		// The handler is assigned before the load thread starts, so it is already set for anything
		// that reaches it through this activity.
		handler = new GuideDescriptionHandler(this);
		loadContent();
	}
	private void loadContent()
	{
		new GuideDescriptionLoadThread(this).start();
	}
	@Override
	public void onReturnClick()
	{
		finish();  
	}
	@Override
	public void onMenuClick()
	{   
		
	}
}
