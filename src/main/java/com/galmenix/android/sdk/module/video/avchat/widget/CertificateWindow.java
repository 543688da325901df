/*
 * Shows a full-screen popup that loads an image from a URL into a zoomable gesture view, with a
 * loading overlay that becomes a tap-to-retry area when the load fails. bind() stores the URL,
 * shows the loading state and starts a Glide request. The request's listener switches the overlay
 * to either the success or the failure state, and a click on the failed overlay runs bind() again
 * with the stored URL. showCertificate() opens the popup over a view's window. A single tap on the
 * image or the close button dismisses it, and any dismissal stops the loading animation.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.gesturesview.GestureController;
import com.galmenix.android.sdk.module.gesturesview.views.GestureImageView;
import com.galmenix.android.sdk.uikit.utils.DpUtils;
import com.galmenix.android.sdk.uikit.widget.HHLoadingView;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Package-private: ChatView creates one, calls bind() right after construction, and later calls
 * showCertificate().
 */
class CertificateWindow extends PopupWindow {
    private GestureImageView mCertificateImage;
    private HHLoadingView mLoadingView;
    private TextView mStateTextView;
    private RelativeLayout mStateLayout;
    private Context mContext;
    /**
     * Last non-empty URL given to bind(), kept for the retry click; it stays null until bind()
     * receives a non-empty URL.
     */
    private String mCacheUrl;

    CertificateWindow(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the root's own layout params are dropped; the match-parent
        // size is set on the window instead.
        View v = LayoutInflater.from(context).inflate(R.layout.hh_certificate_layout, null);
        parserView(v);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable lets the popup keep its outside-touch and back-key
        // dismissal without drawing anything behind the content.
        setBackgroundDrawable(new ColorDrawable(0));
        // Without clipping, the match-parent window may extend past the screen decor, such as the
        // status bar area, instead of being kept inside it.
        setClippingEnabled(false);
        // Runs on every dismissal, whether from a tap, the close button, an outside touch or
        // ChatView, so the spinner never keeps running while the popup is hidden.
        setOnDismissListener(this::closeWait);
    }

    private void parserView(View v) {
        mCertificateImage = v.findViewById(R.id.hh_doctor_certificate);
        // Only a confirmed single tap acts, closing the window; a double tap and the other
        // callbacks do nothing here and return false.
        mCertificateImage.getController().setOnGesturesListener(new GestureController.OnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                dismiss();
                return false;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                return false;
            }

            @Override
            public void onDown(@NonNull MotionEvent e) {

            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return false;
            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent e) {

            }
        });
        mLoadingView = v.findViewById(R.id.hh_loading);
        // Spinner size is 16 dp, converted to pixels for the current screen density.
        mLoadingView.setSize(DpUtils.dpToPx(mContext, 16));
        mStateTextView = v.findViewById(R.id.hh_state_text);
        mStateLayout = v.findViewById(R.id.hh_loading_state_layout);
        v.findViewById(R.id.hh_certificate_close).setOnClickListener(this::onCloseClick);
    }

    /**
     * The listener is attached only after a failure and is never removed; after a later success
     * the overlay is set to GONE, so it cannot be clicked.
     */
    private void addFailedClick() {
        mStateLayout.setOnClickListener(this::onRetryClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        // Any exception from dismissing is logged and does not stop the click from being tracked.
        try {
            dismiss();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void closeWait() {
        try {
            if (mLoadingView != null) mLoadingView.stop();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // Does nothing if bind() never stored a URL.
        if (mCacheUrl != null) bind(mCacheUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets both failure-state changes: loadSuccess() sets the overlay to GONE and loadFailed()
     * hides the spinner, so a retry shows both again.
     */
    private void showLoading() {
        mLoadingView.start();
        mLoadingView.setVisibility(View.VISIBLE);
        mStateLayout.setVisibility(View.VISIBLE);
        mStateTextView.setText(R.string.hh_rts_loading_text);
    }

    void bind(String url) {
        // A null or empty URL does nothing: no loading state is shown and the stored URL is
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            mCacheUrl = url;
            showLoading();
            Glide.with(mContext).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    loadFailed();
                    // Returning false from either callback leaves Glide's default handling in
                    // place, so on success Glide still sets the drawable into the gesture image
                    // view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    loadSuccess();
                    return false;
                }
            }).into(mCertificateImage);
        }
    }

    /**
     * Keeps the overlay visible with the failure text and the spinner hidden, and makes the
     * overlay clickable for a retry.
     */
    private void loadFailed() {
        mStateTextView.setText(R.string.hh_rts_loading_failed);
        mLoadingView.stop();
        mLoadingView.setVisibility(View.GONE);
        addFailedClick();
    }

    private void loadSuccess() {
        Logger.e("load image success");
        mLoadingView.stop();
        mStateLayout.setVisibility(View.GONE);
    }

    void showCertificate(View v) {
        try {
            // With NO_GRAVITY and a 0,0 offset, the window is placed at the top-left of the
            // anchor's window. Any exception raised while showing is logged, not thrown.
            showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
