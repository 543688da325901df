package com.calmeren.statusview.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 一种页面状态（空、无网、加载中……）：onCreateView 给出它的布局，点击时交给 OnReloadListener
 */
public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public Callback() {
    }

    Callback(View view, Context context, OnReloadListener listener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = listener;
    }

    public Callback setCallback(View view, Context context, OnReloadListener listener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = listener;
        return this;
    }

    /** 这一状态的视图，第一次取时由 onCreateView 载入 */
    public View getRootView() {
        int layoutId = onCreateView();
        if (layoutId == 0 && rootView != null) {
            return rootView;
        }
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(layoutId, null);
            onViewCreate(context, rootView);
        }
        rootView.setOnClickListener(v -> {
            if (onReloadEvent(context, rootView)) {
                return;
            }
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        return rootView;
    }

    /** 返回 true 时点击不再交给 OnReloadListener */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** 视图载入后，第一次显示之前 */
    protected void onViewCreate(Context context, View view) {
    }

    /** 换成这一状态时，显示之前 */
    public void onAttach(Context context, View view) {
    }

    /** 离开这一状态时 */
    public void onDetach() {
    }

    /** 这一状态的布局 */
    protected abstract int onCreateView();

    /** 复制一份（每个页面一份，视图各自独立） */
    public Callback copy() {
        try {
            return getClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("a status needs a no-argument constructor: " + getClass(), e);
        }
    }
}
