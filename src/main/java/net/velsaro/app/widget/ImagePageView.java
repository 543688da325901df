/*
 * Shows one picture page: an image view filling the frame, with a progress spinner centred above
 * it. setUrl shows the spinner and starts a Glide load into a custom target, which hides the
 * spinner once the picture arrives or the load fails.
 */
package net.velsaro.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

/**
 * A page of the gallery pager: a zoomable picture loaded from its URL, with a spinner until it
 * comes.
 */
public class ImagePageView extends FrameLayout {

    private final PagerTouchTarget imageView;
    private final ProgressBar progress;

    public ImagePageView(Context context) {
        super(context);
        imageView = new PagerTouchTarget(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public PagerTouchTarget getImageView() {
        return imageView;
    }

    public void setUrl(String url) {
        progress.setVisibility(VISIBLE);
        // The target sets the drawable itself in onResourceReady, which is what lets the spinner
        // be hidden at the same moment.
        Glide.with(this).load(url).into(new CustomViewTarget<PagerTouchTarget, Drawable>(imageView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                progress.setVisibility(GONE);
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On failure only the spinner goes; whatever the image view showed before stays.
                progress.setVisibility(GONE);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                // Called when Glide releases the resource, so the view lets go of a drawable Glide
                // may reuse.
                imageView.setImageDrawable(placeholder);
            }
        });
    }
}
