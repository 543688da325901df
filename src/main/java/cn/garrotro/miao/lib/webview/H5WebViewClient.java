/*
 * Wires an MWebView for the app's H5 pages. The constructor tags the User-Agent, installs an
 * IWebViewClient for page start, page finish, errors and URL navigation, and installs a download
 * listener for PDFs. Page events drive the hosting BaseH5Activity's title bar, progress bar and
 * error view, and report title and close-button state through H5Interface. currentUrl is shared
 * state: it is written on every page start and can be read or replaced through the getter and
 * setter. Navigation to app routes, payment apps, phone links, APKs and PDFs is handed to other
 * apps or to ModuleJumpUtil_New instead of loading in the view.
 */
package cn.garrotro.miao.lib.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import cn.garrotro.miao.browser.IWebViewClient;
import cn.garrotro.miao.browser.MWebView;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.datasave.LocalStorageConfig;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.lib.webview.utils.H5Utils;
import cn.garrotro.miao.lib.webview.utils.UMHBAnalyticsSDK;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLDecoder;

public class H5WebViewClient {

    protected BaseH5Activity activity;

    private MWebView webView;

    private H5Interface h5Interface;

    private ProgressBar progressBar;

    private View errorView;

    private String originalUrl;

    /**
     * Last URL seen by onPageStarted; setCurrentUrl can overwrite it, but the next page start
     * replaces it again.
     */
    private String currentUrl;

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    private int pageType;

    public H5WebViewClient(BaseH5Activity activity, MWebView webView,
                           H5Interface h5Interface, ProgressBar progressBar, View errorView, String originalUrl, int pageType) {
        this.activity = activity;
        this.webView = webView;
        this.h5Interface = h5Interface;
        this.progressBar = progressBar;
        this.errorView = errorView;
        this.originalUrl = originalUrl;
        this.pageType = pageType;
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        // Pages loaded here see these platform, package and app-name tokens appended to the
        // WebView's default User-Agent string.
        webSettings.setUserAgentString(ua + " type/Android package_name/cn.garrotro.miao app_name/mjk");
        webView.initWebViewClient(new IWebViewClient() {
            @Override
            public void onLoadResource(MWebView view, String url) {
                CommonLog.d("H5WebViewClient","onLoadResource:" + url);
                super.onLoadResource(view, url);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onPageStarted(MWebView view, String url, Bitmap favicon) {
                // A URL containing fs=1 or fs=2 hides the native title bar, and an h5cdn.example
                // URL shows it. Any other URL leaves the title bar as it was.
                if(url.contains("fs=1") || url.contains("fs=2")){
                    activity.showNormalTitle(false);
                }else if(url.contains("h5cdn.example")){
                    activity.showNormalTitle(true);
                }
                currentUrl = url;
                if (!TextUtils.isEmpty(url)) {
                    H5Utils.synCookies(activity,url);
                }
                if (H5WebViewClient.this.h5Interface != null) {
                    H5WebViewClient.this.h5Interface.hideCommentViews();
                }

                // formDoctor is a boolean in the "common" preferences. When it is set and the mall
                // success page starts loading, the branch below ends this screen instead of
                // showing the page.
                boolean formDoctor = SharedPreferencesUtil
                        .getSharedPreferencesUtil(activity, "common").read("formDoctor", false);

                CommonLog.d("H5WebViewClient", "onPageStarted>>>formDoctor:" + formDoctor + ", onPageStarted = " + url);

                if(formDoctor && url.contains("mall/success.html")){
                    Intent intent = new Intent("cur_page_need_auto_finish");
                    // also deliver to receivers of apps in the background
                    intent.addFlags(16777216);
                    activity.sendBroadcast(intent);

                    // The flag is cleared before finishing, so both broadcasts fire once for each
                    // time the flag is set. A later success page then loads normally.
                    SharedPreferencesUtil.getSharedPreferencesUtil(activity, "common").save("formDoctor", false);

                    Intent payStatusIntent = new Intent("doctor_pay_status");
                    payStatusIntent.putExtra("paystatus", 1);
                    payStatusIntent.addFlags(16777216);
                    activity.sendBroadcast(payStatusIntent);

                    // The early return skips super.onPageStarted and updateCloseView because the
                    // activity is finishing.
                    activity.finish();

                    return;
                }else{

                    // The bar stays hidden when the activity asks for that, and for cached
                    // (loadCache=1) or h5cdn.example pages. Its alpha is still reset to fully
                    // opaque for every page that starts.
                    if (!activity.isProgressBarHidden() && !url.contains("loadCache=1") && !url.contains("h5cdn.example")) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    progressBar.setAlpha(1.0f);

                    super.onPageStarted(view, url, favicon);


                    H5WebViewClient.this.updateCloseView(url);
                }
            }

            @Override
            public void onPageFinished(MWebView view, String url) {

                // Each of these three pages has its web storage saved through LocalStorageConfig
                // after loading, except while isReload() is true.
                if (url.contains(H5Urls.getAiReport()) && !LocalStorageConfig.Companion.getInstance().isReload()) {
                    LocalStorageConfig.Companion.getInstance().saveData(webView);
                }

                if (url.contains("userCenter/healthEvaluate/optionsList.html") && !LocalStorageConfig.Companion.getInstance().isReload()) {
                    LocalStorageConfig.Companion.getInstance().saveData(webView);
                }
                if (url.contains("index/reminder/drugsremind.html") && !LocalStorageConfig.Companion.getInstance().isReload()) {
                    LocalStorageConfig.Companion.getInstance().saveData(webView);
                }

                hideProgressBar();
                super.onPageFinished(view, url);
                // If automatic image loading was switched off, it is switched back on once any
                // page finishes.
                if (!H5WebViewClient.this.webView.getSettings()
                        .getLoadsImagesAutomatically()) {
                    H5WebViewClient.this.webView.getSettings()
                            .setLoadsImagesAutomatically(true);
                }
                // Only a non-empty title that does not start with "http" is passed to
                // onTitleCallback.
                if (!TextUtils.isEmpty(view.getTitle())
                        && !view.getTitle().startsWith("http")) {
                    H5WebViewClient.this.h5Interface.onTitleCallback(view
                            .getTitle());
                }

                H5WebViewClient.this.updateCloseView(url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(MWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                CommonLog.d("H5WebViewClient", "webview load url failed");
                // Sub-resource failures are only logged. A main-frame failure hides the progress
                // bar, and it swaps in errorView only when one was supplied; without one the web
                // view stays visible.
                if (request.isForMainFrame()) {
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                    hideProgressBar();
                }
            }

            @Override
            public void onReceivedSslError(MWebView view, SslErrorHandler handler, SslError error) {
                CommonLog.d("H5WebViewClient", "onReceivedSslError = " + error.toString());
                // Any SSL error cancels the load instead of proceeding, so the page stays unloaded
                // and only the progress bar is hidden.
                handler.cancel();
                hideProgressBar();
            }

            @Override
            public int shouldOverrideUrlLoading2(MWebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    H5Utils.synCookies(activity,url);
                }
                CommonLog.d("H5WebViewClient", "shouldOverrideUrlLoading = " + url);
                if (!TextUtils.isEmpty(url)) {
                    String lUrl = url.toLowerCase();
                    // The lowercased copy lets ".APK" and "Tel:" match. Such URLs open with
                    // ACTION_VIEW; a failed start is only logged but still counts as handled.
                    if( lUrl.endsWith(".apk") || lUrl.startsWith("tel")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 1;
                    }
                    if (lUrl.startsWith("miaohealth://")) {
                        String targetUrl = url.substring("miaohealth://".length());
                        if (!TextUtils.isEmpty(targetUrl)) {
                            if(targetUrl.startsWith("mjk://") || targetUrl.startsWith("http")) {
                                ModuleJumpUtil_New.toJump(activity, targetUrl);
                            }
                        }
                        return 1;
                    }
                    if (lUrl.startsWith("mjk://")) {
                        ModuleJumpUtil_New.toJump(activity, url);
                        return 1;
                    }
                    // The payment scheme checks use the original case. If no app can take the
                    // intent, a dialog reports that the payment app is missing, and 1 is returned
                    // either way.
                    if (url.startsWith("weixin://wap/pay?")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            new AlertDialog.Builder(activity)
                                    .setMessage("您手机未安装微信或微信不可用")
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                @SensorsDataInstrumented
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                                }
                                            }).show();
                        }
                        return 1;
                    }

                    if (url.startsWith("alipays:")
                            || url.startsWith("alipay")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            new AlertDialog.Builder(activity)
                                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                @SensorsDataInstrumented
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                                }
                                            }).show();
                        }

                        return 1;
                    }
                    try {
                        // A PDF URL goes to the openPDF route with the full URL Base64-encoded
                        // into pathUrl, so its own query characters cannot mix with the route's
                        // query.
                        if (!TextUtils.isEmpty(url) && url.endsWith(".pdf")) {
                            CommonLog.d("H5WebViewClient", "拦截了 pdf ");
                            ModuleJumpUtil_New.toJump(activity, "mjk://" + "openPDF?pathUrl=" +
                                    Base64.encodeToString(url.getBytes(), Base64.DEFAULT));
                            return 1;
                        }
                        // The decoded URL is fed to UMHBAnalyticsSDK, and any failure there is
                        // printed and ignored. A malformed percent escape makes decode throw; the
                        // outer catch turns that into a return of 0.
                        String executeH5Event = java.net.URLDecoder.decode(url, "UTF-8");
                        try {
                            System.out.println("StatisticsUtil__executeH5Event：" + executeH5Event);
                            UMHBAnalyticsSDK.getInstance(activity).execute(executeH5Event, view);
                        } catch (Throwable e) {
                            System.out.println("StatisticsUtil__executeH5Event：error");
                        }

                        // From here, any remaining non-http scheme is consumed with 1. An http(s)
                        // URL updates the feedback button on H5Activity and falls through to 0.
                        if (!url.startsWith("http")) {
                            return 1;
                        }

                        if(activity instanceof H5Activity){
                            ((H5Activity)activity).updateFeedBackVisibility(url);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return 0;
            }
        });

        // Only downloads whose MIME type ends in "pdf" are acted on, through the same openPDF
        // route. Other downloads are logged and dropped.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                CommonLog.d("H5WebViewClient","url:" + url + ", userAgent:" + userAgent + ", contentDisposition:" + contentDisposition + ", mimetype:" + mimetype);
                if (!TextUtils.isEmpty(mimetype) && mimetype.endsWith("pdf")) {
                    ModuleJumpUtil_New.toJump(activity, "mjk://" + "openPDF?pathUrl=" + Base64.encodeToString(url.getBytes(), Base64.DEFAULT));
                }
            }
        });
    }

    /**
     * Does nothing once the activity is finishing, so page callbacks that arrive after finish()
     * leave its views alone.
     */
    private void hideProgressBar() {
        if (activity != null && !activity.isFinishing()) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With back history, the close button always shows. On the first page it is hidden for an
     * empty URL or one of the listed app hosts. Example: a first load of a portal.example page
     * gives false, while the same page reached by navigation gives true.
     */
    private void updateCloseView(String url){
        if( !webView.canGoBackOrForward(-1) ){
            if( TextUtils.isEmpty(url) || url.contains("appsite.example")||url.contains("appsite.example")
                    || url.contains("appsite-cn.example") || url.contains("portal.example") || url.contains("h5cdn.example") || url.contains("appsite.example"))
            {
                h5Interface.showCloseViewCallback(false);
            }else {
                h5Interface.showCloseViewCallback(true);
            }
        }else {
            h5Interface.showCloseViewCallback(true);
        }
    }
}
