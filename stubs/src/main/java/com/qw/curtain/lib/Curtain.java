// Stand-in for the com.qw:curtain guide library (JCenter only, not served): a guide layer that puts
// a top view over the host activity's window until the guide is dismissed. Called members only.
package com.qw.curtain.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.qw.curtain.lib.shape.Shape;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds only the inflated top view to the window; the highlight views are listed but never drawn,
 * unlike the library, which dims the screen around each one.
 */
public class Curtain implements IGuide {

    public interface CallBack {
        void onShow(IGuide iGuide);

        void onDismiss(IGuide iGuide);
    }

    private final Activity activity;
    private final List<View> highlights = new ArrayList<>();
    private int topLayoutId;
    private CallBack callBack;
    private View topView;

    public Curtain(Fragment fragment) {
        this.activity = fragment.requireActivity();
    }

    public Curtain with(View view) {
        highlights.add(view);
        return this;
    }

    /**
     * The padding is ignored here; the library widens the highlight by it.
     */
    public Curtain withPadding(View view, int padding) {
        if (!highlights.contains(view)) highlights.add(view);
        return this;
    }

    public Curtain withShape(View view, Shape shape) {
        if (!highlights.contains(view)) highlights.add(view);
        return this;
    }

    public Curtain setTopView(@LayoutRes int layoutId) {
        this.topLayoutId = layoutId;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        topView = LayoutInflater.from(activity).inflate(topLayoutId, decor, false);
        decor.addView(topView);
        if (callBack != null) callBack.onShow(this);
    }

    @Override
    public View findViewByIdInTopView(int id) {
        return topView == null ? null : topView.findViewById(id);
    }

    @Override
    public void dismissGuide() {
        if (topView == null) return;
        ((ViewGroup) topView.getParent()).removeView(topView);
        topView = null;
        if (callBack != null) callBack.onDismiss(this);
    }
}
