/*
 * Switches between content, loading and error states by toggling the visibility of its children:
 * the loading and error views are created the first time they are needed and appended as children,
 * and every other child counts as content. mStatus records the last state shown and is read only
 * by isLoading. The empty state reuses the error view with its taps turned off.
 */
package com.galmenix.android.sdk.medicine.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * Holds a page's content and lays a loading, an empty or an error state over it. The content views are
 * the children given in the layout; the error state shows an image and a message, and a tap on
 * it runs the retry listener.
 */
public class HHStatusLayout extends FrameLayout {

    private static final int CONTENT = 0;
    private static final int LOADING = 1;
    private static final int ERROR = 2;

    private int mStatus = CONTENT;
    private ProgressBar mLoadingView;
    private LinearLayout mErrorView;
    private ImageView mErrorImage;
    private TextView mErrorText;

    public HHStatusLayout(Context context) {
        this(context, null);
    }

    public HHStatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoading() {
        return mStatus == LOADING;
    }

    public void showLoading() {
        // The progress bar is built once and added last, centred over the content.
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(LOADING);
    }

    public void showContent() {
        show(CONTENT);
    }

    public void showError(@DrawableRes int image, String message, @Nullable View.OnClickListener retry) {
        // The error view is built once and fills the layout; later calls only swap its image, text
        // and listener.
        if (mErrorView == null) {
            mErrorView = new LinearLayout(getContext());
            mErrorView.setOrientation(LinearLayout.VERTICAL);
            mErrorView.setGravity(Gravity.CENTER);
            mErrorImage = new ImageView(getContext());
            mErrorText = new TextView(getContext());
            mErrorText.setGravity(Gravity.CENTER);
            mErrorView.addView(mErrorImage);
            mErrorView.addView(mErrorText);
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mErrorImage.setImageResource(image);
        mErrorText.setText(message);
        // A non-null retry makes the view clickable; a null one removes any earlier listener but
        // leaves the clickable state as it was.
        mErrorView.setOnClickListener(retry);
        show(ERROR);
    }

    public void showEmpty(@DrawableRes int image, String message) {
        showError(image, message, null);
        // Must come after showError: a view that once had a retry listener would otherwise stay
        // clickable and keep taking taps in the empty state.
        mErrorView.setClickable(false);
    }

    private void show(int status) {
        mStatus = status;
        // All children are walked on each call, so content added after construction is handled
        // too; e.g. for ERROR the error view shows while the progress bar and every content child
        // become GONE.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == mLoadingView) visible = status == LOADING;
            else if (child == mErrorView) visible = status == ERROR;
            else visible = status == CONTENT;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
