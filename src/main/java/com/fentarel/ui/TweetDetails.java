/*
 * Shows one tweet's details: its author, text, counts, up to nine thumbnails, up to five liker
 * avatars and its comments, and lets the user comment, like, share to the WX timeline or delete
 * their own tweet. onCreate first fills the views from the Tweet passed in the intent, then starts
 * LoadTweetTask, which fetches a fresh copy on a worker thread and redraws everything in showTweet
 * on the UI thread. The isLoading flag is shared by the pull-down listener, the initial load and
 * showTweet, so that only one refresh runs at a time. Clicks on thumbnails and avatars open
 * ImageShower with an "images" URL list and a "position" index; liking runs on a plain thread and
 * reports back through the handler.
 */
package com.fentarel.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.bean.Tweet;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.bean.CommentItem;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;
import net.torvero.app.ui.ImageShower;

/**
 * 朋友圈帖子详情界面
 * 
 */
public class TweetDetails extends Activity {

	public static final String TAG = "TweetDetails";	
	private static final int REQUEST_CODE = 553779201;
	private static final int MAX_INPUT_LENGTH = 150;	
	/**
	 * Passed to WXAPIFactory.createWXAPI in onCreate; every share request goes through the wxApi
	 * it creates.
	 */
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	
	private TextView nickView;//帖子作者
	private TextView contentView;//内容
	private TextView timeView;//时间
	private ImageView iconView;//头像
	private TextView shareView;//分享数
	private TextView commentView;//评论数
	private TextView loveView;//赞数
	private TextView deleteView;//删除
	private ViewGroup commentContainer;
	private View contentLayout;
	private PullToRefreshScrollView pullView;
	private ProgressBar progressBar;
		
	ImageLoader2 imageLoader;
	private ImageLoader2 avatarLoader;
	// 朋友圈点赞和评论等的对象
	Tweet tweet;
	// 评论编辑框
	Dialog commentDialog;
	private Window dialogWindow;
	EditText commentInput;
	Button sendButton;
	
	AppContext appContext;
	IWXAPI wxApi;
	
	boolean isLoading;//正在加载
	
	/**
	 * Thumbnail slot ids in display order: image i of the tweet goes into imageIds[i], which is
	 * why the image loops stop at nine.
	 */
	int[] imageIds = { R.id.tweet_list_item_image_one, R.id.tweet_list_item_image_two,
			R.id.tweet_list_item_image_three, R.id.tweet_list_item_image_four,
			R.id.tweet_list_item_image_five, R.id.tweet_list_item_image_six,
			R.id.tweet_list_item_image_seven, R.id.tweet_list_item_image_eight,
			R.id.tweet_list_item_image_nine };
	/**
	 * Liker avatar slots: liker i goes into iconIds[i], so at most five likers are shown.
	 */
	int[] iconIds = { R.id.tweet_details_ico_one, R.id.tweet_details_ico_two,
			R.id.tweet_details_ico_three, R.id.tweet_details_ico_four,
			R.id.tweet_details_ico_five };
	/**
	 * Used only for the pull-to-refresh "last updated" label, as month-day hour:minute.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		
		// The third argument asks the SDK to check the app signature; the returned wxApi is used
		// later by the share menu.
		wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		
		// The caller must put a Serializable Tweet under "tweet"; it is used without a null check
		// throughout onCreate, so a missing extra fails here.
		tweet = (Tweet) getIntent().getSerializableExtra("tweet");
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
				getResources(), R.drawable.pic));
		avatarLoader = new ImageLoader2(BitmapFactory.decodeResource(
				getResources(), R.drawable.logo_default1));
		setContentView(R.layout.tweet_details_ysh);
		pullView = (PullToRefreshScrollView) findViewById(R.id.tweet_details_pullview);		
		ScrollView sv = pullView.getRefreshableView();
		// With a non-null root, inflate attaches the content layout to the ScrollView and returns
		// that root, so contentLayout is the ScrollView itself and lookups through it search the
		// inflated content.
		contentLayout = getLayoutInflater().inflate(
				R.layout.tweet_details_content_ysh,
				sv);
		pullView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Ignores a pull-down while a load is running; the flag is set before the task
				// starts and cleared at the end of showTweet.
				if (!isLoading) {
					isLoading = true;
					new LoadTweetTask().execute(tweet.getId());
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.tweet_details_progress_loading);
		commentContainer = (ViewGroup)contentLayout.findViewById(R.id.tweet_details_comment_container);
		//头像
		iconView = (ImageView)contentLayout.findViewById(R.id.tweet_details_img_icon);
		//删除按钮（只有自己的才显示）
		if (tweet.getAuthorId() == appContext.getLoginUid()) {
			deleteView = (TextView) contentLayout.findViewById(R.id.tweet_details_img_del);			
			deleteView.setVisibility(View.VISIBLE);
		}
		nickView = (TextView)contentLayout.findViewById(R.id.tweet_details_txt_nick);
		timeView = (TextView)contentLayout.findViewById(R.id.tweet_details_txt_time);
		contentView = (TextView)contentLayout.findViewById(R.id.tweet_details_txt_content);		
		// The share, comment and love counters are looked up on the activity layout rather than in
		// the scrolling content.
		shareView = (TextView)findViewById(R.id.tweet_details_item_txt_share);
		commentView = (TextView)findViewById(R.id.tweet_details_item_txt_comment);
		loveView = (TextView)findViewById(R.id.tweet_details_item_txt_love);
		
		/*
		 * 初始化编辑窗口的界面布局
		 */
		commentDialog = new Dialog(this, R.style.TransparentDialog);
		commentDialog.setContentView(R.layout.comment_input_item_ysh);// 载入评论输入布局文件
		commentDialog.setCancelable(true);// 返回键是否可以取消
		commentDialog.setCanceledOnTouchOutside(true);// 点击对话框消失
		// Runs on every show, so each time the dialog opens it starts empty with the comment hint,
		// whatever was typed before.
		commentDialog.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				commentInput.setText("");
				commentInput.setHint(R.string.hint_comment);
			}
		});
		/*
		 * 获取评论编辑框Window，用来设置Dialog的宽高和位置
		 */
		dialogWindow = commentDialog.getWindow();
		// Full-width, content-height attributes plus bottom gravity make the dialog sit as a strip
		// along the bottom of the screen.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		/*
		 * 编写评论框动作监听
		 */
		commentInput = (EditText) commentDialog.findViewById(R.id.comment_edit_input);
		commentInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On gaining focus, any text that isInput counts as real input is cleared; on
				// losing focus with nothing typed, the hint is put back.
				if (hasFocus) {
					if (isInput(commentInput)) {
						commentInput.setText("");
					}
				} else {
					if (commentInput.getText().length() == 0) { // 监听到没有输入内容时
						commentInput.setText("");
						commentInput.setHint(R.string.hint_comment);// 自动填充提示语
					}
				}
			}
		});
		sendButton = (Button) commentDialog.findViewById(R.id.comment_btn_send);
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens when the box is empty or holds only the hint text; the dialog
				// stays open.
				if (isInput(commentInput)) { // 先判断是否已经输入内容
					String content = commentInput.getText().toString().trim();
					String txt_hint = getString(R.string.quote_hint) + ' '
							+ tweet.getAuthor() + ' ';
					// If the text is just the quote prefix built from quote_hint and the author
					// name, the dialog closes without posting.
					if (txt_hint.equals(content)) {//没有任何输入
						commentDialog.dismiss();
						return;
					}
					//新增评论
					appContext.pubComment(0, tweet.getId(), content,
							null, null, null);
					// The counter is bumped locally at once; the reload started just after
					// replaces the whole tweet with the server's copy when it arrives.
					tweet.setCommentCount(tweet.getCommentCount() + 1);
					commentView.setText(tweet.getCommentCount() + "");
					DensityUtils.showToast(TweetDetails.this, "评论成功！");
					// Unlike the other loads this one does not set isLoading first, so loadTweet
					// sees the flag false, unless another load is running.
					new LoadTweetTask().execute(tweet.getId());
					commentDialog.dismiss();
				}
			}
		});
		
		
		//填充数据
		if(tweet.getPortrait()!=null && tweet.getPortrait()!=""){
			avatarLoader.displayImage(tweet.getPortrait(),iconView);
		}
		if(tweet.getAuthor()!=null && tweet.getAuthor()!=""){
			nickView.setText(tweet.getAuthor());
		}
		if(tweet.getPubDate()!=null && tweet.getPubDate()!=""){
			timeView.setText(tweet.getPubDate());
		}
		if(tweet.getContent()!=null && tweet.getContent()!=""){
			contentView.setText(tweet.getContent());
		}
		// Counts are written only when positive, so a zero leaves the layout's default text in
		// place.
		if(tweet.getShareCount()>0){
			shareView.setText("" + tweet.getShareCount());
		}
		if (tweet.getCommentCount() > 0) {
			commentView.setText("" + tweet.getCommentCount());
		}
		if (tweet.getLoveCount() > 0) {
			loveView.setText("" + tweet.getLoveCount());
		}
		
		// Thumbnails with an empty "smallpic" are skipped and their slot stays in its layout
		// state; other slots are filled and made visible.
		for(int i=0; i<tweet.getImages().size() && i<9;i++) {
			CommentItem image = tweet.getImages().get(i);
			if(!image.get("smallpic").equals("")) {
				ImageView iv = (ImageView)contentLayout.findViewById(imageIds[i]);
				imageLoader.displayImage(image.get("smallpic"), iv);
				iv.setVisibility(View.VISIBLE);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The viewer gets the "largepic" of every image of the tweet, not just the
						// nine shown.
						List<String> images = new ArrayList<String>();
						for(Object item:tweet.getImages()) {
							String pic = ((CommentItem)item).get("largepic");
							images.add(pic);
						}
						
						int position = 0;
						// Maps the clicked slot back to its index, e.g. the third slot gives
						// position 2, so the viewer opens on that image.
						switch (v.getId()) {
							case R.id.tweet_list_item_image_one:
								position = 0;
								break;
							case R.id.tweet_list_item_image_two:
								position = 1;
								break;
							case R.id.tweet_list_item_image_three:
								position = 2;
								break;
							case R.id.tweet_list_item_image_four:
								position = 3;
								break;
							case R.id.tweet_list_item_image_five:
								position = 4;
								break;
							case R.id.tweet_list_item_image_six:
								position = 5;
								break;
							case R.id.tweet_list_item_image_seven:
								position = 6;
								break;
							case R.id.tweet_list_item_image_eight:
								position = 7;
								break;
							case R.id.tweet_list_item_image_nine:
								position = 8;
								break;
						}
						Intent intent = new Intent(TweetDetails.this, ImageShower.class);
						intent.putStringArrayListExtra("images", (ArrayList<String>)images);
						intent.putExtra("position", position);
						startActivity(intent);
					}
				});
			}
		}
		
		// 加载评论等
		isLoading = true;
		new LoadTweetTask().execute(tweet.getId());
	}
	
	/**
	 * 异步加载数据，Tweet加载
	 * 
	 */
	public class LoadTweetTask extends AsyncTask<Integer, Void, Tweet> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!progressBar.isShown()) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
		@Override
		protected Tweet doInBackground(Integer... params) {
			return loadTweet(params);
		}
		@Override
		protected void onPostExecute(Tweet result) {
			showTweet(result);
		}

		/**
		 * An ApiException is printed and turned into null, which showTweet reports as a load
		 * error.
		 */
		protected net.velsaro.app.bean.Tweet loadTweet(Integer... params) {
			net.velsaro.app.bean.Tweet t = null;
			try {
				// The second argument is the negation of isLoading: the initial and pull-down
				// loads set the flag first and so pass false, while the reload after a comment
				// usually passes true.
				t = appContext.getTweetDetail(params[0], !isLoading);
			} catch (ApiException e) {
				e.printStackTrace();
			}
			return t;
		}

		protected void showTweet(net.velsaro.app.bean.Tweet tweet) {
			// A null result or one with author id 0 counts as a failure: the toast shows and the
			// old tweet stays, but the cleanup after this block still runs.
			if (tweet==null || tweet.getAuthorId()==0) {
				DensityUtils.showToast(TweetDetails.this, "加载出错！");
			} else {
				//加载和显示朋友圈点赞信息
				TweetDetails.this.tweet = tweet;

				//头像
				avatarLoader.displayImage(TweetDetails.this.tweet.getPortrait(),TweetDetails.this.iconView);
				nickView.setText(TweetDetails.this.tweet.getAuthor());				
				timeView.setText(TweetDetails.this.tweet.getPubDate());
				contentView.setText(TweetDetails.this.tweet.getContent());
				if (TweetDetails.this.tweet.getShareCount() > 0) {
					shareView.setText("" + TweetDetails.this.tweet.getShareCount());					
				}
				if (TweetDetails.this.tweet.getCommentCount() > 0) {
					commentView.setText("" + TweetDetails.this.tweet.getCommentCount());					
				}
				if (TweetDetails.this.tweet.getLoveCount() > 0) {
					loveView.setText("" + TweetDetails.this.tweet.getLoveCount());			
				}
				
				// Same slot filling as in onCreate, repeated so newly fetched images get views and
				// click handlers.
				for(int i=0; i<TweetDetails.this.tweet.getImages().size() && i<9;i++) {
					CommentItem image = TweetDetails.this.tweet.getImages().get(i);
					if(!image.get("smallpic").equals("")) {
						ImageView iv = (ImageView)contentLayout.findViewById(imageIds[i]);
						TweetDetails.this.imageLoader.displayImage(image.get("smallpic"), iv);
						iv.setVisibility(View.VISIBLE);
						iv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								List<String> images = new ArrayList<String>();
								for(Object item:TweetDetails.this.tweet.getImages()) {
									String pic = ((CommentItem)item).get("largepic");
									images.add(pic);
								}
								int position = 0;
								switch (v.getId()) {
									case R.id.tweet_list_item_image_one:
										position = 0;
										break;
									case R.id.tweet_list_item_image_two:
										position = 1;
										break;
									case R.id.tweet_list_item_image_three:
										position = 2;
										break;
									case R.id.tweet_list_item_image_four:
										position = 3;
										break;
									case R.id.tweet_list_item_image_five:
										position = 4;
										break;
									case R.id.tweet_list_item_image_six:
										position = 5;
										break;
									case R.id.tweet_list_item_image_seven:
										position = 6;
										break;
									case R.id.tweet_list_item_image_eight:
										position = 7;
										break;
									case R.id.tweet_list_item_image_nine:
										position = 8;
										break;
								}
								Intent intent = new Intent(TweetDetails.this, ImageShower.class);
								intent.putStringArrayListExtra("images", (ArrayList<String>)images);
								intent.putExtra("position", position);
								startActivity(intent);
							}
						});
					}
				}
				
				// Up to five likers with a non-empty "smallpic" get an avatar slot; clicking one
				// opens the viewer on the small pictures of all likers.
				for(int i=0; i<TweetDetails.this.tweet.getLikers().size() && i<5;i++) {
					CommentItem comment = TweetDetails.this.tweet.getLikers().get(i);
					if(!comment.get("smallpic").equals("")) {
						ImageView iv = (ImageView)contentLayout.findViewById(iconIds[i]);
						TweetDetails.this.avatarLoader.displayImage(comment.get("smallpic"),iv);
						iv.setVisibility(View.VISIBLE);
						iv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								List<String> avatars = new ArrayList<String>();
								for(Object avatar:TweetDetails.this.tweet.getLikers()) {
									String  avatarstr = ((CommentItem)avatar).get("smallpic");
									avatars.add(avatarstr);
								}
								// Maps the clicked avatar slot to its index, e.g. the fourth slot
								// gives position 3.
								int position = 0;
								switch (v.getId()) {
									case R.id.tweet_details_ico_one:
										position = 0;
										break;
									case R.id.tweet_details_ico_two:
										position = 1;
										break;
									case R.id.tweet_details_ico_three:
										position = 2;
										break;
									case R.id.tweet_details_ico_four:
										position = 3;
										break;
									case R.id.tweet_details_ico_five:
										position = 4;
										break;
								}
								Intent intent = new Intent(TweetDetails.this, ImageShower.class);
								intent.putStringArrayListExtra("images", (ArrayList<String>)avatars);
								intent.putExtra("position", position);
								startActivity(intent);						
							}
						});						
					}
				}			
				
				//加载和显示朋友圈评论等
				commentContainer.removeAllViews();
				for (int i = 0; i < TweetDetails.this.tweet.getComments().size(); i++) {
					net.velsaro.app.bean.Comment comment = TweetDetails.this.tweet.getComments().get(i);
					View view = LayoutInflater.from(TweetDetails.this).inflate(R.layout.comment_list_item_ysh, null);
					//头像
					ImageView iconView = (ImageView) view.findViewById(R.id.comment_list_img);
					avatarLoader.displayImage(comment.getFace(), iconView);
					// The face URL is kept in the tag so the shared click listener can open the
					// avatar of whichever row was tapped.
					iconView.setTag(comment.getFace());
					iconView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent2 = new Intent(TweetDetails.this, ImageShower.class);
							List<String> images = new ArrayList<String>();
							images.add(v.getTag().toString());
							intent2.putStringArrayListExtra("images", (ArrayList<String>) images);
							intent2.putExtra("position", 0);
							startActivity(intent2);
						}
					});
					//nick：name
					TextView nickView = (TextView) view.findViewById(R.id.comment_list_txt_nick);
					nickView.setText(comment.getAuthor());	
					//创建时间
					TextView timeView = (TextView) view.findViewById(R.id.comment_list_txt_time);
					timeView.setText(comment.getPubDate());		
					//评论内容
					TextView contentView = (TextView) view.findViewById(R.id.comment_list_txt_content);
					contentView.setText(comment.getContent());		
					commentContainer.addView(view);
				}
			}
			// Runs on success and on failure alike, so the progress bar, the pull state and
			// isLoading are always reset and a later pull-down can start a new load.
			if (progressBar.isShown()) {
				progressBar.setVisibility(View.INVISIBLE);
			}
			pullView.onPullDownRefreshComplete();
			// 重置更新时间字符串
			long currentTime = new Date().getTime();
			String updateTime = dateFormat.format(new java.sql.Date(
					currentTime));
			pullView.setLastUpdatedLabel(updateTime);
			isLoading = false;
			super.onPostExecute(tweet);
		}
	}
	
	/**
	 * Handles clicks by view id: back, author avatar, delete, share, comment and love.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tweet_details_btn_back:
			TweetDetails.this.finish();
			break;
		case R.id.tweet_details_img_icon:
			List<String> images = new ArrayList<String>();
			String avatar = tweet.getPortrait();
			if (avatar == null) {
				break;
			}
			// Every "100" in the portrait URL becomes "550" before the viewer opens it; URLs
			// without "100" pass through unchanged.
			if (avatar.contains("100")) {
				images.add(avatar.replace("100", "550"));
			} else {
				images.add(avatar);
			}
			Intent intent = new Intent(TweetDetails.this,ImageShower.class);
			intent.putStringArrayListExtra("images",(ArrayList<String>) images);
			intent.putExtra("position", 0);
			startActivity(intent);
			break;
		case R.id.tweet_details_img_del:
			new AlertDialog.Builder(TweetDetails.this)
				.setMessage("确认删除？")
				.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// The delete call runs inside the dialog's click callback; the
							// activity finishes only if it returns without an ApiException,
							// otherwise a toast shows and the screen stays.
							int tweetId = tweet.getId();
							try {
								appContext.deleteTweet(tweetId);
								TweetDetails.this.finish();
							} catch (ApiException e) {
								DensityUtils.showToast(TweetDetails.this,
										"删除失败");
							}
						}
					}).setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.tweet_details_item_share:
			// The menu has one entry, so item 0 is the only case handled.
			CharSequence[] items = new CharSequence[] { getString(R.string.share_to_weichat) };
			new AlertDialog.Builder(TweetDetails.this).setItems(items,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							switch (item) {
							case 0:
								WXWebpageObject webpage = new WXWebpageObject();
								webpage.webpageUrl = "http://share.example/agency/" + tweet.getAuthorId() + "";
								WXMediaMessage msg = new WXMediaMessage(webpage);
								msg.description = tweet.getContent();
								// A bundled picture is compressed to PNG bytes for the thumbnail
								// and then recycled, since only the bytes are sent; PNG is
								// lossless, so the quality 100 has no effect.
								Bitmap thumb = BitmapFactory.decodeResource(getResources(),
										R.drawable.default_picture);
								// 缩略图转为字节数组
								ByteArrayOutputStream output = new ByteArrayOutputStream();
								thumb.compress(Bitmap.CompressFormat.PNG, 100, output);
								thumb.recycle();
								msg.thumbData = output.toByteArray();

								SendMessageToWX.Req req = new SendMessageToWX.Req();
								// The current time in milliseconds plus "webpage" gives each
								// request its own transaction tag.
								req.transaction = String.valueOf(System.currentTimeMillis())
										+ "webpage";
								req.message = msg;
								req.scene = SendMessageToWX.Req.WXSceneTimeline;
								wxApi.sendReq(req);
								
								break;
							}
						}
					}).show();
			break;
		case R.id.tweet_details_item_comment:
			// 显示评论输入框
        	commentDialog.show();
		    // Focus is requested after show so the input box is active once the dialog appears.
		    commentInput.requestFocus();//获得焦点
			break;
		case R.id.tweet_details_item_love:
			// The like request runs on its own thread; on success the count is raised and message
			// 1 asks the handler to update the label on the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						appContext.loveTweet(tweet.getId());						
						tweet.setLoveCount(tweet.getLoveCount() + 1);						
					} catch (Exception e) {
						DensityUtils.showToast(TweetDetails.this, e.getMessage());
						// On failure the method returns before sending the message, so the
						// displayed count is left unchanged.
						return;
					}
					TweetDetails.this.handler.obtainMessage(1).sendToTarget();
				}
			}).start();
			break;
		}
	}
    /**
     * 判断评论编辑框是否输入了值
     * @param edit
     * @return boolean (是、否)
     */
    private boolean isInput(EditText edit) {
        String input = edit.getText().toString().trim();   
        // 去掉前后空格后与默认输入比较
        String txt_hint = getString(R.string.hint_comment);
        // True only when the trimmed text is non-empty and differs from the hint string; e.g. "
        // hi  " trims to "hi" and counts as input.
        if (input!=null && !"".equals(input) && !txt_hint.equals(input)) {        	
            return true;
        } else {
            return false;
        }  
    } 
	/**
	 * Bound to the UI thread's looper, so the like thread can update loveView through it; message
	 * 1 is the only case handled.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://点赞完毕
				loveView.setText("" + tweet.getLoveCount());
				break;
			}
		}

	};	
}
