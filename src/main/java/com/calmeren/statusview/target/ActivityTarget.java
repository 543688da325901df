/*
 * Wraps an activity's content in a LoadLayout. The first child of the android.R.id.content frame
 * is taken out and installed as the success layout. The LoadLayout is then put back at index 0
 * with that child's layout params.
 */
package com.calmeren.statusview.target;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calmeren.statusview.callback.Callback;
import com.calmeren.statusview.callback.SuccessCallback;
import com.calmeren.statusview.core.LoadLayout;

public class ActivityTarget implements ITarget {
    /**
     * Accepts any Activity as the host object.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Activity;
    }

    /**
     * Requires setContentView to have run first, because the content frame's first child is what
     * gets wrapped.
     */
    @Override
    public LoadLayout replaceView(Object o, Callback.OnReloadListener listener) {
        Activity activity = (Activity) o;
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        //获取原来根布局
        View oldContent = rootView.getChildAt(0);
        //移除oldContent根布局
        rootView.removeView(oldContent);
        ViewGroup.LayoutParams params = oldContent.getLayoutParams();
        LoadLayout loadLayout = new LoadLayout(activity, listener);
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, activity, listener));
        rootView.addView(loadLayout, 0, params);
        return loadLayout;
    }
}
