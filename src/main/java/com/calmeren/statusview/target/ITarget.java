/*
 * Host adapter contract: equals tests for a supported host, and replaceView wraps it in a
 * LoadLayout.
 */
package com.calmeren.statusview.target;

import com.calmeren.statusview.callback.Callback;
import com.calmeren.statusview.core.LoadLayout;

public interface ITarget {
    public boolean equals(Object o);

    public LoadLayout replaceView(Object targetContext, Callback.OnReloadListener reloadListener);
}
