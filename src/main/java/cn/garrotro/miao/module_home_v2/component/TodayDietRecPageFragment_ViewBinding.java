/*
 * Connects the fragment's bound fields and guide-button click to the views of its inflated layout.
 * The constructor looks up each required view and wires a debounced click to onViewClicked, and
 * unbind clears the fields and the listener.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;
import cn.syberix.uikit.shadow.ShadowButton;

public class TodayDietRecPageFragment_ViewBinding implements Unbinder {

    private TodayDietRecPageFragment target;
    /**
     * Kept so unbind can remove the click listener after the fragment's field is cleared.
     */
    private View btnGuideColectinfoView;

    @UiThread
    public TodayDietRecPageFragment_ViewBinding(final TodayDietRecPageFragment target, View source) {
        this.target = target;

        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_guide_colectinfo, "field 'btnGuideColectinfo' and method 'onViewClicked'");
        target.btnGuideColectinfo = Utils.castView(view, R.id.btn_guide_colectinfo, "field 'btnGuideColectinfo'", ShadowButton.class);
        btnGuideColectinfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TodayDietRecPageFragment target = this.target;
        // A second unbind fails fast instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rec = null;
        target.tvTips = null;
        target.btnGuideColectinfo = null;

        btnGuideColectinfoView.setOnClickListener(null);
        btnGuideColectinfoView = null;
    }
}
