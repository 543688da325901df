package cn.garrotro.miao.lib.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.utils.CommonLog;

/**
 * Web chrome client for a BaseH5Activity that animates the page-load progress bar, shows
 * JavaScript alerts as toasts, passes filtered titles to H5Interface, asks the user before
 * granting geolocation, and routes file chooser callbacks into fields on the activity before it
 * opens an image picker. Each progress report animates the bar from its current value. The first
 * report of 100 or more starts a fade-out instead, and progressFinished blocks further fades until
 * that fade ends.
 */
public class H5WebChromeClient extends WebChromeClient {
    private H5Interface h5Interface;
    /**
     * The bar's value read at the start of each progress report, used as the start of the 300 ms
     * animation.
     */
    private int lastProgress;
    private ProgressBar progressBar;
    private BaseH5Activity activity;

    public H5WebChromeClient(BaseH5Activity activity, H5Interface h5Interface, ProgressBar progressBar) {
        this.h5Interface = h5Interface;
        this.progressBar = progressBar;
        this.activity = activity;
    }

    private void animateProgress(int newProgress) {
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", lastProgress,
                newProgress);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /**
     * Set by the first report of 100 or more and cleared when the fade ends, so repeated 100
     * reports during a fade animate instead of starting another fade.
     */
    private boolean progressFinished = false;

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback requestCallback = callback;
        // The dialog cannot be dismissed, so the callback is always answered through one of the
        // two buttons; retain is false, so the choice is not remembered for later requests from
        // the same origin.
        new AlertDialog.Builder(activity)
                .setMessage(requestOrigin + " 请求获取您的位置")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        CommonLog.d("H5WebChromeClient", String.format("onJsAlert url=%s;message=%s", url, message));
        MToast.showToast(message);
        // Confirming lets the page's alert() call return, and returning true tells the WebView not
        // to show its own dialog.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        CommonLog.d("H5WebChromeClient", "newProgress=" + newProgress);
        // Example: with the bar at 40, a report of 70 animates from 40 to 70.
        lastProgress = progressBar.getProgress();
        if (newProgress >= 100 && !progressFinished) {
            progressFinished = true;
            progressBar.setProgress(newProgress);
            fadeOutProgress(progressBar.getProgress());
        } else {
            animateProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        CommonLog.d("H5WebChromeClient", "onReceivedTitle：" + title);
        // Titles are skipped when empty, when the page URL ends with the award path, when the
        // title equals the fixed topic-detail text, or when it starts with http, as a URL used as
        // a title would.
        if (!TextUtils.isEmpty(title) && !view.getUrl().endsWith("loveApartment/award.html?fullscreen=1") && !"话题详情".equals
                (title) && !title.startsWith
                ("http")) {
            h5Interface.onTitleCallback(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                     FileChooserParams fileChooserParams) {
        // The result of request 10000 comes back to the activity, and this stored callback is how
        // the chosen image reaches the page; returning true tells the WebView the callback will be
        // answered.
        activity.uploadMessageAboveL = uploadMsg;
        launchImageChooser();
        return true;
    }

    // Legacy file chooser entry point, not part of the public WebChromeClient API
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.uploadMessage = uploadMsg;
        launchImageChooser();
    }

    private void fadeOutProgress(final int originProgress) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
        animation.setDuration(1500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Moves the bar from originProgress to 100 as the fade runs. Example: with origin
                // 80 at fraction 0.5 it shows 80 + 20 × 0.5 = 90, and with origin 100 it stays at
                // 100.
                float progress = valueAnimator.getAnimatedFraction();
                int update = 100 - originProgress;
                progressBar.setProgress((int) (originProgress + update * progress));
            }
        });
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 and clearing the flag lets the next page load run its own fade.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                progressFinished = false;
            }
        });
        animation.start();
    }

    // Legacy file chooser entry point, not part of the public WebChromeClient API
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        activity.uploadMessage = uploadMsg;
        launchImageChooser();
    }

    // Legacy file chooser entry point, not part of the public WebChromeClient API
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.uploadMessage = uploadMsg;
        launchImageChooser();
    }

    private void launchImageChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The activity must handle request code 10000 to pass the picked image back through the
        // stored callback.
        activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }

}
