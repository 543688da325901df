/*
 * Finds the four views DietRecFragmentDetail declares with @BindView, assigns them to its
 * package-visible fields, and nulls those fields again on unbind.
 */
package cn.garrotro.miao.diet.mvp.foodadvise;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the four views of DietRecFragmentDetail. tvTitle's id comes from cn.garrotro.clean.data.R
 * rather than the app's own R.
 */
public class DietRecFragmentDetail_ViewBinding implements Unbinder {
    private DietRecFragmentDetail target;

    @UiThread
    public DietRecFragmentDetail_ViewBinding(DietRecFragmentDetail target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field, so the layout must contain all four ids.
        target.tvTransform = Utils.findRequiredViewAsType(source, R.id.tv_transform, "field 'tvTransform'", TextView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viepager = Utils.findRequiredViewAsType(source, R.id.viepager, "field 'viepager'", ViewPager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, cn.garrotro.clean.data.R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target already null and throws instead of silently doing nothing.
        DietRecFragmentDetail target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTransform = null;
        target.tab = null;
        target.viepager = null;
        target.tvTitle = null;
    }
}
