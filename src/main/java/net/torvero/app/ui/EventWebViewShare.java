/*
 * Shows a web page in a WebView with a title bar, navigation buttons and a share popup. The URL,
 * the title and the isAppStart flag come from the launching intent. The page loads only when the
 * network is up; otherwise a bundled error page loads. Every link tap goes through
 * UrlWebViewClient: callback-scheme links carry a JSON object whose type opens another screen or
 * starts a background login through LoginTask, and other links are reloaded in the same view.
 * After each page finishes, injected script reports the document title back through JsBridge, and
 * a user broadcast receiver registered in onCreate is unregistered in onDestroy.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.testin.agent.TestinAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.common.BackHandler;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.PopupMenuWindow;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 显示一个webView
 */
@SuppressLint("JavascriptInterface")
public class EventWebViewShare extends BaseActivity {
	final BaseActivity activity = this;

	/**
	 * Links starting with this prefix are app commands, not pages; everything after the prefix is
	 * parsed as a JSON object.
	 */
	private static final String CALLBACK_SCHEME = "androidcallback://";

	//保存图片地址
	private static final String PORTRAIT_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/miao/Portrait/";
	AppContext app;
	String url = "";
	/**
	 * The forward button reads this: any value other than 100 means a page is still loading, so
	 * the button stops the load instead of going forward.
	 */
	int progress;
	int loadState = 0;
	/**
	 * Set to 0 when the back key finds no history left to go back to.
	 */
	int exitFlag = 1;
	int artId;
	PopupMenuWindow sharePopup;

	ImageButton backButton;
	ImageButton forwardButton;
	ImageButton refreshButton;
	ImageButton homeButton;
	UserInfo user;
	String emptyText = "";
	private String title;
	/**
	 * Holds the tiaozhuang value of a login callback; it is stored before LoginTask starts.
	 */
	String jumpTarget;
	WebView webView;
	ProgressBar progressBar;
	private TextView titleView;
	private ImageButton finishButton;
	private ImageButton shareButton;

	private final static int SHARE_ICON_SIZE = 150;
	IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webpage_view_share);
		app = (AppContext) getApplication();
		user = app.getLoginInfo();
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("http");
		// When true, closing this screen opens MainHost first, so the user lands somewhere instead
		// of leaving the app.
		isAppStart = intent.getBooleanExtra("isAppStart", false);

		// Defaults to 0 when the launcher did not pass fsArtId.
		artId = getIntent().getIntExtra("fsArtId", 0);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

		// Must run after title and url are read, because it shows the title and loads the url.
		initViews();

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.garrotro.miao.USER");
		// Kept in a field so onDestroy can unregister the same instance.
		receiver = new UserReceiver(this);

		registerReceiver(receiver, filter);

	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		titleView = (TextView) findViewById(R.id.web_tv_title);

		backButton = (ImageButton) findViewById(R.id.web_ib_back);
		forwardButton = (ImageButton) findViewById(R.id.web_ib_forward);
		homeButton = (ImageButton) findViewById(R.id.web_ib_home);
		refreshButton = (ImageButton) findViewById(R.id.web_ib_refresh);

		titleView.setText(title);
		// All four navigation buttons start disabled.
		backButton.setEnabled(false);
		refreshButton.setEnabled(false);
		forwardButton.setEnabled(false);
		homeButton.setEnabled(false);
		shareButton = (ImageButton) findViewById(R.id.post_ib_share);
		sharePopup = new PopupMenuWindow(this, R.layout.share_popup,
				shareButton);

		webView = (WebView) findViewById(R.id.webview);

		shareButton.setOnClickListener(new ShareClickListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);
		String dir = this.webView.getContext().getDir("database", 0).getPath();
		webView.getSettings().setDatabasePath(dir);
		// The name local_obj must match the object called by the script that onPageFinished
		// injects; renaming either side stops title updates.
		webView.addJavascriptInterface(new JsBridge(),"local_obj");
		webView.setWebViewClient(new UrlWebViewClient());
		webView.setWebChromeClient(new ChromeClient(this));
		
		webView.addJavascriptInterface(new DemoBridge(this), "demo");
		// Without a connection the bundled err.html page loads instead of the intent URL.
		if (app.isNetworkConnected()) {
			webView.loadUrl(url);
		} else {
			webView.loadUrl("file:///android_asset/err.html");
		}

		sharePopup.setOnItemClickListener(new int[] { R.id.share_pop_wechat,
				R.id.share_pop_moment }, new SharePopupListener(this));
	}

	/**
	 * Takes over every navigation in the WebView and splits it into app commands and ordinary page
	 * loads.
	 */
	final class UrlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The undecoded URL is kept for reloading so percent-escapes reach the server
			// unchanged; the decoded form is only used for matching and JSON parsing.
			final String rawUrl = url;
			try {
				// If decoding throws the unsupported-encoding error, url keeps its raw value and
				// matching goes on with it.
				url = URLDecoder.decode(url, "utf-8");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			// callback urls carry the login credentials, so only their scheme is logged
			DensityUtils.log("url===>" , url.startsWith(CALLBACK_SCHEME) ? CALLBACK_SCHEME : url);
			if (url.startsWith(CALLBACK_SCHEME)) {
				String jsonStr = url.substring(CALLBACK_SCHEME.length());
				JSONTokener jsonParser = new JSONTokener(jsonStr);
				JSONObject result = null;
				try {

					result = (JSONObject) jsonParser.nextValue();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// A body that is not valid JSON leaves result null, so a toast appears and the
				// link is consumed without loading anything.
				if (result == null) {
					Toast.makeText(EventWebViewShare.this,
							"Service Error", Toast.LENGTH_SHORT).show();
					return true;
				}
				// optString returns an empty string for a missing key, so a link without a known
				// type matches no branch and is simply consumed.
				if (result.optString("type").equals("20150101chunyu")) {

					Intent it = new Intent(EventWebViewShare.this,
							ChunyuDoctor.class);
					startActivity(it);

				} else if (result.optString("type").equals("20150101daijinquan")) {

					Intent it = new Intent(EventWebViewShare.this,
							MyVoucher.class);
					startActivity(it);

				} else if (result.optString("type").equals("20150101fuwu")) {
					Intent it = new Intent(EventWebViewShare.this,
							Privatecustom1.class);
					startActivity(it);
				} else if (result.optString("type").equals("20150101index")) {
					Intent it = new Intent(EventWebViewShare.this,
							MainHost.class);
					startActivity(it);
					// Only the home command also closes this screen after opening MainHost.
					finish();
				} else if (result.optString("type").equals("20150101denglu")) {
					Intent it = new Intent(EventWebViewShare.this,
							UserLogin.class);
					startActivity(it);
				} else if (result.optString("type").equals("20150101zhuce")) {
					Intent it = new Intent(EventWebViewShare.this,
							UserRegisterMobile.class);
					startActivity(it);
				} else if (result.optString("type").equals(
						"20150101dengluhuitiao")) {
					jumpTarget = result.optString("tiaozhuang");
					TelephonyManager tload = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					LoginTask loginTask = new LoginTask();
					// The order is username, password, device id, matching params[0..2] in
					// LoginTask.login.
					loginTask.execute(result.optString("username"),
							result.optString("password"), tload.getDeviceId());

				}
			} else {
				if (app.isNetworkConnected()) {
					progressBar.setVisibility(View.VISIBLE);
					// Ordinary links show the progress bar and are reloaded explicitly in the same
					// view.
					onLoadResource(view, rawUrl);
					view.loadUrl(rawUrl);
				} else {
					view.loadUrl("file:///android_asset/err.html");
				}
			}
			loadState = 1;
			// Always returns true, so the WebView never navigates by itself; every load passes
			// through this method.
			return true;

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loadState = 1;
			// The script reads the innerHTML of the first title element and hands it to
			// JsBridge.onTitleReceived.
			view.loadUrl("javascript:window.local_obj.onTitleReceived(''+document.getElementsByTagName('title')[0].innerHTML+'');");
			
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			Toast.makeText(EventWebViewShare.this, "网络不给力",
					Toast.LENGTH_SHORT).show();
			// Any load error shows a toast and closes the whole screen.
			EventWebViewShare.this.finish();
		
		}

	}
	
	/**
	 * Receives calls from page script; these arrive off the main thread.
	 */
	final class  JsBridge
    {

        @JavascriptInterface
        public void onTitleReceived(final String title)
        {
            // View changes are posted to the UI thread because the bridge method runs on a WebView
            // background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventWebViewShare.this.title = title;
                    titleView.setText(title);
                }
            });
        }
    }
	
	private boolean isAppStart;
	private BroadcastReceiver receiver;

	final void syncUser() {

		LoginCallback callback = new LoginCallback(this);
		LoginThread loginThread = new LoginThread(this, callback);

		loginThread.start();
	}

	/*
	 * 异步登陆验证用户
	 */
	private class LoginTask extends AsyncTask<String, Void, ApiResult> {

		/**
		 * Written by login in the background and read later by handleResult on the UI thread.
		 */
		UserInfo user;

		@Override
		protected ApiResult doInBackground(String... params) {
			return login(params);

		}

		@Override
		protected void onPostExecute(ApiResult result) {

			handleResult(result);
		}

		protected void handleResult(ApiResult result) {
			if (result.isOk()) {
				app.saveLoginInfo(user);// 将用户存入容器
				// For example, an unread count of 3 posts a notification whose text holds the
				// number 3.
				if (user.getUnreadCount() > 0) {
					String sub = String.format("您有%d条未读消息，请注意查看!",
							user.getUnreadCount());
					NotificationHelper.showNotification(EventWebViewShare.this, sub,
							"示例应用", sub,
							SystemMessage2.class,
							1);

				}
				TestinAgent.setUserInfo(user.getAccount());

				// Uses the same action that onCreate registered for, so this screen's own receiver
				// gets the login broadcast.
				Intent intent = new Intent();
				intent.setAction("cn.garrotro.miao.USER");
				intent.putExtra("action",
						131075);
				intent.putExtra("userid", app.getLoginUid());
				sendBroadcast(intent);
			}

			super.onPostExecute(result);
		}

		protected ApiResult login(String... params) {
			ApiResult apiResult = new ApiResult();
			try {
				// params[0] is the username, params[1] the password and params[2] the device id.
				user = ApiClient.login(app, params[0], params[1],
						params[2], null);
				user.setUsername(params[0]);
				user.setPassword(params[1]);
				apiResult = user.getResult();
			} catch (ApiException e) {
				// If the login throws, the fresh ApiResult built above is returned instead of a
				// result from the user.
				e.printStackTrace();
			}
			return apiResult;
		}
	}

	public void onClick(View v) {
		v.setEnabled(false);
		switch (v.getId()) {
		case R.id.web_ib_finish:
			if (isAppStart) {
				Intent intent = new Intent();
				intent.setClass(EventWebViewShare.this, MainHost.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.web_ib_back:
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.web_ib_forward:
			if (webView != null) {
				// While a page loads, the forward button stops it; forward navigation happens only
				// once progress has reached 100.
				if (progress != 100) {
					webView.stopLoading();
					forwardButton
							.setImageResource(R.drawable.web_forward_selector);
				} else {
					if (webView.canGoForward()) {
						webView.goForward();
					}
				}
			}
			break;
		case R.id.web_ib_home:
			// Reloads the URL from the intent only when it is non-empty and the network is up;
			// otherwise the error page loads.
			if (webView != null && !StringUtils.isEmpty(url) && app.isNetworkConnected()) {
				webView.loadUrl(url);
			} else {
				webView.loadUrl("file:///android_asset/err.html");
			}
			break;
		case R.id.web_ib_refresh:
			if (webView != null) {
				webView.reload();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// When isAppStart is true, MainHost is opened and this screen finishes before the
			// history check below.
			if (isAppStart) {

				Intent intent = new Intent();
				intent.setClass(EventWebViewShare.this, MainHost.class);
				startActivity(intent);
				finish();
			}
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				// With no history left, control passes to BackHandler.
				exitFlag = 0;
				BackHandler.handleBack(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the stored cookie property, converts it with DateUtil.toCookieString and sets it for
	 * the URL only when the result is non-null.
	 */
	public void syncCookies(WebView view, String url) {
		AppContext appContext = (AppContext) getApplication();
		String session = appContext.getProperty("cookie");
		String cookie = DateUtil.toCookieString(session);
		if (cookie != null) {
			CookieManager.getInstance().setCookie(url, cookie);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A result for request code 4 reloads the page only when it reports RESULT_OK.
		case 4:
			if (resultCode == RESULT_OK) {
				webView.reload();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
