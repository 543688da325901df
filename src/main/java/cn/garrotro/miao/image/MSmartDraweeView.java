/*
 * Wraps SimpleDraweeView so that Fresco is initialised before the first view is built, and
 * forwards image settings to the drawee hierarchy. Each constructor passes its context through
 * init, which calls Fresco.initialize with the application context only when Fresco has not been
 * initialised yet.
 */
package cn.garrotro.miao.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco 图片控件：网络图片、本地资源图片，加载失败图、占位图、缩放方式都经由它的 hierarchy 设置
 */
public class MSmartDraweeView extends SimpleDraweeView {

    public MSmartDraweeView(Context context) {
        // init runs inside the super call because no statement may come before super(), and the
        // drawee view needs Fresco ready while it is being constructed.
        super(init(context));
    }

    public MSmartDraweeView(Context context, AttributeSet attrs) {
        super(init(context), attrs);
    }

    public MSmartDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(init(context), attrs, defStyle);
    }

    /** Fresco 在第一个控件创建时初始化 */
    private static Context init(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
        return context;
    }

    public void setImageForHttp(String url) {
        // A null or empty url leaves the current image as it is instead of being parsed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setImageURI(Uri.parse(url));
    }

    public void setImageForRes(int resId) {
        setActualImageResource(resId);
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    public void setFailureImage(int resId) {
        getHierarchy().setFailureImage(resId);
    }

    public void setPlaceholderImage(int resId) {
        getHierarchy().setPlaceholderImage(resId);
    }

    public void setFadeDuration(int durationMs) {
        getHierarchy().setFadeDuration(durationMs);
    }
}
