// Stand-in for the banner slider library the app was built against (a variant of com.daimajia.slider that no registry
// serves: the served 1.1.5 has no ImageLoadListener2 and loads its pictures through Picasso). A slide is a view the
// SliderLayout pages through; the app loads each slide's picture itself through ImageLoadListener2.
// Only the members the app calls.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class BaseSliderView {

    protected Context mContext;
    protected OnSliderClickListener mOnSliderClickListener;
    private ImageLoadListener mLoadListener;
    private ImageLoadListener2 mLoadListener2;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public void setOnImageLoadListener(ImageLoadListener listener) {
        mLoadListener = listener;
    }

    public ImageLoadListener getImageLoadListener() {
        return mLoadListener;
    }

    public void setImageLoadListener2(ImageLoadListener2 listener) {
        mLoadListener2 = listener;
    }

    /** The slide's view; the layout asks for it once for each page it shows. */
    public abstract View getView();

    /** Taps on the slide go to its click listener; its picture is loaded by ImageLoadListener2. */
    protected void bindEventAndShow(View view, ImageView target) {
        view.setOnClickListener(v -> {
            if (mOnSliderClickListener != null) {
                mOnSliderClickListener.onSliderClick(BaseSliderView.this);
            }
        });
        if (mLoadListener != null) {
            mLoadListener.onStart(this);
        }
        if (target != null && mLoadListener2 != null) {
            mLoadListener2.onLoad(this, target);
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public interface ImageLoadListener {
        void onStart(BaseSliderView target);

        void onEnd(boolean result, BaseSliderView target);
    }

    public interface ImageLoadListener2 {
        void onLoad(BaseSliderView slider, ImageView target);
    }
}
