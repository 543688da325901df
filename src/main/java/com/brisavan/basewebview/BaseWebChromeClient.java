/*
 * Chrome client that shows load progress in a progress bar and page titles in a text view. Both
 * views are bound once through init, and the callbacks leave them alone until then.
 */
package com.brisavan.basewebview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BaseWebChromeClient extends WebChromeClient {
    /**
     * Set by the first init; later calls keep the first views.
     */
    private boolean isInit;
    private ProgressBar mProgressBar;
    private TextView mTvTitle;

    public void init(ProgressBar mProgressBar,TextView mTvTitle) {
        if (isInit) {
            return;
        }

        isInit = true;
        this.mProgressBar = mProgressBar;
        this.mTvTitle = mTvTitle;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (!isInit) {
            return;
        }

        // The bar hides only at 100, so a new load shows it again on its first lower update.
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!isInit) {
            return;
        }

        // A title containing "http" leaves the text unchanged. Empty or null titles are still set.
        if (TextUtils.isEmpty(title) || !title.contains("http")) {
            mTvTitle.setText(title);
        }
    }
}
