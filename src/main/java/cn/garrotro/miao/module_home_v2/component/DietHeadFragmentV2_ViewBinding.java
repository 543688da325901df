/*
 * Connects DietHeadFragmentV2's annotated fields to views in the inflated layout and routes clicks
 * on five views to its handler methods. The constructor looks up each id with ButterKnife's
 * required-view helpers, which throw if the id is missing or has the wrong type. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat clicks. The clicked views are kept in
 * private fields so unbind can detach their listeners and null the fragment's fields.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class DietHeadFragmentV2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private DietHeadFragmentV2 target;

    private View imRecorrdView;
    private View llAiJsView;
    private View llYyzsView;
    private View llDndxmView;
    private View rlIntakeView;

    @UiThread
    public DietHeadFragmentV2_ViewBinding(final DietHeadFragmentV2 target, View source) {
        this.target = target;

        // The local variable is reused for each clickable view; the description string only feeds
        // the error message when lookup fails.
        View view;
        target.tvHasTake = Utils.findRequiredViewAsType(source, R.id.tv_has_take, "field 'tvHasTake'", TextView.class);
        target.tvTakeTip = Utils.findRequiredViewAsType(source, R.id.tv_take_tip, "field 'tvTakeTip'", TextView.class);
        target.tvHasTakeRec = Utils.findRequiredViewAsType(source, R.id.tv_has_take_rec, "field 'tvHasTakeRec'", TextView.class);
        view = Utils.findRequiredView(source, R.id.im_recorrd, "field 'imRecorrd' and method 'onRecordClicked'");
        target.imRecorrd = Utils.castView(view, R.id.im_recorrd, "field 'imRecorrd'", ImageView.class);
        imRecorrdView = view;
        // The anonymous listener captures target and calls its handler on each accepted click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecordClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ai_js, "field 'llAiJs' and method 'onLlAiJsClicked'");
        target.llAiJs = Utils.castView(view, R.id.ll_ai_js, "field 'llAiJs'", LinearLayout.class);
        llAiJsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlAiJsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yyzs, "field 'llYyzs' and method 'onLlYyzsClicked'");
        target.llYyzs = Utils.castView(view, R.id.ll_yyzs, "field 'llYyzs'", LinearLayout.class);
        llYyzsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlYyzsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dndxm, "field 'llDndxm' and method 'onLlDndxmClicked'");
        target.llDndxm = Utils.castView(view, R.id.ll_dndxm, "field 'llDndxm'", LinearLayout.class);
        llDndxmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlDndxmClicked();
            }
        });
        target.tvRecTip = Utils.findRequiredViewAsType(source, R.id.tv_rec_tip, "field 'tvRecTip'", TextView.class);
        // rl_intake has a handler but no field, so this private field is its only reference.
        view = Utils.findRequiredView(source, R.id.rl_intake, "method 'onViewClicked'");
        rlIntakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DietHeadFragmentV2 target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a destroyed layout; the
        // setters' null checks rely on this.
        target.tvHasTake = null;
        target.tvTakeTip = null;
        target.tvHasTakeRec = null;
        target.imRecorrd = null;
        target.llAiJs = null;
        target.llYyzs = null;
        target.llDndxm = null;
        target.tvRecTip = null;

        // Removing listeners drops the anonymous listeners and the fragment they capture from the
        // views.
        imRecorrdView.setOnClickListener(null);
        imRecorrdView = null;
        llAiJsView.setOnClickListener(null);
        llAiJsView = null;
        llYyzsView.setOnClickListener(null);
        llYyzsView = null;
        llDndxmView.setOnClickListener(null);
        llDndxmView = null;
        rlIntakeView.setOnClickListener(null);
        rlIntakeView = null;
    }
}
