/*
 * Binds the fragment's views from an inflated layout onto its fields and wires three clickable
 * views to fragment handlers, then undoes all of it in unbind. The constructor looks up each
 * required view by ID, failing if it is absent or of the wrong type, and stores it in the target.
 * It also keeps the three clickable views so unbind can strip their listeners. unbind may run only
 * once, and afterwards the fragment's bound fields are null.
 */
package cn.garrotro.miao.main.health.fragment.dietrec;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;
import cn.syberix.uikit.shadow.ShadowButton;

/**
 * HealthDietRecPageFragment的视图解释器
 */
public class HealthDietRecPageFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the bindings. unbind sets it to null, and that null is the marker that
     * the bindings are already cleared.
     */
    private HealthDietRecPageFragment target;

    /**
     * Kept apart from the target's fields because unbind nulls those first and still needs these
     * views to remove their click listeners.
     */
    private View viewTvChange;
    private View viewLlLoadFail;
    private View viewBtnGuideColectinfo;

    @UiThread
    public HealthDietRecPageFragment_ViewBinding(final HealthDietRecPageFragment target, View source) {
        this.target = target;

        View view;
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // Looked up as a plain View first, so one reference can be cast into the field, stored for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onTvChangelicked'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        viewTvChange = view;
        // The debouncing listener suppresses repeated clicks in quick succession, so a burst of
        // taps reaches onTvChangelicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvChangelicked();
            }
        });
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
        target.imRec = Utils.findRequiredViewAsType(source, R.id.im_rec, "field 'imRec'", ImageView.class);
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_load_fail, "field 'llLoadFail' and method 'onViewClicked'");
        target.llLoadFail = Utils.castView(view, R.id.ll_load_fail, "field 'llLoadFail'", LinearLayout.class);
        viewLlLoadFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_guide_colectinfo, "field 'btnGuideColectinfo' and method 'onBtnGuideColectInfoClicked'");
        target.btnGuideColectinfo = Utils.castView(view, R.id.btn_guide_colectinfo, "field 'btnGuideColectinfo'", ShadowButton.class);
        viewBtnGuideColectinfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnGuideColectInfoClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthDietRecPageFragment target = this.target;
        // A second unbind call fails here rather than reaching the view references below after
        // they were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTips = null;
        target.tvChange = null;
        target.llMenu = null;
        target.imRec = null;
        target.rec = null;
        target.llLoadFail = null;
        target.btnGuideColectinfo = null;

        // The anonymous listeners capture the fragment, so clearing them stops these views from
        // holding it after unbind.
        viewTvChange.setOnClickListener(null);
        viewTvChange = null;
        viewLlLoadFail.setOnClickListener(null);
        viewLlLoadFail = null;
        viewBtnGuideColectinfo.setOnClickListener(null);
        viewBtnGuideColectinfo = null;
    }
}
