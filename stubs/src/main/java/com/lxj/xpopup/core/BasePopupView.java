// Stand-in for XPopup (com.lxj:xpopup, not served by Maven Central): a popup drawn over the
// activity's content. show() puts it on top of the screen, dismiss() takes it away.
package com.lxj.xpopup.core;

import com.lxj.xpopup.animator.ShadowBgAnimator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    /** The backdrop colour while the popup shows. */
    protected final ShadowBgAnimator shadowBgAnimator = new ShadowBgAnimator();
    /** Holds the popup's own layout; sits at getPopupGravity(). */
    protected final FrameLayout popupContainer;
    boolean dismissOnTouchOutside = true;
    boolean hasShadowBg = true;
    com.lxj.xpopup.interfaces.XPopupCallback callback;
    /** The popup's settings. */
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        popupContainer = new FrameLayout(context);
    }

    /** The popup's own layout. */
    protected abstract int getImplLayoutId();

    /** Where the popup sits on the screen. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** Called once, after the popup's layout is inflated: look up its views here. */
    /** The tallest the popup may grow; 0 sets no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    /** Called once, right after the popup's layout is inflated, before onCreate. */
    protected void initPopupContent() {
    }

    /** The widest the popup may be, in px; 0 leaves its layout's own width. */
    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /**
     * Shows the popup: as XPopup does, it is built and put on the screen in a task posted to the main thread, so a
     * caller may still set up what onCreate reads after show() returns.
     */
    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (activity == null || showing) {
            return this;
        }
        showing = true;
        new Handler(Looper.getMainLooper()).post(() -> attach(activity));
        return this;
    }

    private void attach(Activity activity) {
        if (!showing || getParent() != null) {
            return;
        }
        if (!created) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContainer, false);
            popupContainer.addView(content);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(content.getLayoutParams());
            lp.gravity = getPopupGravity();
            int maxWidth = getMaxWidth();
            if (maxWidth > 0 && (lp.width == LayoutParams.MATCH_PARENT || lp.width > maxWidth)) {
                lp.width = maxWidth;
            }
            addView(popupContainer, lp);
            setClickable(true);
            setOnClickListener(v -> {
                if (dismissOnTouchOutside) {
                    dismiss();
                }
            });
            popupContainer.setClickable(true);
            created = true;
            initPopupContent();
            onCreate();
        }
        setBackgroundColor(hasShadowBg ? shadowBgAnimator.endBgColor : Color.TRANSPARENT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onShow();
        if (callback != null) {
            callback.onShow();
        }
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        boolean wasShowing = showing;
        showing = false;
        if (wasShowing) {
            onDismiss();
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }

    /** Called each time the popup shows. */
    protected void onShow() {
    }

    /** Called each time the popup goes away. */
    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
