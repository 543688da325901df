/*
 * Keeps the callbacks and targets collected by the Builder. register walks the targets in order,
 * and the first one whose equals accepts the object replaces that object's view with a LoadLayout.
 * A new LoadService then fills the layout with the callbacks. The Builder puts ActivityTarget
 * before ViewTarget.
 */
package com.calmeren.statusview.core;

import com.calmeren.statusview.callback.Callback;
import com.calmeren.statusview.target.ActivityTarget;
import com.calmeren.statusview.target.ITarget;
import com.calmeren.statusview.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面状态：new LoadSir.Builder().addCallback(...).build().register(Activity 或 View[, 重试监听])
 * 把目标的内容换成 LoadLayout，之后由 LoadService 切换状态
 */
public class LoadSir {
    private final List<Callback> callbacks;
    private final List<ITarget> targets;

    private LoadSir(Builder b) {
        callbacks = b.callbacks;
        targets = b.targets;
    }

    public LoadService register(Object target) {
        // Registers with no reload listener.
        return register(target, null);
    }

    public LoadService register(Object target, Callback.OnReloadListener listener) {
        for (ITarget t : targets) {
            // Each target decides through its equals whether it handles this object; the first
            // match wins, and later targets are not asked.
            if (t.equals(target)) {
                return new LoadService(t.replaceView(target, listener), callbacks);
            }
        }
        throw new IllegalArgumentException("no target handles " + target);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private final List<ITarget> targets = new ArrayList<>();

        public Builder() {
            targets.add(new ActivityTarget());
            targets.add(new ViewTarget());
        }

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
