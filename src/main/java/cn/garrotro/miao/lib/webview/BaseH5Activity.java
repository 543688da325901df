package cn.garrotro.miao.lib.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import cn.garrotro.miao.custom.activity.MiaoActivity;

/**
 * The activity that hosts an H5 page: H5WebViewClient and H5WebChromeClient report to it. It holds
 * the page's pending file choice (request 10000, started by H5WebChromeClient) and hands the
 * chosen file back to the page.
 */
public abstract class BaseH5Activity extends MiaoActivity {

    static final int FILE_CHOOSER_REQUEST = 10000;

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;

    /** Shows or hides the native title bar above the page. */
    public abstract void showNormalTitle(boolean show);

    /** Whether the page's load progress bar is hidden. */
    public abstract boolean isProgressBarHidden();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_REQUEST) {
            return;
        }
        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }
}
