/*
 * Registers each configured callback on the layout, then shows the success state. showSuccess and
 * showCallback forward a status class to LoadLayout.showCallback, which throws for a class that
 * was never registered.
 */
package com.calmeren.statusview.core;

import com.calmeren.statusview.callback.Callback;
import com.calmeren.statusview.callback.SuccessCallback;

/**
 * 一个被替换的页面：在它的各种状态之间切换（T：调用方所写的目标类型）
 */
public class LoadService<T> {
    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout, Iterable<Callback> callbacks) {
        this.loadLayout = loadLayout;
        for (Callback c : callbacks) {
            loadLayout.setupCallback(c);
        }
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
