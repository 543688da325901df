/*
 * Wraps any View in a LoadLayout at the view's own place in its parent. It finds the view's index,
 * removes the view and hands it to the LoadLayout as the success layout. The LoadLayout is then
 * inserted at that same index with the view's layout params.
 */
package com.calmeren.statusview.target;

import android.view.View;
import android.view.ViewGroup;

import com.calmeren.statusview.callback.Callback;
import com.calmeren.statusview.callback.SuccessCallback;
import com.calmeren.statusview.core.LoadLayout;

public class ViewTarget implements ITarget {

    @Override
    public boolean equals(Object o) {
        return o instanceof View;
    }

    @Override
    public LoadLayout replaceView(Object o, Callback.OnReloadListener listener) {
        View oldContent = (View) o;

        ViewGroup parentView = (ViewGroup) oldContent.getParent();
        // With no parent the count is 0, so the loop is skipped and index stays 0.
        int childCount = parentView == null ? 0 : parentView.getChildCount();
        int index = 0;
        for (int i = 0; i < childCount; i++) {
            //获取内容区域的在父布局中的位置
            if (parentView.getChildAt(i) == oldContent) {
                index = i;
                break;
            }
        }
        if (parentView != null) {
            //移除内容区
            parentView.removeView(oldContent);
        }
        ViewGroup.LayoutParams layoutParams = oldContent.getLayoutParams();
        LoadLayout loadLayout = new LoadLayout(oldContent.getContext(), listener);
        //设置正常布局
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, oldContent.getContext(), listener));
        //添加
        if (parentView != null) {
            // A view without a parent is still wrapped, but the LoadLayout is left unattached and
            // the caller must place it.
            parentView.addView(loadLayout, index, layoutParams);
        }
        return loadLayout;
    }
}
