/*
 * Holds one callback per class and shows whichever state is asked for by class. The success view
 * stays as the first child and is only made visible or invisible. Any other state's root is added
 * on top as a second child. setupSuccessLayout has to run before showCallback, because
 * showCallback reads the success entry from the map. Each switch also detaches the outgoing
 * state's callback.
 */
package com.calmeren.statusview.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.calmeren.statusview.callback.Callback;
import com.calmeren.statusview.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 替换页面内容的框：同一时刻只显示一种状态的视图
 */
public class LoadLayout extends FrameLayout {
    /**
     * Keyed by the callback's runtime class, so adding a second instance of the same class
     * replaces the first.
     */
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Context context;
    private final Callback.OnReloadListener onReloadListener;
    /**
     * Last status actually shown; asking for it again returns early.
     */
    private Class<? extends Callback> preCallback;
    /**
     * Status whose callback gets onDetach once a different status is shown.
     */
    private Class<? extends Callback> curCallback;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    /**
     * The success view becomes child 0 and starts invisible; curCallback is set, but preCallback
     * is not, so the first showCallback(SuccessCallback.class) still runs and makes the view
     * visible.
     */
    public void setupSuccessLayout(Callback callback) {
        addCallback(callback);
        View successView = callback.getRootView();
        successView.setVisibility(View.INVISIBLE);
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        curCallback = SuccessCallback.class;
    }

    public void setupCallback(Callback callback) {
        Callback copy = callback.copy();
        copy.setCallback(null, context, onReloadListener);
        addCallback(copy);
    }

    private void addCallback(Callback callback) {
        callbacks.put(callback.getClass(), callback);
    }

    public void showCallback(Class<? extends Callback> status) {
        if (!callbacks.containsKey(status)) {
            throw new IllegalArgumentException("no status " + status.getSimpleName() + " was added");
        }
        // Showing the same status twice does nothing, not even an onDetach.
        if (status == preCallback) {
            return;
        }
        // Child 1, when present, is the previous non-success state's root; removing it leaves only
        // the success view.
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        for (Map.Entry<Class<? extends Callback>, Callback> e : callbacks.entrySet()) {
            if (e.getKey() == status) {
                // This cast needs the success entry from setupSuccessLayout; without it the lines
                // below fail on null.
                SuccessCallback success = (SuccessCallback) callbacks.get(SuccessCallback.class);
                if (e.getKey() == SuccessCallback.class) {
                    success.getRootView().setVisibility(View.VISIBLE);
                } else {
                    success.getRootView().setVisibility(View.INVISIBLE);
                    View root = e.getValue().getRootView();
                    // The state's root goes above the invisible success view as child 1, then the
                    // callback's onAttach gets that root.
                    addView(root);
                    e.getValue().onAttach(context, root);
                }
                preCallback = status;
            }
        }
        // Detaches the outgoing state only when the status really changed and that state was
        // registered.
        if (curCallback != null && curCallback != status && callbacks.get(curCallback) != null) {
            callbacks.get(curCallback).onDetach();
        }
        curCallback = status;
    }
}
