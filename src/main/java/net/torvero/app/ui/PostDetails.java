/*
 * Shows one post or topic, chosen by the fsArtId and fsType intent extras, as a pull-to-refresh
 * list whose header is built from the shared details JSON. Network work runs on new threads, each
 * running a helper task that is given this activity. updateViews turns details into the header,
 * counters and moderation controls. onCreate builds the comment, report and stick dialogs and the
 * classify and share popups, and registers a share receiver that onDestroy unregisters. onClick
 * sends each tap to a dialog, popup, login prompt or background task.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.PostListAdapter;
import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.PopupMenuWindow;
import net.torvero.app.AppContext;
import net.torvero.util.ImageHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子详情
 *
 */
public class PostDetails extends BaseActivity {
	private static final int LIMIT = 150;

    PullToRefreshListView refreshListView;
    /**
     * Seconds since the epoch, not milliseconds. updateViews reads it from refresh_time, or uses
     * the current time, and uses it for the last-updated label and the staleness check.
     */
    private long refreshTime;
    private ListView listView;
    private View headerView;

    TextView titleText;
    private LinearLayout titleLayout;
    PopupMenuWindow classifyPopup;

    private LinearLayout controllerLayout;
    private TextView topText;
    private TextView essenceText;
    private TextView noticeText;
    private TextView nickText;
    private TextView fsNameText;
    private TextView articleTitleText;
    private TextView timeText;
    private WebView contentWebView;

    private TextView contentText;
    private ImageView[] picViews;
    private TextView likeText;
	private TextView likeMoreText;

    private TextView commentText;
    private TextView collectText;
    private TextView reportText;
	private ImageButton shareButton;
    PopupMenuWindow sharePopup;
    
    TextView topButton;
    TextView essenceButton;

    PostListAdapter adapter;
    /**
     * Formats the pull-to-refresh last-updated label as month-day hour:minute.
     */
    private SimpleDateFormat fmtDate = new SimpleDateFormat("MM-dd HH:mm");
    AppContext appContext;

    /** 帖子详情 */
    JSONObject details = new JSONObject();
    private ImageView[] loverViews;
    private ImageView iconView;
    private ImageHelper imageUtil;
    /**
     * Static, so one value is shared by every instance of this activity. updateViews sets it from
     * mem_yi_shoucang on each pass.
     */
    private static boolean canCollect = false;
    /** 帖子一共九张图片 */
    int[] picIds = new int[] { R.id.post_iv_one, R.id.post_iv_two, R.id.post_iv_three,
            R.id.post_iv_four, R.id.post_iv_five, R.id.post_iv_six,
            R.id.post_iv_seven, R.id.post_iv_eight, R.id.post_iv_nine };
    /** 喜欢的头像一共五张图片 */
    private int[] likeIds = new int[] { R.id.post_iv_like_one, R.id.post_iv_like_two,
            R.id.post_iv_like_three, R.id.post_iv_like_four, R.id.post_iv_like_five };
    /**
     * updateViews turns on pull-to-load only when details reports a pagesize larger than this
     * value.
     */
    int pageSize = 1;
    int pageIndex = 0;
    int fsArtId;
    private int fsType;
    private ImageLoader2 bitmapLoader;
    
    Dialog reportDialog;
    Dialog stickDialog;
    Dialog commentDialog;
    EditText commentInput;
    Button sendButton;
    
    static boolean isLoaded = false;
    static boolean isRefreshing = false;
    
    /**
     * Both report fields are reset to 0 each time onClick opens the report dialog, so no earlier
     * choice carries over.
     */
    int reportReason = 0;
    int reportSubReason = 0;
	IWXAPI wxApi;
    /**
     * Counts the automatic refreshes started by updateViews for stale data. The counter lives in
     * this instance, so a new activity starts again at zero.
     */
    private int refreshCount = 0;
    Handler handler = new PostDetailsHandler(this);

    /** Lets the helper classes of this screen start toggleTop. */
    static void requestToggleTop(PostDetails postDetails, int isTop) {
        postDetails.toggleTop(isTop);
    }

    /** 加载获取评论线程 */
    private void loadComments(String stringExtra) {
    	// Runs LoadCommentsTask on its own thread, with the given string passed through unchanged.
    	Thread commentThread = new Thread(new LoadCommentsTask(this, stringExtra));
    	commentThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// The loader is given the decoded logo_default1 bitmap. The same drawable is set directly
		// on like avatars that have no picture.
		bitmapLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.logo_default1));

		Intent intent = getIntent();
		// Both extras default to 0 when missing. fsType 0 selects the full post view with author
		// and moderation fields; any other value changes the title and the header layout.
		fsArtId = intent.getIntExtra("fsArtId", 0);
		fsType = intent.getIntExtra("fsType", 0);

		setContentView(R.layout.post_details_frame);

		refreshListView = (PullToRefreshListView) findViewById(R.id.post_pulllistview);
		refreshListView.setOnRefreshListener(new PostRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(getResources().getDrawable(R.color.black_e5));
		listView.setSelector(R.color.transparent);
		listView.setDividerHeight(1);
        // The first list load starts before the bottom bar views are looked up. It runs on another
        // thread, so onCreate does not wait for it.
        loadList(false, 131073);

		likeText = (TextView) findViewById(R.id.post_tv_like);
		commentText = (TextView) findViewById(R.id.post_tv_comment);
		collectText = (TextView) findViewById(R.id.post_tv_collect);
		reportText = (TextView) findViewById(R.id.post_tv_report);

		titleText = (TextView) findViewById(R.id.post_tv_title);
		titleLayout = (LinearLayout) findViewById(R.id.post_ll_title);
		// Topic views get a fixed title, a non-clickable title bar and a hidden arrow, so the
		// classify menu is not offered from the title.
		if(fsType!=0){
            // 非帖子显示专题详情
			titleText.setText("专题详情");
			titleLayout.setClickable(false);
			findViewById(R.id.post_iv_arrow).setVisibility(View.GONE);
		}
		
		// Full-width dialog pinned to the bottom of the screen. Cancelling it by back or outside
		// touch only hides it.
		commentDialog = new Dialog(PostDetails.this, R.style.TransparentDialog);
		commentDialog.setContentView(R.layout.comment_input_item);
		commentDialog.setCancelable(true);
		commentDialog.setCanceledOnTouchOutside(true);
		commentDialog.setOnShowListener(new CommentDialogShowListener(this));
		Window commentInputWindow = commentDialog.getWindow();
		commentInputWindow.getAttributes().width = LayoutParams.FILL_PARENT;
		commentInputWindow.setGravity(Gravity.BOTTOM);
		commentInput = (EditText) commentDialog.findViewById(R.id.comment_edit_input);
		// onClick shows this dialog and then calls requestFocus, which reaches this listener and
		// forces the soft keyboard up.
		commentInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					InputMethodManager imm =
							(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				}
			}
		});
		sendButton = (Button) commentDialog.findViewById(R.id.comment_btn_send);
		sendButton.setOnClickListener(new SendCommentClickListener(this));
		
		// The five report options, cancel included, share one listener, which must tell them apart
		// by view id.
		reportDialog = new Dialog(PostDetails.this, R.style.halfTransparentDialog);
		reportDialog.setContentView(R.layout.report_dialog);
		reportDialog.setCancelable(true);
		reportDialog.setCanceledOnTouchOutside(true);
		Window reportWindow = reportDialog.getWindow();
		reportWindow.getAttributes().width = LayoutParams.FILL_PARENT;
		reportWindow.setGravity(Gravity.BOTTOM);
		ReportClickListener reportListener = new ReportClickListener(this);
		reportDialog.findViewById(R.id.report_tv_advertisement).setOnClickListener(reportListener);
		reportDialog.findViewById(R.id.report_tv_erotic).setOnClickListener(reportListener);
		reportDialog.findViewById(R.id.report_tv_abuse).setOnClickListener(reportListener);
		reportDialog.findViewById(R.id.report_tv_unconcerned).setOnClickListener(reportListener);
		reportDialog.findViewById(R.id.report_tv_cancel).setOnClickListener(reportListener);
		
		// onClick shows this dialog only when the post already has is_top 1. Otherwise it starts
		// toggleTop(1) directly.
		stickDialog = new Dialog(PostDetails.this, R.style.halfTransparentDialog);
		stickDialog.setContentView(R.layout.stick_dialog);
		stickDialog.setCancelable(true);
		stickDialog.setCanceledOnTouchOutside(true);
		Window stickWindow = stickDialog.getWindow();
		stickWindow.getAttributes().width = LayoutParams.FILL_PARENT;
		stickWindow.setGravity(Gravity.BOTTOM);
		StickClickListener stickListener = new StickClickListener(this);
		stickDialog.findViewById(R.id.stick_tv_invalid).setOnClickListener(stickListener);
		stickDialog.findViewById(R.id.stick_tv_down).setOnClickListener(stickListener);
		stickDialog.findViewById(R.id.stick_tv_cancel).setOnClickListener(stickListener);

		int popLayoutContent = R.layout.post_classify;
		// Anchored to the title bar. Its three choices all go to one ClassifySelectedListener.
		classifyPopup = new PopupMenuWindow(this, popLayoutContent, titleLayout);
		classifyPopup.setWidth(LayoutParams.FILL_PARENT);
		classifyPopup.setHeight(LayoutParams.WRAP_CONTENT);
		int[] selectId = new int[] { R.id.classify_tv_all, R.id.classify_tv_bolgger, R.id.classify_tv_newest };
		classifyPopup.setOnItemClickListener(selectId, new ClassifySelectedListener(this));

		shareButton = (ImageButton) findViewById(R.id.post_ib_share);

		int shareLayoutContent = R.layout.share_popup;
		sharePopup = new PopupMenuWindow(this, shareLayoutContent, shareButton);
		int[] shareId = new int[] { R.id.share_pop_wechat, R.id.share_pop_moment};
		sharePopup.setOnItemClickListener(shareId, new ShareSelectedListener(this));

		// Listens for two share actions. The matching unregisterReceiver in onDestroy keeps
		// registration and removal paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.garrotro.miao.MOMENT");
		filter.addAction("cn.garrotro.miao.SHARETASK");

		shareReceiver = new ShareReceiver(this);
		registerReceiver(shareReceiver, filter);
		
		// Long presses on list rows go to CommentLongClickListener. Header rows added by
		// updateViews are part of the same list.
		listView.setOnItemLongClickListener(new CommentLongClickListener(this));
	}

    /** 加载帖子详情 */
    private void loadDetails() {
    	Thread detailsThread = new Thread(new LoadDetailsTask(this));
        detailsThread.start();
    }

    /** 发送新的评论或回复 */
    private void sendComment(final boolean isNew, final int tag, final String text) {
    	// isNew, tag and text go unchanged to SendCommentTask, which runs on a new thread.
    	Thread thread = new Thread(new SendCommentTask(this, tag, text, isNew));
        thread.start();
    }
	
	/**
	 * Click handler for the views of the layout.
	 * 
	 * @param view
	 */
	public void onClick(View view) {
		// Login-gated cases (like, comment, collect, report) show a toast and open UserLogin when
		// no one is logged in, and do nothing else in that case.
		switch (view.getId()) {
		case R.id.post_tv_zhiding:
			// Disabled before any work starts, so repeated taps cannot queue a second request.
			// Nothing in this method turns it back on.
			topButton.setClickable(false);
			if(details != null){
				// A post already on top (is_top 1) gets a choice of options from the stick dialog.
				// Any other value pins it right away.
				if (details.optInt("is_top", 0) == 1) {
					stickDialog.show();
				} else {
					toggleTop(1);
				}
			}
			break;
		case R.id.post_tv_jiajing:
			// Disabled before the essence task starts so the task is not launched twice. This
			// branch does not check details or login.
			essenceButton.setClickable(false);
			Thread essenceThread = new Thread(new EssenceTask(this));
			essenceThread.start();
			break;
		case R.id.post_tv_delete:
			// The negative button has a null listener, so cancel only closes the dialog. Only the
			// positive button runs DeletePostListener.
			new AlertDialog.Builder(PostDetails.this).setTitle("删除").setMessage("确定删除该帖子？").setPositiveButton(R.string.confirm, 
				new DeletePostListener(this)
			).setNegativeButton(R.string.cancel, null).show();
			break;
		case R.id.post_ib_back:
			finish();
			break;
		case R.id.post_ll_title:
			classifyPopup.showPopup();
			break;
		case R.id.post_ib_share:
			sharePopup.showPopup();
			break;
		case R.id.post_tv_like:
            /** 点亮喜欢 */
			if(details != null){
				if (!appContext.isLogin()) {
					DensityUtils.showToast(PostDetails.this, "登陆后才能操作哦~");
					startActivity(new Intent(PostDetails.this, UserLogin.class));
				} else {
					Thread thread = new Thread(new LikeTask(this));
					thread.start();
				}
			}
			break;
		case R.id.post_tv_comment:
			if(details != null){
				if (!appContext.isLogin()) {
					DensityUtils.showToast(PostDetails.this, "登陆后才能操作哦~");
					startActivity(new Intent(PostDetails.this, UserLogin.class));
				} else {
					commentDialog.show();
					commentInput.requestFocus();
				}
			}
			break;
		case R.id.post_tv_collect:
			if(details != null){
				if (!appContext.isLogin()) {
					DensityUtils.showToast(PostDetails.this, "登陆后才能操作哦~");
					startActivity(new Intent(PostDetails.this, UserLogin.class));
				} else {
					Thread collectThread = new Thread(new CollectTask(this));
					collectThread.start();
				}
			}
			break;
		case R.id.post_tv_report:
			if(details != null){
				if (!appContext.isLogin()) {
					DensityUtils.showToast(PostDetails.this, "登陆后才能操作哦~");
					startActivity(new Intent(PostDetails.this, UserLogin.class));
				} else {
					// Cleared before showing, so a report always starts with no reason selected.
					reportReason = 0;
					reportSubReason = 0;
					reportDialog.show();
				}
			}
			break;
		}
	}
	
	/**
	 * The header is inflated and added only while the list has no header view, so later calls
	 * reuse the same widgets. Types 0 and 3 get post_details, with author fields and a WebView.
	 * Every other type gets article_details, and the author and moderation fields stay null.
	 */
	final void updateViews() {
		if (listView.getHeaderViewsCount() < 1) {
			if (fsType==0 ||fsType==3) {
				headerView = LayoutInflater.from(this).inflate(R.layout.post_details, null);
			} else {
				headerView = LayoutInflater.from(this).inflate(R.layout.article_details, null);
			}
			
			if (fsType==0 ||fsType==3) {
				nickText = (TextView) headerView.findViewById(R.id.post_tv_nick);
				fsNameText = (TextView) headerView.findViewById(R.id.post_tv_fsname);
				iconView = (ImageView) headerView.findViewById(R.id.post_iv_icon);
				topText = (TextView) headerView.findViewById(R.id.post_tv_top);
				essenceText = (TextView) headerView.findViewById(R.id.post_tv_essence);
				noticeText = (TextView) headerView.findViewById(R.id.post_tv_notice);
				controllerLayout = (LinearLayout) headerView.findViewById(R.id.post_ll_controller);
				topButton = (TextView) headerView.findViewById(R.id.post_tv_zhiding);
				essenceButton = (TextView) headerView.findViewById(R.id.post_tv_jiajing);
				contentWebView = (WebView) headerView.findViewById(R.id.post_web_content);
				// JavaScript stays off while zoom controls are on. The HTML comes from the
				// content_html field of details.
				contentWebView.getSettings().setJavaScriptEnabled(false);
				contentWebView.getSettings().setSupportZoom(true);
				contentWebView.getSettings().setBuiltInZoomControls(true);
				contentWebView.getSettings().setDefaultFontSize(15);
			}
			articleTitleText = (TextView) headerView.findViewById(R.id.post_tv_title);
			timeText = (TextView) headerView.findViewById(R.id.post_tv_time);
			likeMoreText = (TextView) headerView.findViewById(R.id.post_tv_like_more);
			contentText = (TextView) headerView.findViewById(R.id.post_tv_content);
			// Nine picture slots and five avatar slots, matching picIds and likeIds. The loops
			// below never index past these counts.
			picViews = new ImageView[picIds.length];
			for (int i = 0; i < picIds.length; i++) {
				picViews[i] = (ImageView) headerView.findViewById(picIds[i]);
			}
			loverViews = new ImageView[likeIds.length];
			for (int i = 0; i < likeIds.length; i++) {
				loverViews[i] = (ImageView) headerView.findViewById(likeIds[i]);
			}
			listView.addHeaderView(headerView);
		}
		
		if (details != null) {
			// Only type 0 fills the author fields. Type 3 inflates them but leaves them as in the
			// layout.
			if (fsType==0) {
				nickText.setText(details.optString("mem_name"));
				fsNameText.setText(details.optString("fs_name"));
				fsNameText.setOnClickListener(new FsNameClickListener(this));
				String img = details.optString("mem_headpic");

                /** 加载用户头像 */
				if (!StringUtils.isEmpty(img) && img.startsWith("http://")) {
                    bitmapLoader.loadBitmap(img, iconView);
				}

				// Any positive is_guanliyuan shows the moderator bar. This method never hides it
				// again.
				if (details.optInt("is_guanliyuan", 0) > 0) {
					controllerLayout.setVisibility(View.VISIBLE);
				}
			}
			articleTitleText.setText(details.optString("article_title"));
			timeText.setText(details.optString("create_time"));

			// A nonzero mem_yi_zan shows the count with the liked label and disables the button.
			// For example, love_num 12 gives "已赞(12)".
			if (details.optInt("mem_yi_zan", 0) != 0) {
				likeText.setText("已赞(" + details.optInt("love_num", 0) + ")");
				likeText.setEnabled(false);
			} else {
				likeText.setText("赞(" + details.optInt("love_num", 0) + ")");
			}
			commentText.setText("评论(" + details.optInt("comment_num", 0) + ")");
			if (details.optInt("mem_yi_shoucang", 0) != 0) {
	            canCollect = false;
	            collectText.setText("已收藏");
	            collectText.setSelected(true);
			}else {
	            canCollect = true;
	            collectText.setText("收藏");
	            collectText.setSelected(false);
			}
			// Unlike the like button, report is enabled again when mem_yi_jubao is 0, so the state
			// follows each new details.
			if (details.optInt("mem_yi_jubao", 0) != 0) {
				reportText.setText("已举报");
				reportText.setEnabled(false);
			} else {
				reportText.setText("举报");
				reportText.setEnabled(true);
			}
			
			// Top, essence and notice markers are set only for type 0, the only type whose header
			// has those views filled.
			if(fsType == 0) {
				if (details.optInt("is_top", 0) == 1) {
					topText.setVisibility(View.VISIBLE);
					topButton.setSelected(true);
					topButton.setText("取消置顶");
				} else {
					topText.setVisibility(View.GONE);
					topButton.setSelected(false);
					topButton.setText("置顶");
				}
				if (details.optInt("is_jing", 0) != 0) {
					essenceText.setVisibility(View.VISIBLE);
					essenceButton.setSelected(true);
					essenceButton.setText("取消加精");
				} else {
					essenceText.setVisibility(View.GONE);
					essenceButton.setSelected(false);
					essenceButton.setText("加精");
				}
				if (details.optInt("is_gong", 0) != 0) {
					noticeText.setVisibility(View.VISIBLE);
				} else {
					noticeText.setVisibility(View.GONE);
				}
			}

			JSONArray picArray = details.optJSONArray("picArr");
			// A missing picArr or loveArr becomes an empty array, so the loops below simply do
			// nothing.
			if (picArray == null) picArray = new JSONArray();
			String json = details.optString("content_html");
            // Restricted to types 0 and 3 because only their header has contentWebView. An empty
            // content_html leaves the WebView hidden.
            if ((fsType == 0 || fsType == 3) && !StringUtils.isEmpty(json)) {
                /** 加载专题网页文章内容 */
				contentWebView.loadDataWithBaseURL(null, json, "text/html", "utf-8", null);
				contentWebView.setVisibility(View.VISIBLE);
			}

			contentText.setText(details.optString("content"));
            contentText.setVisibility(View.VISIBLE);

            /** 加载图片的循环 */
			for (int i = 0; i < picArray.length() && i < 9; i++) {
				JSONObject pic = picArray.optJSONObject(i);
				String url = pic.optString("file_path");
				if (!StringUtils.isEmpty(url) && url.startsWith("http://")) {
                    bitmapLoader.loadBitmap(url, picViews[i]);
				}
				picViews[i].setVisibility(View.VISIBLE);
				picViews[i].setTag(picArray);
				picViews[i].setOnClickListener(new PictureClickListener(this));
			}
			
			JSONArray loveArray = details.optJSONArray("loveArr");
			if (loveArray == null) loveArray = new JSONArray();
			// At most five liker avatars are shown. An empty headpic falls back to the default
			// logo, and each tag holds the liker's love_user_id as an int.
			for(int i=0;i<loveArray.length()&&i<5;i++){
				JSONObject user = loveArray.optJSONObject(i);
				String img = user.optString("mem_headpic");
				if (!StringUtils.isEmpty(img)) {
					bitmapLoader.loadBitmap(img, loverViews[i]);
				}else{
					loverViews[i].setImageResource(R.drawable.logo_default1);
				}
				loverViews[i].setVisibility(View.VISIBLE);
				loverViews[i].setTag(user.optInt("love_user_id"));
				loverViews[i].setOnClickListener(new LoverClickListener(this));
			}
			// The counter text covers likers beyond the five avatars. With eight likers it reads
			// "等3人觉得很赞".
			if(loveArray.length()>5){
				likeMoreText.setText("等" + (loveArray.length() - 5) + "人觉得很赞");
				likeMoreText.setVisibility(View.VISIBLE);
			}
		}

		// The adapter is set again on every call, including when the header already exists.
		listView.setAdapter(adapter);

		long time = new Date().getTime();
		// The fallback is now in seconds, so details without refresh_time look fresh and start no
		// automatic refresh.
		refreshTime = details.optLong("refresh_time", time/1000);
        refreshListView.setLastUpdatedLabel(fmtDate.format(new java.sql.Date(refreshTime*1000)));
        // Refresh automatically when the data is older than an hour, at most three times
        if (time/1000 - refreshTime > 3600 && appContext.isNetworkConnected() && refreshCount < 3) {
			refreshListView.doPullRefreshing(true, 0L);
			refreshCount++;
        }

		// Example: a pagesize of 3 against pageSize 1 enables pull-to-load. A missing pagesize
		// defaults to pageSize, so pull-to-load stays off.
		if (details.optInt("pagesize", pageSize) > pageSize) {
			refreshListView.setPullLoadEnabled(true);
		}else{
			refreshListView.setPullLoadEnabled(false);
		}
	}

    /** 判断是否喜欢 */
    private boolean isLovedByMe() {
    	// Returns true at the first loveArr entry whose love_user_id equals the logged-in uid.
    	JSONArray loverArray = details.optJSONArray("loveArr");
        boolean b = false;
        for(int i=0;i<loverArray.length();i++){
            JSONObject user = loverArray.optJSONObject(i);
        	if(user.optInt("love_user_id")==appContext.getLoginUid()){
        		b = true;
        		break;
        	}
        }
        return b;
    }

	/**
	 * 置顶
	 * @param isTop
	 */
	private void toggleTop(final int isTop) {
		// isTop goes to ToggleTopTask on a new thread. onClick passes 1 when the post is not yet
		// on top.
		Thread thread = new Thread(new ToggleTopTask(this, isTop));
		thread.start();

	}

	final void loadList(final boolean clearData,
			final int handleType) {
		// clearData and handleType go unchanged to LoadListTask. onCreate calls this with false
		// and 131073.
		Thread thread = new Thread(new LoadListTask(this, handleType, clearData));
		thread.start();
	}
    private BroadcastReceiver shareReceiver;

	@Override
	protected void onDestroy() {
		// Removes the receiver registered in onCreate before the activity is torn down.
		unregisterReceiver(shareReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent pause and resume calls are kept paired with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
