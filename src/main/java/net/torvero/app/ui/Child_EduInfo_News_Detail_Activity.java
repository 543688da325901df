/*
 * Shows one news item with its comment list. The item's title, image and HTML body live in a
 * header view above the comments, and a loading dialog covers the screen while the detail loads.
 * onCreate reads the "id" extra and wires the views, handing commentList to both the adapter and
 * ListScrollLoader. It then starts one thread for the detail and one for the first comment page.
 * The comment button either opens the input box with the keyboard or sends a logged-out user to
 * UserLogin. The commit button checks the network and requires non-blank text before submitComment
 * starts a NewsCommentSender thread. The menu button checks WeChat availability and connectivity.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class Child_EduInfo_News_Detail_Activity extends BaseActivity implements HeaderView.OnHeaderViewListener, View.OnClickListener{
	private IWXAPI wxApi;
	TextView newsTitleView;
	TextView commentNumView;
	WebView contentWebView;
    ImageView newsImageView;
    private HeaderView headerView;
    private ListView commentListView;
    private CommentListAdapter commentAdapter;
    ListScrollLoader commentHelper;
    
    private Button commentButton;
    private Button commitButton;
    private LinearLayout commentInputLayout;
    EditText commentEdit;
    
    /**
     * newsId comes from the "id" extra and defaults to 0.
     */
    int newsId;int pageSizeValue;
    AppContext appContext;
    ProgressDialog loadingDialog;
    ImageLoader2 imageLoader;
    
    ArrayList<Comment> commentList = new ArrayList<Comment>();
    ArrayList<Comment> replyList = new ArrayList<Comment>();
    
    boolean isLoading = false;
	/**
	 * Holds the last requested comment page; it is pre-incremented before the first fetch, so the
	 * first page requested is 1.
	 */
	int pageIndex = 0;
	
	private final int msgCodeOne = 1;
    private final int msgCodeTwo = 2;
    private final int msgCodeThree = 3;
    private final int msgCodeFour = 4;
    private final int msgCodeFive = 5;
    private final int msgCodeSix = 6;
    private final int msgCodeSeven = 7;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_edu_info_news_detail_layout);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		appContext = (AppContext)getApplicationContext();
		newsId = getIntent().getIntExtra("id", 0);
		// ProgressDialog.show already displays the dialog; fetchDetail calls show again on the
		// same instance.
		loadingDialog = ProgressDialog.show(this, null, "正在加载");
        loadingDialog.setCanceledOnTouchOutside(false);
		imageLoader = new ImageLoader2();
		
		headerView = (HeaderView)findViewById(R.id.headview);
        headerView.setTitleText("资讯详情");
        headerView.setHeaderViewListener(this);
        commitButton = (Button)findViewById(R.id.commit_tv);
        commitButton.setOnClickListener(this);
        
        commentButton = (Button)findViewById(R.id.btn_comment_commit);
        commentButton.setOnClickListener(this);
        commentInputLayout = (LinearLayout)findViewById(R.id.write_comment_parent);
        commentEdit = (EditText)findViewById(R.id.et_comment);
		
		commentListView = (ListView)findViewById(R.id.comment_lv);
		
		
		// The header must be added before setAdapter below, because older ListView versions reject
		// addHeaderView once an adapter is set.
		initHeader();
		commentAdapter = new CommentListAdapter(this,commentList);
		commentHelper = new ListScrollLoader(this, commentListView, commentAdapter, commentList);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnScrollListener(new NewsCommentScrollListener(this));
		
		
		fetchDetail();
		// The detail and the first comment page load in parallel on separate threads; nothing here
		// fixes which finishes first.
		fetchComments(++pageIndex);
		
	}
	
	Handler handler = new NewsDetailHandler(this);

	private void initHeader(){
    	LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.child_detail_lv_header, null);
		newsTitleView = (TextView)v.findViewById(R.id.news_title);
		contentWebView = (WebView)v.findViewById(R.id.news_content);
		// Sets the default text encoding the WebView uses for the news body.
		contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		commentNumView = (TextView)v.findViewById(R.id.news_comment_num);
		newsImageView = (ImageView)v.findViewById(R.id.news_image);
		commentListView.addHeaderView(v);
    }

	private void fetchDetail() {
		loadingDialog.show();
		new Thread(new NewsDetailLoader(this)).start();
    }
    
    final void fetchComments(final int pageIndex){
    	new Thread(new NewsCommentLoader(this, pageIndex)).start();
    }
    

	@Override
	public void onMenuClick() {
		// Both WeChat checks must pass before the network is tested; otherwise the user is told
		// WeChat is missing or unusable.
		if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()){
			if(!appContext.isNetworkConnected()) {
				DensityUtils.showToast(this, "网络连接不可用，请稍后再试");
			}
        } else {
          DensityUtils.showToast(this, "未安装微信或者微信不可用");
        }
	}

	@Override
	public void onReturnClick() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comment_commit:
			// Logged-in users get the inline editor in place of the button, with focus and the
			// soft keyboard; others are sent to the login screen and the editor stays hidden.
			if(appContext.isLogin()){
				commentButton.setVisibility(View.GONE);
				commentInputLayout.setVisibility(View.VISIBLE);
				commentEdit.setFocusable(true);
				commentEdit.requestFocus();
				((InputMethodManager) commentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(commentEdit, 0);
			}else{
				Intent intent = new Intent();
				intent.setClass(Child_EduInfo_News_Detail_Activity.this,
						UserLogin.class);
				startActivity(intent);
			}
			break;
			
		case R.id.commit_tv:
			if(!appContext.isNetworkConnected()) {
				DensityUtils.showToast(this, "网络连接不可用，请稍后再试");
				break;
			}
			
			// Whitespace-only text counts as empty, so "   " shows the empty-input toast and
			// nothing is sent.
			if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
				DensityUtils.showToast(this,"输入为空，请输入有效内容");
			} else {
				submitComment();
				// The editor is hidden right after the sender thread starts, without waiting for
				// its result.
				commentInputLayout.setVisibility(View.GONE);
				commentButton.setVisibility(View.VISIBLE);
			}
			break;

		}
	}

	private void submitComment() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		new Thread(new NewsCommentSender(this)).start();
	}
}
