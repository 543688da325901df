/*
 * Binds SportHeadFragmentV2's views. The constructor finds four number text views and eight tiles
 * in the source view. It writes the text views into the fragment's fields and wires each tile to
 * its click method through a debouncing listener. Each tile is kept in a field so unbind can
 * detach its listener; unbind works once, and a second call throws.
 */
package cn.garrotro.miao.module_home_v2.component.sport;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.mlib.R;

public class SportHeadFragmentV2_ViewBinding implements Unbinder {
    private SportHeadFragmentV2 target;

    /**
     * The tile views are kept only so unbind can remove their listeners.
     */
    private View runView;

    private View exerciseView;

    private View recordView;

    private View dataView;

    private View actionView;

    private View stepView;

    private View minuateView;

    private View meterView;

    @UiThread
    public SportHeadFragmentV2_ViewBinding(SportHeadFragmentV2 target, View source) {
        this.target = target;

        // One local is reused for each tile: found, stored in its field, then given a listener.
        View view;
        target.mKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'mKcal'", TextView.class);
        // tv_step and every tile id come from cn.garrotro.miao.R, while the other three text ids
        // come from the imported library R. This matches the fragment's annotations.
        target.mStep = Utils.findRequiredViewAsType(source, cn.garrotro.miao.R.id.tv_step, "field 'mStep'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mDistance'", TextView.class);
        // findRequiredView throws if the id is absent, naming the method in the message, so the
        // layout must contain all eight tiles.
        view = Utils.findRequiredView(source, cn.garrotro.miao.R.id.ll_run, "method 'onRunClick'");
        runView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap fires the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRunClick();
            }
        });
        view = Utils.findRequiredView(source, cn.garrotro.miao.R.id.ll_train, "method 'onExerciseClick'");
        exerciseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExerciseClick();
            }
        });
        view = Utils.findRequiredView(source, cn.garrotro.miao.R.id.ll_record, "method 'onRecordClick'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecordClick();
            }
        });
        view = Utils.findRequiredView(source, cn.garrotro.miao.R.id.ll_data, "method 'onSportDataClick'");
        dataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSportDataClick();
            }
        });
        view = Utils.findRequiredView(source, cn.garrotro.miao.R.id.ll_action, "method 'onChallenge'");
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChallenge();
            }
        });
        view = Utils.findRequiredView(source, cn.garrotro.miao.R.id.ll_step, "method 'onStepClick'");
        stepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStepClick();
            }
        });
        view = Utils.findRequiredView(source, cn.garrotro.miao.R.id.ll_minuate, "method 'onMinuateClick'");
        minuateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMinuateClick();
            }
        });
        view = Utils.findRequiredView(source, cn.garrotro.miao.R.id.ll_meter, "method 'onMeterClick'");
        meterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMeterClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SportHeadFragmentV2 target = this.target;
        // target is nulled on the first call, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKcal = null;
        target.mStep = null;
        target.mTime = null;
        target.mDistance = null;

        // Each listener is removed before its field is nulled, so the tile views stop holding
        // listeners that call into the fragment.
        runView.setOnClickListener(null);
        runView = null;
        exerciseView.setOnClickListener(null);
        exerciseView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        dataView.setOnClickListener(null);
        dataView = null;
        actionView.setOnClickListener(null);
        actionView = null;
        stepView.setOnClickListener(null);
        stepView = null;
        minuateView.setOnClickListener(null);
        minuateView = null;
        meterView.setOnClickListener(null);
        meterView = null;
    }
}
