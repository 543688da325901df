/*
 * Shows one web page and acts as its native side. initView finds the views, turns on JavaScript
 * and DOM storage, and registers the JsToJava bridge and the chrome client. initData needs those
 * views, so it must come after initView; it then reads the extras, syncs cookies and loads the
 * url. The page's requests arrive as H5Interface methods, and those that answer go back through
 * callPage, which loads a javascript: URL on the UI thread. Two fields carry state between calls:
 * backUrl, set by setNavLeft, steers onBackPressed, and pickerCallback holds the page's function
 * until the date or city picker returns.
 */
package cn.garrotro.miao.lib.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import cn.garrotro.data.entity.FixedTitleBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.browser.MWebView;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.lib.webview.choosecity.SelectCityActivity;
import cn.garrotro.miao.lib.webview.selectdate.SelectDateActivity;
import cn.garrotro.miao.lib.webview.utils.H5Utils;
import cn.garrotro.miao.lib.webview.views.NewsDiscussView;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.utils.CommonNetUtil;

/**
 * The app's H5 screen (route /app/miao/H5Activity): loads the "url" extra in an MWebView, titled
 * by the "title" extra or the page's own title. The page calls the app through JsToJava (as
 * "JavaScriptInterface"); the app answers through javascript: calls to the function names the
 * page hands in.
 */
@Route(path = "/app/miao/H5Activity")
public class H5Activity extends BaseH5Activity implements H5Interface {

    /**
     * Set in initView to this same activity.
     */
    public Context context;
    public MTitleBarView titleBarView;
    /**
     * Hidden together with bottomTagLayout by hideCommentViews.
     */
    public NewsDiscussView discussView;
    public EditText bottomDiscussInput;
    /**
     * The bottom comment bar: commentFocus shows it and hideCommentViews hides it.
     */
    public View bottomTagLayout;
    protected MWebView webView;
    protected ProgressBar progressBar;
    /**
     * Made visible by showNetError; tapping it hides it again and reloads the page.
     */
    protected View errorView;
    protected H5WebViewClient webViewClient;
    /**
     * The intent's title. When it is non-empty, titles from onTitleCallback never replace it, but
     * show and setNavTitle still can.
     */
    private String title;
    /**
     * Where back leads, as set by setNavLeft; null when the page set none or cleared it.
     */
    private String backUrl;
    /**
     * The page last reported as shown: first the intent url, then each url passed to
     * updateFeedBackVisibility.
     */
    private String currentUrl;
    /** The page's function that the date or city picker answers. */
    private String pickerCallback;

    @Override
    public int getContentViewName() {
        return R.layout.h5_activity;
    }

    /** No base header: the layout's own title bar (titleBarView) is the screen's one bar. */
    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initView() {
        context = this;
        // Every view the bridge methods use is found here, so a bridge call made before initView
        // would meet null views.
        titleBarView = findViewById(R.id.titleBarView);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.errorView);
        discussView = findViewById(R.id.discussView);
        bottomTagLayout = findViewById(R.id.bottomTagLayout);
        bottomDiscussInput = findViewById(R.id.bottomDiscussInput);
        findViewById(R.id.bottomSend).setOnClickListener(new SendCommentClickListener(this));
        // The back arrow goes through onBackPressed, so it follows the same backUrl and history
        // rules as the system back key.
        titleBarView.addLeftImg(R.drawable.base_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                webView.reload();
            }
        });
        // JavaScript must be on for the page to reach the bridge at all. DOM storage gives the
        // page its localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page reaches the bridge as window.JavaScriptInterface.
        webView.addJavascriptInterface(new JsToJava(this, this), "JavaScriptInterface");
        webView.setWebChromeClient(new H5WebChromeClient(this, this, progressBar));
    }

    @Override
    public void initData() {
        // Either extra may be missing. With no title, the bar's text stays as it is until the page
        // supplies one; with no url, nothing is loaded.
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBarView.setTitleText(title);
        }
        currentUrl = url;
        webViewClient = new H5WebViewClient(this, webView, this, progressBar, errorView, url, 0);
        if (!TextUtils.isEmpty(url)) {
            // Cookies are synced before loadUrl so that the first request carries them.
            H5Utils.synCookies(this, url);
            webView.loadUrl(url);
        }
    }

    public void loadUrl(String url) {
        // Guards against a call made before initView has found the web view.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** Calls the page's function by the name it handed in, with one string argument. */
    private void callPage(String function, String value) {
        // An empty function name means the page wants no answer.
        if (TextUtils.isEmpty(function)) {
            return;
        }
        // JSONObject.quote turns the value into a quoted, escaped JS string, so a value containing
        // quotes or line breaks still arrives as one string; null becomes an empty string.
        // Example: function onShared and value 1 give javascript:onShared("1").
        final String js = "javascript:" + function + "(" + JSONObject.quote(value == null ? "" : value) + ")";
        // The WebView must be driven on the UI thread. Posting the call lets callPage be used from
        // any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl(js);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(backUrl)) {
            // The page named where its back button leads.
            openLink(backUrl);
            // A backUrl that begins with http loads in this WebView and the screen stays. Any
            // other link is opened as an app route, and then this screen closes.
            if (!backUrl.startsWith("http")) {
                finish();
            }
        } else if (webView != null && webView.canGoBack()) {
            // With no backUrl, back steps through the WebView's history and leaves the screen only
            // when that history is empty.
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showNormalTitle(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE rather than INVISIBLE, so the page takes over the bar's space.
                titleBarView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public boolean isProgressBarHidden() {
        // With no progress bar at all, it also counts as hidden.
        return progressBar == null || progressBar.getVisibility() != View.VISIBLE;
    }

    /** Remembers the page now shown, the one a right-hand action refers to. */
    public void updateFeedBackVisibility(String url) {
        currentUrl = url;
    }

    /** The right-hand title action: 1 asks in a dialog, 2 opens its link. */
    public void handleRightItemAction(int action, String dialogTitle, String dialogContent, String relationUrl) {
        // Only actions 1 and 2 do anything. The dialog's OK button just closes it.
        switch (action) {
            case 1:
                new AlertDialog.Builder(this).setTitle(dialogTitle).setMessage(dialogContent)
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            case 2:
                openLink(relationUrl);
                break;
        }
    }

    private void openLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The prefix test also accepts https. Anything else, such as an app route, goes to
        // ModuleJumpUtil_New.
        if (url.startsWith("http")) {
            loadUrl(url);
        } else {
            ModuleJumpUtil_New.toJump(this, url);
        }
    }

    /** A title action showing the image at a web address. */
    public abstract static class ImageUrlAction extends MTitleBarView.Action {
        /**
         * Abstract, so a subclass completes the Action. build makes a new ImageView on every call,
         * and Glide fills it in when the image arrives.
         */
        private final String imageUrl;

        public ImageUrlAction(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public View build(Context context) {
            ImageView view = new ImageView(context);
            Glide.with(context).load(imageUrl).into(view);
            return view;
        }
    }

    // ---- H5Interface: what the page asks of the app ----

    @Override
    public void handleFixTitlesStatus(FixedTitleBean bean) {
    }

    @Override
    public void onTitleCallbackFromPageFinish(String pageTitle) {
        // A title found when the page finishes loading takes the same path and follows the same
        // rules as one sent by the page.
        onTitleCallback(pageTitle);
    }

    @Override
    public void onTitleCallback(final String pageTitle) {
        // A title from the intent always wins, and an empty page title never blanks the bar.
        if (!TextUtils.isEmpty(title) || TextUtils.isEmpty(pageTitle)) {
            return;
        }
        // Methods that touch views post their work to the UI thread, so they work from whichever
        // thread calls them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleBarView.setTitleText(pageTitle);
            }
        });
    }

    @Override
    public void hideCommentViews() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both the comment view and the bottom input bar are hidden; commentFocus can
                // bring the input bar back.
                discussView.setVisibility(View.GONE);
                bottomTagLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean isFlashSalePage() {
        return false;
    }

    @Override
    public void syncCurrentSteps() {
    }

    @Override
    public void setStatusBar(int dark) {
    }

    @Override
    public void setState(int state) {
    }

    @Override
    public void uploadImage(int editable) {
    }

    @Override
    public void back(String message) {
        // With an empty message the screen closes without a toast.
        if (!TextUtils.isEmpty(message)) {
            MToast.showToast(message);
        }
        finish();
    }

    @Override
    public void nativeShareUrl(String callback) {
        // JsToJava shares the page itself; the page hears that it was shared.
        callPage(callback, "1");
    }

    @Override
    public void commonSuccess(int count) {
    }

    @Override
    public void performanceParams(String json) {
    }

    @Override
    public void getNetStatus() {
        // Answered as the app's other web screens answer it: isWifi with the network's kind.
        callPage("isWifi", CommonNetUtil.getNetworkStateStr(this));
    }

    @Override
    public void getMiaoDeviceBindStatus() {
    }

    @Override
    public void getVolumeDB() {
    }

    @Override
    public void commentPH(int commentCount, int isPraised, int left, int top, int width, String content) {
    }

    @Override
    public void commentFocus(final String hint, String headImage, String originText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bottomTagLayout.setVisibility(View.VISIBLE);
                // Only the hint is used; headImage and originText are not read.
                bottomDiscussInput.setHint(hint);
                bottomDiscussInput.requestFocus();
            }
        });
    }

    @Override
    public void queryCurrentKey(int scene) {
    }

    @Override
    public void toTransData(String value) {
        // The value goes back, quoted as a string, to the page's own toTransData function.
        callPage("toTransData", value);
    }

    @Override
    public void openPdf(String url, String title, String fileName) {
        // An empty url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The url is Base64-encoded so that its own ? and & characters cannot mix with the route's
        // query.
        ModuleJumpUtil_New.toJump(this, "mjk://openPDF?pathUrl=" + Base64.encodeToString(url.getBytes(), Base64.DEFAULT));
    }

    @Override
    public void callPhone(String number) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user
        // places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    @Override
    public void saveImg(String url) {
    }

    @Override
    public void musicPlay(String url, int which) {
    }

    @Override
    public void musicPause(String url) {
    }

    @Override
    public void rmCookie(String domainName) {
        // Writes an empty value for that domain into the app-wide CookieManager, which the WebView
        // shares.
        CookieManager.getInstance().setCookie(domainName, "");
    }

    @Override
    public void mmSetFullScreenNavShow(int visibility) {
        // Only VISIBLE shows the native bar; any other value hides it.
        showNormalTitle(visibility == View.VISIBLE);
    }

    @Override
    public void setNavStyle(final int style, final String color, boolean dark) {
        // Only the colour is used; style and dark are not read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    titleBarView.setBackgroundColor(Color.parseColor(color));
                } catch (RuntimeException e) {
                    // no colour or not one: the bar keeps its own
                }
            }
        });
    }

    @Override
    public void setNavLeft(int style, String relationUrl) {
        // An empty url clears backUrl, so back falls back to the history rule.
        backUrl = TextUtils.isEmpty(relationUrl) ? null : relationUrl;
    }

    @Override
    public void setNavTitle(final String color, final String navTitle) {
        // Unlike onTitleCallback, this sets the title even when the intent supplied one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int textColor = Color.BLACK;
                try {
                    textColor = Color.parseColor(color);
                } catch (RuntimeException e) {
                    // no colour or not one: black
                }
                titleBarView.setTitleText(navTitle, textColor);
            }
        });
    }

    @Override
    public void setNavRight(int style, String value, String color, int action, String dialogueTitle, String dialogueContent, String relationUrl) {
        runOnUiThread(new RightActionRunnable(this, value, style, color, action, dialogueTitle, dialogueContent, relationUrl));
    }

    @Override
    public void pay(String callback, String orderNo, double amount, String currency, String order, String mchUserUrl, int sourcePage, int intValue) {
        // The page's callback gets "0" at once.
        callPage(callback, "0");
    }

    @Override
    public void startHmChat(int id, String icon, String url) {
    }

    @Override
    public void showNetError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void previewImage(String json) {
    }

    @Override
    public void qrcodeScan(String callback) {
        // The callback name is not passed on; only the scan screen is opened.
        ModuleJumpUtil_New.toJump(this, "mjk://scanCode");
    }

    @Override
    public void startAiRecord() {
    }

    @Override
    public void stopAiRecord() {
    }

    @Override
    public void showRuleOnClick(String ruleTitle, String rule) {
        new AlertDialog.Builder(this).setTitle(ruleTitle).setMessage(rule)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void socialShare(int type, String shareTitle, String description, String imageUrl, String fullImageUrl, String shareUrl, String callback) {
        // The callback hears "1" as soon as directShareUrl returns.
        ShareUtil.directShareUrl(this, type, "", shareUrl, description, imageUrl, shareTitle);
        callPage(callback, "1");
    }

    @Override
    public void shareMiniPrgram(String callback, String miniId, String path, String mode) {
        // The page's callback gets "0" at once.
        callPage(callback, "0");
    }

    @Override
    public void doneTask(String taskId, String userData) {
    }

    @Override
    public void closePage(int pages, String routeUrl) {
        // pages is not read. This one screen closes, after routeUrl is opened if one is given.
        if (!TextUtils.isEmpty(routeUrl)) {
            ModuleJumpUtil_New.toJump(this, routeUrl);
        }
        finish();
    }

    /** The exercise the page asks for: with the camera allowed, 5 and 6 open SportEarnMoney, the others the action. */
    @Override
    public void startBodySquat(int status, int mode) {
        ArrayList<MiaoPermissionBean> camera = new ArrayList<>();
        camera.add(MiaoPermissionBean.CAMERA());
        // Only the camera permission is requested. The listener gets status and mode so it can act
        // on the answer.
        MiaoPermissionsManager.requestPermissions(this, camera, new MiaoPermissionSportListener(this, status, mode), null);
    }

    @Override
    public void show(int appearRefresh, int pattern, final String pageTitle, String callNum, int praiseNum, int isPraised, int canShare, String id, int goBack, String jumpUrl, int hardwareAccelerated, int fullScreen, int confirmBack, int isSecondKill) {
        // Of all the arguments, only the title and fullScreen are used. An empty title leaves the
        // bar as it is.
        if (!TextUtils.isEmpty(pageTitle)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBarView.setTitleText(pageTitle);
                }
            });
        }
        // fullScreen 2 or 3 hides the native title bar; other values do not show it again.
        if (fullScreen == 2 || fullScreen == 3) {
            showNormalTitle(false);
        }
    }

    @Override
    public void showPicker(String content) {
    }

    @Override
    public void showAlert(String alertTitle, String message, int pattern, String confirm, String cancel, String callback) {
        final String function = callback;
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(alertTitle).setMessage(message);
        // An empty confirm falls back to the platform's OK text. Both buttons answer the same
        // function: "1" for confirm and "0" for cancel.
        builder.setPositiveButton(TextUtils.isEmpty(confirm) ? getString(android.R.string.ok) : confirm, (d, w) -> callPage(function, "1"));
        // With no cancel text the dialog has a single button, and closing it any other way sends
        // nothing.
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (d, w) -> callPage(function, "0"));
        }
        builder.show();
    }

    @Override
    public void showCloseViewCallback(boolean show) {
    }

    @Override
    public void requestChuiChuiRecord() {
    }

    @Override
    public void stopChuiChuiRecord() {
    }

    /** The booking date picker for the order; the picked day ("yyyy-MM-dd") goes to the page's callback. */
    @Override
    public void showHECalender(String orderId, String hospitalCode, String callback) {
        // Held until the picker's result comes back; a later picker call replaces it.
        pickerCallback = callback;
        startActivityForResult(new Intent(this, SelectDateActivity.class).putExtra("orderId", orderId)
                .putExtra("hospitalCode", hospitalCode), SelectDateActivity.REQUEST_PAGE_CODE);
    }

    /** The city picker for the order (it locates the phone); the city and its place go to the page's callback as JSON. */
    @Override
    public void showHELocation(int isManual, int type, String orderId, String callback) {
        pickerCallback = callback;
        startActivityForResult(new Intent(this, SelectCityActivity.class).putExtra("order_id", orderId)
                .putExtra("locationCity", ""), SelectCityActivity.REQUEST_PAGE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent, nothing goes to the page, whatever the request and result codes.
        if (data == null) {
            return;
        }
        // The picked day reaches the page as a quoted string.
        if (requestCode == SelectDateActivity.REQUEST_PAGE_CODE && resultCode == SelectDateActivity.RESULT_PAGE_CODE) {
            callPage(pickerCallback, data.getStringExtra(SelectDateActivity.RESULT_PAGE_DATA));
        } else if (requestCode == SelectCityActivity.REQUEST_PAGE_CODE && resultCode == 1) {
            // The result looks like {"locationCity":…,"longitude":…,"latitude":…}. JSONObject.put
            // with a null value removes the key, so a missing extra is simply left out.
            JSONObject city = new JSONObject();
            try {
                city.put("locationCity", data.getStringExtra("locationCity"));
                city.put("longitude", data.getStringExtra("longitude"));
                city.put("latitude", data.getStringExtra("latitude"));
            } catch (JSONException e) {
                return;
            }
            // The JSON text reaches the page as a string literal, so the page has to parse it
            // itself.
            callPage(pickerCallback, city.toString());
        }
    }

    @Override
    public void requestCalendarPermission() {
    }

    @Override
    public void setCalendarAlarm(String alarmTitle, String remark, String content) {
    }
}
