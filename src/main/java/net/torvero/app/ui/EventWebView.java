/*
 * Hosts an in-app web page and turns special links from it into native actions. onCreate reads the
 * title, the start address and an app-start flag from the intent, configures the WebView in
 * initViews, and registers a receiver for the app's user broadcast, which onDestroy unregisters.
 * Every navigation passes through UrlWebViewClient. Callback-scheme links carry a JSON object
 * whose type field picks a screen to open or starts a background login; links to other hosts go to
 * an outside app; same-host links load in place. After each page finishes, injected script reports
 * the document title back through the local_obj bridge, and a successful login saves the user and
 * broadcasts the change.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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

import com.testin.agent.TestinAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.common.BackHandler;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.UserInfo;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("JavascriptInterface")
public class EventWebView extends BaseActivity {
    /**
     * Built once when the class loads, from the external storage root.
     */
    private static final String PORTRAIT_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/miao/Portrait/";
    final BaseActivity self = this;
    WebView webView;
    ProgressBar progressBar;
    String url = "";
    private String pageTitle;
    private TextView titleView;
    ImageButton backButton, forwardButton, homeButton, refreshButton;
    /**
     * Set to 1 after each handled navigation and after every finished page.
     */
    int pageState = 0;
    /**
     * Prefix of links that are commands from the page rather than addresses; it is 18 characters
     * long, so the JSON starts at index 18 of the decoded link.
     */
    private static final String CALLBACK_SCHEME = "androidcallback://";
    /**
     * Compared with 100 by the forward button; any other value makes that button stop loading
     * instead of going forward.
     */
    int loadProgress;
    private boolean isAppStart;
    private BroadcastReceiver userReceiver;
    UserInfo user;
    AppContext appContext;

    /**
     * Starts at 1 and is set to 0 when back is pressed with no web history left.
     */
    int lastNavMode = 1;

    Handler handler = new Handler();
    /**
     * Holds the tiaozhuang value of the latest login callback link.
     */
    String callbackParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webpage_view);
        appContext = (AppContext) getApplication();
        user = appContext.getLoginInfo();
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("title");
        // The extra named http is the start address; isEventSite compares every link's host with
        // it, and the home button reloads it.
        url = intent.getStringExtra("http");
        isAppStart = intent.getBooleanExtra("isAppStart", false);

        initViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.garrotro.miao.USER");

        // Listens for the same action that a successful LoginTask broadcasts, so this screen also
        // receives its own login notice.
        userReceiver = new UserReceiver(this);

        registerReceiver(userReceiver, intentFilter);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        titleView = (TextView) findViewById(R.id.web_tv_title);
        backButton = (ImageButton) findViewById(R.id.web_ib_back);
        forwardButton = (ImageButton) findViewById(R.id.web_ib_forward);
        homeButton = (ImageButton) findViewById(R.id.web_ib_home);
        refreshButton = (ImageButton) findViewById(R.id.web_ib_refresh);
        titleView.setText(this.pageTitle);
        backButton.setEnabled(false);
        refreshButton.setEnabled(false);
        forwardButton.setEnabled(false);
        homeButton.setEnabled(false);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setDomStorageEnabled(true);
        String dir = webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir);
        // Exposed to page script as window.local_obj; onPageFinished calls its setTitle.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
        webView.setWebViewClient(new UrlWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.addJavascriptInterface(new DemoBridge(this), "demo");
        // With no connection, the bundled error page is shown instead of the start address.
        if (appContext.isNetworkConnected()) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("file:///android_asset/err.html");
        }
    }

    final class JsBridge {
        @JavascriptInterface
        public void setTitle(final String title) {
            // Bridge methods are called on a WebView background thread, so the title view is only
            // touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pageTitle = title;
                    titleView.setText(title);
                }
            });
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    final class UrlWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The undecoded link is kept for loading and opening, while the decoded copy is only
            // used to spot and parse callback links.
            final String rawUrl = url;
            try {
                // If decoding throws, url keeps its raw value and the checks below still run.
                url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            DensityUtils.log("url===>", url);
            if (url.startsWith(CALLBACK_SCHEME)) {
                String  content   	= url.substring(CALLBACK_SCHEME.length());
                JSONTokener param 	= new JSONTokener(content);
                JSONObject jsonObj = null;
                try {
                    // A malformed payload leaves jsonObj null and ends in the Service Error toast
                    // below.
                    jsonObj = (JSONObject) param.nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObj == null) {
                    Toast.makeText(EventWebView.this, "Service Error", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Each type string opens one screen, and only the index case also finishes this
                // one; an unknown type opens nothing and still falls through to the return below.
                if(jsonObj.optString("type").equals("20150101chunyu")){
                    Intent intent = new Intent(EventWebView.this,ChunyuDoctor.class);
                    startActivity(intent);
                } else if (jsonObj.optString("type").equals("20150101daijinquan")) {
                    Intent intent = new Intent(EventWebView.this,MyVoucher.class);
                    startActivity(intent);
                } else if (jsonObj.optString("type").equals("20150101fuwu")) {
                    Intent intent = new Intent(EventWebView.this,Privatecustom1.class);
                    startActivity(intent);

                }else if (jsonObj.optString("type").equals("20150101index")) {
                    Intent intent = new Intent(EventWebView.this, MainHost.class);
                    startActivity(intent);
                    finish();

                }else if (jsonObj.optString("type").equals("20150101denglu")) {
                    Intent intent = new Intent(EventWebView.this,UserLogin.class);
                    startActivity(intent);

                }else if (jsonObj.optString("type").equals("20150101zhuce")) {
                    Intent intent = new Intent(EventWebView.this,UserRegisterMobile.class);
                    startActivity(intent);
                } else if (jsonObj.optString("type").equals("20150101dengluhuitiao")) {
                    callbackParam = jsonObj.optString("tiaozhuang");
                    // The device id from the telephony service is passed as the third login
                    // argument, after the username and password taken from the link.
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    new LoginTask().execute(jsonObj.optString("username"),
                            jsonObj.optString("password"), tm.getDeviceId());
                }
            } else if (!isEventSite(rawUrl)) {
                // a link to another site opens in the browser, away from this page's local_obj, demo and callback scheme
                try {
                    // Opening fails when no app handles the link; the exception is only logged and
                    // the current page stays.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rawUrl)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Same-site link: shows the progress bar and loads the link in this view, or loads
                // the error page when offline.
                if (appContext.isNetworkConnected()) {
                    progressBar.setVisibility(View.VISIBLE);
                    onLoadResource(view, rawUrl);
                    view.loadUrl(rawUrl);
                } else {
                    view.loadUrl("file:///android_asset/err.html");
                }
            }
            // Returning true in every branch means the WebView never follows a link by itself;
            // this method decides each one.
            pageState = 1;
            return true;
        }

        /** Whether the link is on the site of the page this screen was opened with. */
        private boolean isEventSite(String link) {
            // Hosts are compared case-insensitively; if the start address has no host, no link
            // counts as on-site and every plain link goes outside.
            String host = Uri.parse(EventWebView.this.url).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(link).getHost());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageState = 1;
            // Reads the first title element's HTML and passes it to JsBridge.setTitle; on a page
            // with no title element the script throws and the title stays as it was.
            view.loadUrl("javascript:window.local_obj.setTitle(''+document.getElementsByTagName('title')[0].innerHTML+'');");
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error ends the screen after a short toast.
            Toast.makeText(EventWebView.this, "网络不给力", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    final void syncUserInfo() {
        LoginCallback callback = new LoginCallback(this);
        LoginThread thread = new LoginThread(this, callback);
        thread.start();
    }

    @SuppressLint("InlinedApi")
    public void onClick(View v) {
        // The tapped button is disabled on every click, whichever case runs.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.web_ib_finish:
                // When the page was opened at app start, the main screen is launched first so that
                // it follows when this page closes.
                if (isAppStart) {
                    Intent intent = new Intent();
                    intent.setClass(this, MainHost.class);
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
                    // While a page is still loading, this button acts as stop and resets its icon;
                    // only at 100 does it go forward.
                    if (loadProgress != 100) {
                        webView.stopLoading();
                        forwardButton.setImageResource(R.drawable.web_forward_selector);
                    } else if (webView.canGoForward()) {
                        webView.goForward();
                    }
                }
                break;
            case R.id.web_ib_home:
                // If any condition fails, including an empty start address or no connection, the
                // error page is loaded.
                if (webView != null && !StringUtils.isEmpty(url) && appContext.isNetworkConnected()) {
                    webView.loadUrl(url);
                } else {
                    webView.loadUrl("file:///android_asset/err.html");
                }
                break;
            case R.id.web_ib_refresh:
                if (null != webView) {
                    webView.reload();
                }
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On app start the main screen is launched and this activity finished, yet the history
            // step below still runs.
            if (isAppStart) {
                Intent intent = new Intent();
                intent.setClass(this, MainHost.class);
                startActivity(intent);
                finish();
            }
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // With no history left, the back press is recorded and handed to BackHandler, then
                // also passed to the default handler below.
                lastNavMode = 0;
                BackHandler.handleBack(this);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void syncCookies(WebView mWebView, String url) {
        // The stored cookie property is decoded first; a null result leaves the cookie manager
        // unchanged.
        String cookiess = DateUtil.decodeCookie(((AppContext)getApplication()).getProperty("cookie"));
        if(null == cookiess) return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookiess);
    }

    private class LoginTask extends AsyncTask<String, Void, ApiResult> {

        /**
         * Set by requestLogin on the worker thread and read by onLoginResult on the UI thread.
         */
        UserInfo user;

        @Override
        protected ApiResult doInBackground(String... params) {
            return requestLogin(params);
        }

        @Override
        protected void onPostExecute(ApiResult res) {
            onLoginResult(res);
        }

        protected void onLoginResult(ApiResult res) {
            // When the API call throws, requestLogin returns the fresh default ApiResult, so this
            // check decides on that object.
            if (res.isOk()) {
                appContext.saveLoginInfo(user);

                if (user.getUnreadCount() > 0) {
                    // The unread count is formatted into the message; for example, 3 unread
                    // messages gives a text containing 3.
                    String msg = String.format("您有%d条未读消息，请注意查看!",
                            user.getUnreadCount());
                    NotificationHelper.show(EventWebView.this, msg, "妙健康", msg,
                            SystemMessage2.class, 1);
                }

                TestinAgent.setUserInfo(user.getUserName());

                // 发送通知广播
                Intent intent = new Intent();
                intent.setAction("cn.garrotro.miao.USER");
                // The action code and the current uid let receivers of this broadcast, including
                // UserReceiver on this screen, react to the login.
                intent.putExtra("action", 131075);
                intent.putExtra("userid", appContext.getLoginUid());
                sendBroadcast(intent);
            } else {
                Toast.makeText(EventWebView.this, "Service Error", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(res);
        }

        protected ApiResult requestLogin(String... params) {
            ApiResult res = new ApiResult();
            try {
                user = ApiClient.login(appContext,
                        params[0], params[1],params[2], null);
                // Account and password from the link are set on the returned user, so the saved
                // login info carries them.
                user.setAccount(params[0]);
                user.setPassword(params[1]);
                res = user.getResult();
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return res;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4 with RESULT_OK reloads the page; every other result is ignored.
        switch (requestCode) {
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
        unregisterReceiver(userReceiver);
        super.onDestroy();
    }
}
