/*
 * Feedback screen where the user types text into contentEdit; PublishClickListener handles clicks
 * on the publish button. SubmitTask shows a cancelable progress dialog and sends the URL-encoded
 * text with the current user id through ApiClient.sendFeedback on a background thread. It then
 * either shows a success toast and closes the activity, or shows a no-network or generic failure
 * toast. onCreate relaxes the StrictMode thread policy on SDK levels above 9 before building the
 * views. getScreenSize reads the display size using a different approach for each SDK range.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

/**
 * 客服与反馈页面
 */
public class FeedBack extends BaseActivity implements  View.OnClickListener,HeaderView.OnHeaderViewListener {

	private UserInfo currentPerson;
	AppContext app;
	HeaderView headerView;
	
	 
	private Button publishButton;
	 private Button cancelButton;
	   
	private ImageButton backButton;
	
	EditText contentEdit;
	private Boolean loadingFlag;	
	
	private View.OnClickListener publishListener = new PublishClickListener(this);
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private static int requestCounter = 0;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		app = (AppContext) getApplication();
	
		currentPerson = app.getLoginInfo();
		
		// permitAll turns off StrictMode's disk and network checks for this thread, so blocking
		// calls on the main thread are not flagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}	
		
		initViews();
	}
	
	private void initViews() {
		
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		
		publishButton = (Button) findViewById(R.id.feedback_publish);
		
		headerView  = (HeaderView) this.findViewById(R.id.headview);		
		headerView.setTitleText("客服与反馈");
		headerView.setHeaderViewListener(this);
		publishButton.setOnClickListener(publishListener);
	}
	   
		
	/**
	 * 以 UTF-8 进行 URL 编码
	 */
	public static String encodeText(String text) {
		// A null text is appended by StringBuffer as the four letters null, so encodeText(null)
		// returns the string "null" rather than null.
		StringBuffer encodeText = new StringBuffer();
		encodeText.append(text);
		String resultText = "";
		try {
			// Converts to UTF-8 bytes and back with the default charset, which is UTF-8 on
			// Android, so the text is unchanged before encoding.
			String temp = new String(encodeText.toString().getBytes("UTF-8"));
			// URLEncoder turns spaces into + and percent-escapes reserved characters as UTF-8
			// bytes; for example, a b&c becomes a+b%26c.
			resultText = URLEncoder.encode(temp, "UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return resultText;
	}
	


	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		   
			default:
			
		}
		
	}
	
	/**
     * 友盟统计
     */
        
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	          
	class  SubmitTask extends  AsyncTask<Integer,Void,Boolean>
	{
		/**
		 * Created in onPreExecute and read in showResult, so it is always set before the result is
		 * handled.
		 */
		ProgressDialog progressDialog;
		@Override
		protected Boolean doInBackground(Integer... params) {
			return submitFeedback(params);
		}
		@Override
	    protected void onPostExecute(Boolean result) {
			showResult(result);
		}
		
		protected void showResult(Boolean result)
		{
			// The dialog may already be closed, because ProgressDialog.show was given cancelable
			// true and Back can dismiss it.
			if (progressDialog.isShowing()) {
        		progressDialog.dismiss();
			}
			if (result) {
				DensityUtils.showToast(FeedBack.this, "提交成功");		
				FeedBack.this.finish();
			}
			else {
				progressDialog.dismiss();
				// On failure, this connectivity check decides between a no-network message and a
				// generic failure message.
				if (!FeedBack.this.app.isNetworkConnected()) {
					DensityUtils.showToast(FeedBack.this, "无法连接网络！");
				
				}
				else
				{
					DensityUtils.showToast(FeedBack.this, "加载失败");
				}
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 // The dialog is indeterminate and cancelable, and the next line blocks outside
			 // touches. Only Back or SubmitCancelListener's path can close it early.
			 progressDialog = ProgressDialog.show(FeedBack.this,null,"加载中...",true,true,new SubmitCancelListener(this));
			 progressDialog.setCanceledOnTouchOutside(false);
		}
		protected Boolean submitFeedback(Integer... params)
		{
			Boolean bResult = true;
			
			try
			{
				// Login info is read again at submit time, so the current user's id is the one
				// sent.
				currentPerson = app.getLoginInfo();
				// The text is URL-encoded by encodeText before sending, and the three trailing
				// arguments are fixed.
				ApiClient.sendFeedback(app, currentPerson.getUserId(), encodeText(contentEdit.getText().toString()), 1, 1,true);
			}catch(ApiException e) 
			{
				e.printStackTrace();
				bResult = false;
			}
			
			return bResult;
		}
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private Point getScreenSize(Context context) {
		// Returns (0,0) for a null context or a missing display. If a reflective call fails, y
		// stays 0, because new Point() starts at 0,0.
		Point screenSize;
		if (context == null) {
			screenSize = new Point(0, 0);
		} else {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			if (display != null) {
				DisplayMetrics dm = new DisplayMetrics();
				int sdkVersion = Build.VERSION.SDK_INT;
				screenSize = new Point();

				display.getMetrics(dm);
				screenSize.x = dm.widthPixels;
				// Examples: SDK 12 uses heightPixels, SDK 13 calls getRealHeight, SDK 15 calls
				// getRawHeight, and SDK 17 or later use getRealMetrics for both width and height.
				if (sdkVersion < Build.VERSION_CODES.HONEYCOMB_MR2) {
					screenSize.y = dm.heightPixels;
				} else if (sdkVersion == Build.VERSION_CODES.HONEYCOMB_MR2) {
					try {
						Method methodGetRawH = display.getClass().getMethod(
								"getRealHeight");
						screenSize.y = (Integer) methodGetRawH.invoke(display);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (sdkVersion > Build.VERSION_CODES.HONEYCOMB_MR2 && sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					try {
						Method methodGetRawH = display.getClass().getMethod(
								"getRawHeight");
						screenSize.y = (Integer) methodGetRawH.invoke(display);
					} catch (Exception e) {
						e.printStackTrace();
					}		
				} else if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					// getRealMetrics includes system decorations, so both width and height are
					// overwritten with the full display size.
					display.getRealMetrics(dm);
					screenSize.x = dm.widthPixels;
					screenSize.y = dm.heightPixels;
				}
			} else {
				screenSize = new Point(0, 0);
			}
		}
		return screenSize;
	}
	@Override
	public void onMenuClick() {
		
	}
	@Override
	public void onReturnClick() {
		finish();
		
	}
	
}
