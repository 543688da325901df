/*
 * Looks up DietRecFragment's four annotated views in the inflated layout and assigns them to its
 * fields. It throws if an id is missing or has the wrong type. No click handlers are attached
 * here; the fragment sets its own toggle listener. unbind nulls the fields once and rejects a
 * second call.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.google.android.material.tabs.TabLayout;

public class DietRecFragment_ViewBinding implements Unbinder {
    private DietRecFragment target;

    @UiThread
    public DietRecFragment_ViewBinding(DietRecFragment target, View source) {
        this.target = target;

        target.tvTransform = Utils.findRequiredViewAsType(source, R.id.tv_transform, "field 'tvTransform'", TextView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viepager = Utils.findRequiredViewAsType(source, R.id.viepager, "field 'viepager'", ViewPager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, cn.garrotro.clean.data.R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DietRecFragment target = this.target;
        // Guards against clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the fragment no longer references the old layout's views.
        target.tvTransform = null;
        target.tab = null;
        target.viepager = null;
        target.tvTitle = null;
    }
}
